/*
 * Sends the SDK's init, account, binding, reporting and payment requests to the backend and routes
 * each reply onward instead of returning it. Every method builds a parameter map with
 * CommonParams, posts it through HttpRequestControl, and handles the result in a ResponseListener
 * that feeds AppManager, PlatformBridge callbacks, DialogManager, SupplementManager or the
 * trackers. Most calls after login read the stored login token from SpUtil under
 * ConfigKeys.loginTokenKey, and the bind methods overwrite that token on success. Payment runs
 * from requestPhswOrder, which either opens a URL or falls through to requestOrder, which saves an
 * order and starts billing. verifyPayment then reports the purchase and decides whether to consume
 * it. Init and activation retry through static counters.
 */
package com.branefen.core.presenter.module.mdimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sdk.login.dialog.DialogManager;
import com.pribeza.jikguvadiwwk.cjahdAreaPlatform.LoginManager;
import com.pribeza.jikguvadiwwk.cjahdAreaPlatform.PlatformBridge;
import com.branefen.core.billing.GoogleBillingHelper;
import com.branefen.core.billing.PaymentController;
import com.branefen.core.entity.AccountConfig;
import com.branefen.core.entity.AppSettings;
import com.branefen.core.entity.BindStatus;
import com.branefen.core.entity.GameInfo;
import com.branefen.core.entity.HttpConfig;
import com.branefen.core.entity.LoginResult;
import com.sdk.core.floatview.FloatManager;
import com.branefen.core.http.CommonParams;
import com.branefen.core.http.HttpRequestControl;
import com.branefen.core.http.ResponseListener;
import com.branefen.core.http.ResponseParser;
import com.pribeza.jikguvadiwwk.cjahdOrderSyn.OrderBaseInfo;
import com.pribeza.jikguvadiwwk.cjahdOrderSyn.SupplementManager;
import com.branefen.core.thirdparty.AdjustTracker;
import com.branefen.core.thirdparty.FirebaseTracker;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.ConfigKeys;
import com.sdk.login.util.RandomStringUtil;
import com.sdk.login.util.RandomUtil;
import com.branefen.api.CosumerData;
import com.branefen.api.RoleInfo;
import com.branefen.api.ServiceInfo;
import com.pribeza.rvfvbkbvvx.ssnytstatic.CryptoUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.JsonUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

//登录、支付、绑定、上报等接口请求汇总
public class AccountApi {

    /**
     * Counts failed initPlatform requests; it is only ever incremented in this class, so once it
     * reaches 3 no further init retries are scheduled for the life of the process.
     */
    public static int initRetryCount;
    /**
     * Shared with ActiveCallback, which increments it on each failed activation and stops retrying
     * at 3.
     */
    public static int activeRetryCount;

    /**
     * Generates the passwords for auto-registered accounts, so they do not come from a predictable
     * seeded generator.
     */
    private static final SecureRandom PASSWORD_RANDOM = new SecureRandom();

    /**
     * nextInt(900000) yields 0 to 899999, and adding 100000 gives 100000 to 999999, so the result
     * always has exactly six digits with no leading zero; 0 becomes "100000" and 899999 becomes
     * "999999".
     */
    private static String nextSixDigitPassword() {
        return String.valueOf(100000 + PASSWORD_RANDOM.nextInt(900000));
    }
    //============================配置相关=========================

    public static void initPlatform(final Activity activity) {
        // Fetches the app settings from the getSs path with only the common parameters. On code 1
        // it stores the pay config, reports init success through the PlatformBridge callback and
        // asks LoginManager to report the Adjust ids for the activity; any other code reports
        // false.
        CommonParams commonParams = new CommonParams();
        commonParams.buildCommonParams();
        HttpRequestControl.getInstance().postRequest("", getSsPath(), commonParams.getParams(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.optInt("code");
                    if (1 == code) {
                        Logger.verbose("initsuccess ");
                        // The code is checked twice, first in the raw JSON and then in the parsed
                        // AppSettings; a parsed code other than 1 still reports failure and sends
                        // an error report tagged init.
                        AppSettings initPlatformInfo = ResponseParser.parseAppSettings(response);
                        if (initPlatformInfo.getCode() != 1) {
                            PlatformBridge.getInstance().getCallback().onInitResult(false);
                            AccountApi.submitError(response, "init");
                            return;
                        } else {
                            // The pay config is stored before onInitResult(true) fires, so it is
                            // already in place when the listener learns that init succeeded.
                            AppManager.getInstance().setPayConfig(initPlatformInfo.getPayConfig());
                            PlatformBridge.getInstance().getCallback().onInitResult(true);
                            LoginManager.getInstance().reportAdjustIds(activity);
                        }
                    } else {
                        Logger.verbose("initfail " + response);
                        PlatformBridge.getInstance().getCallback().onInitResult(false);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only printed, so the listener gets no init
                    // result at all in that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorString, int code) {
                // A failure with code -2 is not sent as an error report, but it is still logged
                // and counted toward the retry limit.
                if (code != -2) {
                    AccountApi.submitError("code=" + code + " msg=" + errorString, "init");
                }
                Logger.error("clwuyPlatFormInit code=" + code + "msg=" + errorString);
                // First failure makes the count 1 and the second makes it 2, and both schedule a
                // retry; the third makes it 3 and stops, so init is attempted at most three times.
                initRetryCount++;
                if (initRetryCount < 3) {
                    // The no-argument Handler binds to the Looper of the thread running onFailure,
                    // so the one-second retry runs on that same thread and needs it to have a
                    // Looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initPlatform(activity);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Posts the activation request with both ad ids. ActiveCallback keeps the two ids so that a
     * failed attempt can rebuild the same request.
     */
    public static void activePlatform(String adid, String google_adid) {
        CommonParams commonParams = new CommonParams();
        commonParams.buildCommonParams();
        commonParams.getParams().put("adid", adid);
        commonParams.getParams().put("google_adid", google_adid);
        HttpRequestControl.getInstance().postRequest("", RandomStringUtil.concat("sdk/ac", "tive"), commonParams.getParams(), new ActiveCallback(adid, google_adid));
    }

    /**
     * The first argument is sent as error_type and the second as error. Callers in this class pass
     * the detail text first and a short tag such as init, pay or register second.
     */
    public static void submitError(String error_type, String error) {
        CommonParams commonParams = new CommonParams();
        commonParams.buildCommonParams();
        commonParams.buildCommonParams().put("error", error);
        commonParams.buildCommonParams().put("error_type", error_type);
        // Both outcomes are only logged and never retried, so a failing error report cannot
        // trigger another report.
        HttpRequestControl.getInstance().postRequest("", getSubmitErrorPath(), commonParams.getParams(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                Logger.error("clwuySubmitError " + response);
            }

            @Override
            public void onFailure(String errorString, int code) {
                Logger.error("clwuySubmitError code=" + code + "msg=" + errorString);
            }
        });
    }

    /**
     * Each path getter joins its fragments with RandomStringUtil.concat and returns the relative
     * path that the request methods hand to postRequest.
     */
    public static String getSubmitErrorPath() {
        return RandomStringUtil.concat("sdk/getAn", "droidError");
    }


    public static String getBindStatePath() {
        return RandomStringUtil.concat("sdk/getB", "indState");
    }


    public static void fetchLevitationBall() {
        Logger.verbose("clwuyGetLevitalionBall ");
        CommonParams commonParams = new CommonParams();
        commonParams.buildCommonParams();
        HttpRequestControl.getInstance().postRequest("", getLevitationBallPath(), commonParams.getParams(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    HttpConfig result = ResponseParser.parseUserState(response);
                    if (result != null) {
                        if (result.getData() != null) {
                            AppManager.getInstance().setHttpConfig(result);
                            Logger.verbose("state=" + result.getData().getState() + " useru=" + result.getData().getUserUrl() + " kf=" + result.getData().getKefuUrl());
                            if (result.getData().getState() == 1) {
                                FloatManager.getInstance().showBubble(AppManager.getInstance().getCurrentActivity());
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorString, int code) {
                Logger.error("clwuyGetLevitalionBall code=" + code + "msg=" + errorString);
            }
        });
    }

    public static String getLevitationBallPath() {
        return RandomStringUtil.concat("sdk/levita", "tionBall");
    }

    /**
     * Used by silentLogin to ask the server for a name tied to this device before
     * auto-registering.
     */
    public static String getDeviceNamePath() {
        return RandomStringUtil.concat("sdk/getNam", "eByDevice");
    }

    /**
     * Used by initPlatform to load the app settings.
     */
    public static String getSsPath() {
        return RandomStringUtil.concat("sdk/g", "etSs");
    }

    public static String getFindPwdSendEmailPath() {
        return RandomStringUtil.concat("sdk/fin", "dPwdSen", "dEmail");
    }

    public static String getRefreshTokenPath() {
        return RandomStringUtil.concat("sdk/refr", "eshToken");
    }

    public static String getRegisterPath() {
        return RandomStringUtil.concat("sdk/reg", "ister");
    }


    public static String getServerLoginPath() {
        return RandomStringUtil.concat("sdk/serv", "erLogin");
    }

    /**
     * Shared by googleSilentLogin and facebookSilentLogin, which tell the server apart by
     * channel_id 1 and 2.
     */
    public static String getGoogleSigninPath() {
        return RandomStringUtil.concat("sdk/t", "okens", "ignin");
    }

    public static String getUpdateGameUserInfoPath() {
        return RandomStringUtil.concat("sdk/upda", "teGameU", "serInfo");
    }


    public static String getUploadDataPath() {
        return RandomStringUtil.concat("sdk/upP", "ushData");
    }

    /**
     * Used by verifyPayment; unlike most paths here it sits under purchase/ rather than sdk/.
     */
    public static String getPayVerifyPath() {
        return RandomStringUtil.concat("purchas", "e/googleP", "ayVerify");
    }


    public static void checkBindAccount(Context context) {
        // Passes source 0, which never reopens the first-start dialog for an unbound account.
        checkBindAccount(context, 0);
    }

    public static void checkBindAccount(Context context, final int source) {
        // Without a stored login token no request is sent and the bind callback is never called.
        String loginToken = (String) SpUtil.get(context, ConfigKeys.loginTokenKey, "");
        if (TextUtils.isEmpty(loginToken)) {
            Logger.error("clwuyCheckBindAccount null");
            return;
        }
        Logger.verbose("clwuyCheckBindAccount ");
        CommonParams commonParams = new CommonParams();
        commonParams.buildCommonParams();
        commonParams.getParams().put("token", loginToken);
        HttpRequestControl.getInstance().postRequest("", getBindStatePath(), commonParams.getParams(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    BindStatus result = ResponseParser.parseBindStatus(response);
                    if (result != null) {
                        if (result.getData() != null) {
                            Logger.verbose("clwuyCheckBindAccount email=" + result.getData().getEmailBind() + " pt=" + result.getData().getPtBind() + " fb" + result.getData().getFbBind() + " gg=" + result.getData().getGgBind() + " tt=" + result.getData().getTtBind() + " vk=" + result.getData().getVkBind());
                            // Any one of the six bind flags equal to 1 counts as bound; for
                            // example email 0 with fb 1 still reports true.
                            if (result.getData().getEmailBind() == 1 || result.getData().getPtBind() == 1 || result.getData().getFbBind() == 1 || result.getData().getGgBind() == 1 || result.getData().getTtBind() == 1 || result.getData().getVkBind() == 1) {
                                PlatformBridge.getInstance().getCallback().onBindAccountResult(true);
                            } else {
                                PlatformBridge.getInstance().getCallback().onBindAccountResult(false);
                                // The bind callback has already reported false. The first-start
                                // dialog is shown again only when the caller passed source 1 and
                                // the current login config has type 4.
                                if (source == 1 && AppManager.getInstance().getLoginConfigAccount().getLoginType() == 4) {
                                    AppManager.getInstance().showFirstStartDialog(false);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorString, int code) {
                Logger.error("clwuyCheckBindAccountType code=" + code + "msg=" + errorString);
            }
        });
    }

    //获取支付跳过参数
    public static void requestPhswOrder(final Activity activity, final CosumerData consumerData) {
        // Asks the sdk/phsw switch how to pay. With code 1, a status of 1 and a non-empty path
        // send the user to a URL built from that path; any other status falls through to
        // requestOrder. Any other code ends the flow after the loading view is hidden.
        Logger.error("clwuyGetPhswSwitch");
        // A purchase needs a logged-in account; without one the user sees a toast and no request
        // is made.
        if (AppManager.getInstance().getLoginConfigAccount() == null) {
            ToastUtil.show(activity, activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_please_login")));
            return;
        }
        DialogManager.getInstance().showLoading();
        // The map is final because the listener reuses it, adding the order fields to the same
        // map, so the built URL carries the common parameters as well.
        final CommonParams commonParams = new CommonParams();
        commonParams.buildCommonParams();
        HttpRequestControl.getInstance().postRequest("", "sdk/phsw", commonParams.getParams(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The loading view is hidden before parsing, so it is closed even when parsing
                    // then throws.
                    DialogManager.getInstance().hideLoading();
                    JSONObject obj = new JSONObject(response);
                    int code = obj.optInt("code");
                    String message = obj.optString("msg");
                    Logger.verbose("GetOrder code=" + code + "msg=" + message);

                    if (1 == code) {
                        if (activity != null) {
                            final JSONObject data = obj.optJSONObject("data");
                            // If data is missing, this line throws a NullPointerException, which
                            // the generic catch below only prints, so neither the URL nor
                            // requestOrder is reached.
                            int status = data.optInt("status");
                            String path = data.optString("path");
                            if (1 == status && !TextUtils.isEmpty(path)) {
                                commonParams.getParams().put("username", AppManager.getInstance().getLoginConfigAccount().getUserName());
                                commonParams.getParams().put("product_id", consumerData.getProduct_id());
                                commonParams.getParams().put("cp_sid", consumerData.getCpsid());
                                commonParams.getParams().put("role_name", consumerData.getRole_name());
                                commonParams.getParams().put("role_id", consumerData.getRole_id());
                                commonParams.getParams().put("extra", consumerData.getExtension());
                                // Builds the URL passed to AppManager.openPayUrl from the returned
                                // path and the collected map.
                                String result = ResourceUtil.appendParams(path, commonParams.getParams());
                                AppManager.getInstance().openPayUrl(result);
                            } else {
                                requestOrder(activity, consumerData);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorString, int code) {
                Logger.error("getOrder code=" + code + "msg=" + errorString);
            }
        });
    }


    //静默登录
    public static void silentLogin(final Context context) {
        // Asks for a device-bound name and then auto-registers with channel 4. Code 1 with a
        // non-empty name registers under that name (type 1). Any other reply, or a network
        // failure, registers with an empty name, which makes registerAccount generate a random one
        // (type 0).
        CommonParams commonParams = new CommonParams();
        commonParams.buildCommonParams();
        HttpRequestControl.getInstance().postRequest("", getDeviceNamePath(), commonParams.getParams(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Logger.verbose("silentLogin --- > success");
                    JSONObject obj = new JSONObject(response);
                    int code = obj.optInt("code");
                    String message = obj.optString("msg");
                    JSONObject data = obj.optJSONObject("data");
                    // A missing data object gives an empty name, which takes the random-name
                    // branch below.
                    String devicename = data != null ? data.optString("name") : "";
                    if (1 == code && !TextUtils.isEmpty(devicename)) {
                        registerAccount(context, devicename, "", "4");
                    } else {
                        registerAccount(context, "", "", "4");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorString, int code) {
                Logger.error("clwuySilentLogin code=" + code + "msg=" + errorString);
                registerAccount(context, "", "", "4");
            }
        });
    }


    public static String getPwdBeforeLoginPath() {
        return RandomStringUtil.concat("sdk/chan", "gePwdB", "eforeLogin");
    }


    // 刷新token
    public static void refreshLoginToken(final Activity context, String token, String userId, final String password) {
        // Posts the token and user id to refresh the login. Code 1 with data passes the response
        // to handleLoginResponse with the given password and a final argument of 1. A null result
        // or another code opens the SDK login dialog. Code 1 without data does nothing, and
        // network failures are only logged.
        Logger.error("reshtoken ");
        CommonParams commonParams = new CommonParams();
        commonParams.buildCommonParams();
        commonParams.getParams().put("token", token);
        commonParams.getParams().put("user_id", userId);
        HttpRequestControl.getInstance().postRequest("", getRefreshTokenPath(), commonParams.getParams(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    LoginResult result = ResponseParser.parseLoginResult(response);
                    if (result != null && result.getCode() == 1) {
                        if (result.getData() != null) {
                            AppManager.getInstance().handleLoginResponse(context, response, password, ConfigKeys.typeTwo, 1);
                        }
                    } else {
                        DialogManager.getInstance().showSdkLoginDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorString, int code) {
                Logger.error("clwuyRefreshLoginToken code=" + code + "msg=" + errorString);
            }
        });
    }

    public static String getThirdUserBindPath() {
        return RandomStringUtil.concat("sdk/b", "indThi", "rdUser");
    }


    // logout
    public static void logout(final Context context) {
        try {
            // The stored token is sent even when it is empty. This method does not clear the
            // stored token or any local login state itself.
            String loginToken = (String) SpUtil.get(context, ConfigKeys.loginTokenKey, "");
            CommonParams commonParams = new CommonParams();
            commonParams.buildCommonParams();
            commonParams.getParams().put("token", loginToken);
            HttpRequestControl.getInstance().postRequest("", RandomStringUtil.concat("sdk/lo", "gout"), commonParams.getParams(), new ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    Logger.verbose("logout  " + response);
                }

                @Override
                public void onFailure(String errorString, int code) {
                    Logger.verbose("logout  code=" + code + " errorString=" + errorString);
                }
            });

        } catch (Exception e) {
        }
    }

    public static String getAndroidCommentPath() {
        return RandomStringUtil.concat("sdk/andro", "idComment");
    }

    public static void requestAndroidComment(final Context context, final LoginResult.LoginData info) {
        // Fetches the rating-popup settings for the logged-in user and stores them in AppManager.
        // When is_show is "1", it counts logins per user to decide whether to show the comment
        // dialog over the current activity.
        Logger.error("clwuyAndroidComment");
        CommonParams commonParams = new CommonParams();
        commonParams.buildCommonParams();
        commonParams.getParams().put("token", info.getToken());
        HttpRequestControl.getInstance().postRequest("", getAndroidCommentPath(), commonParams.getParams(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.optInt("code");
                    String message = obj.optString("msg");
                    Logger.verbose("onResponseData: AndroidComment code=" + code + " msg=" + message);
                    if (code == 1) {
                        AccountConfig accountConfig = ResponseParser.parseAdPopup(response);
                        AppManager.getInstance().setAccountConfig(accountConfig);
                        String is_show = accountConfig.getData().getIsShow();
                        String pop_times = accountConfig.getData().getPopTimes();
                        String clear = accountConfig.getData().getClear();
                        Logger.verbose("onResponseData: AndroidComment is_show=" + is_show + " pop_times=" + pop_times + " clear=" + clear);
                        if (is_show.equals("1")) {
                            int showCount = AppManager.getInstance().getCommentShowCount(context, info.getUserId());
                            Logger.verbose("showCount=" + showCount);
                            // First login: the count 0 is written and then replaced by 1, and the
                            // method returns without a dialog. The second login reads 1, stores 2
                            // and goes on, so the dialog can first appear on the second login.
                            if (showCount == 0) {
                                //初始化
                                AppManager.getInstance().setCommentShowCount(context, info.getUserId(), showCount);
                                //首次登录
                                AppManager.getInstance().setCommentShowCount(context, info.getUserId(), showCount + 1);
                                return;
                            } else {
                                //再次登录
                                AppManager.getInstance().setCommentShowCount(context, info.getUserId(), showCount + 1);
                            }
                            //评价一次后
                            int commentLevel = AppManager.getInstance().getCommentLevel(context, ConfigKeys.commentLevelKey);
                            // Once goods have been delivered, a stored comment level above 2 (for
                            // example 3) suppresses the dialog. A level of 2 or below, or no
                            // delivery, still shows it.
                            if (AppManager.getInstance().hasDeliverGoods(context, ConfigKeys.commentDeliverGoodsKey)) {
                                if (commentLevel > 2) {
                                    return;
                                }
                            }
                            DialogManager.getInstance().showCommentDialog(AppManager.getInstance().getCurrentActivity());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorString, int code) {
                Logger.error("clwuyAndroidComment code=" + code + "msg=" + errorString);
            }
        });

    }

    //下单并发起支付
    public static void requestOrder(final Activity activity, final CosumerData consumerData) {
        // Creates a platform order through purchase/orderCheckPay and then starts in-app billing.
        // The user id and token come from the current login config rather than from SpUtil, and
        // pay_channel_id is fixed at "1".
        Logger.error("clwuyGetOrder");
        if (AppManager.getInstance().getLoginConfigAccount() == null) {
            ToastUtil.show(activity, activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_please_login")));
            return;
        }
        DialogManager.getInstance().showLoading();
        CommonParams commonParams = new CommonParams();
        commonParams.buildCommonParams();
        commonParams.getParams().put("user_id", AppManager.getInstance().getLoginConfigAccount().getUserId());
        commonParams.getParams().put("token", AppManager.getInstance().getLoginConfigAccount().getToken());
        commonParams.getParams().put("gid", GameInfo.getGameId());
        commonParams.getParams().put("cp_sid", consumerData.getCpsid());
        commonParams.getParams().put("role_id", consumerData.getRole_id());
        commonParams.getParams().put("role_name", consumerData.getRole_name());
        commonParams.getParams().put("product_id", consumerData.getProduct_id());
        commonParams.getParams().put("product_name", consumerData.getProduct_id());
        commonParams.getParams().put("extension", consumerData.getExtension());
        commonParams.getParams().put("pay_channel_id", "1");
        HttpRequestControl.getInstance().postRequest("", RandomStringUtil.concat("purchase/or", "derCheckPay"), commonParams.getParams(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Hidden before parsing, as in requestPhswOrder, so a parse error does not
                    // leave the loading view on screen.
                    DialogManager.getInstance().hideLoading();
                    JSONObject obj = new JSONObject(response);
                    int code = obj.optInt("code");
                    String message = obj.optString("msg");
                    Logger.verbose("GetOrder code=" + code + "msg=" + message);
                    if (1 == code) {
                        if (activity != null) {
                            JSONObject data = obj.optJSONObject("data");
                            String payToken = data.optString("pay_token");
                            int first_pay = data.optInt("first_pay");
                            String productPrice = data.optString("product_price");
                            String orderId = data.optString("order_id");
                            Logger.verbose("GetOrder orderId=" + orderId);
                            // Packs the server reply and the caller's data into one order. The
                            // consumer data is serialized to JSON, and pay_token becomes the
                            // developer payload that verifyPayment later sends back as
                            // developer_payload.
                            OrderBaseInfo orderBaseInfo = new OrderBaseInfo();
                            orderBaseInfo.setProductId(consumerData.getProduct_id());
                            orderBaseInfo.setPlatformOrder(orderId);
                            orderBaseInfo.setConsumerData(JsonUtil.toJson(consumerData).toString());
                            orderBaseInfo.setProductPrice(productPrice);
                            orderBaseInfo.setDeveloperPayload(payToken);
                            orderBaseInfo.setFirstPay(first_pay);
                            // The order is saved locally before billing starts, so verifyPayment
                            // can later update it and remove it by product id.
                            SupplementManager.getInstance().addNonNullOrder(orderBaseInfo);
                            PaymentController.getInstance().payInApp(activity, orderBaseInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorString, int code) {
                Logger.error("getOrder code=" + code + "msg=" + errorString);
            }
        });
    }

    //上传firebase推送token
    public static void pushFirebaseToken(String token, String firebase_token) {
        // Uploads the login token together with the Firebase push token; the outcome is only
        // logged.
        Logger.error("clwuyFirebasePushdata");
        CommonParams commonParams = new CommonParams();
        commonParams.buildCommonParams();
        commonParams.getParams().put("token", token);
        commonParams.getParams().put("firebase_token", firebase_token);
        HttpRequestControl.getInstance().postRequest("", getUploadDataPath(), commonParams.getParams(), new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                Logger.error("FirebasePushdata result" + response);
            }

            @Override
            public void onFailure(String errorString, int code) {
                Logger.error("FirebasePushdata code=" + code + "msg=" + errorString);
            }
        });
    }


    //注册账号并直接登录，账号为空时随机生成账号和密码
    public static void registerAccount(final Context context, String devicename, String password, final String channel) {
        // Registers an account and logs straight in. An empty name gets a generated one, made of
        // randomLetters output followed by nextEightDigit output, and a fresh six-digit password
        // that replaces any password passed in (type 0). A given name keeps its password, or gets
        // a generated one if the password is empty (type 1).
        try {
            int type;
            if (TextUtils.isEmpty(devicename)) {
                type = 0;
                devicename = RandomStringUtil.randomLetters() + RandomUtil.nextEightDigit();
                password = nextSixDigitPassword();
            } else {
                type = 1;
            }
            if (TextUtils.isEmpty(password)) {
                password = nextSixDigitPassword();
            }
            // Final copies are needed because devicename and password are reassigned above, and
            // the anonymous listener can only capture effectively final locals.
            final int finalType = type;
            final String finalPassword = password;
            CommonParams commonParams = new CommonParams();
            commonParams.buildCommonParams();
            commonParams.getParams().put("name", devicename);
            commonParams.getParams().put("password", finalPassword);
            // The same password goes out as both password and password_2.
            commonParams.getParams().put("password_2", finalPassword);
            commonParams.getParams().put("channel_id", channel);
            HttpRequestControl.getInstance().postRequest("", getRegisterPath(), commonParams.getParams(), new ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.optInt("code");
                        String message = obj.optString("msg");
                        Logger.verbose("generateaccountp --- > code=" + code);
                        if (1 == code) {
                            // finalType (0 for a generated name, 1 for a given name) is passed as
                            // the last argument, and the plain password is handed on with the
                            // response.
                            AppManager.getInstance().handleLoginResponse(context, response, finalPassword, ConfigKeys.typeTwo, finalType);
                        } else {
                            ToastUtil.show(context, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorString, int code) {
                    Logger.error("clwuySilentLogin code=" + code + "msg=" + errorString);
                }
            });
        } catch (Exception e) {
            // Only an exception thrown while building or sending the request lands here. It is
            // reported with the tag register, and no login follows.
            submitError(e.getMessage(), "register");
        }

    }

    //facebook登录
    public static void facebookSilentLogin(final Context context, String devicename, final AccessToken account, final String password) {
        // Signs in with a Facebook access token on the shared token sign-in path with channel_id
        // 2, using devicename as both name and nickname and an empty email. Success goes through
        // handleLoginResponse with type 2 and records a registration event labelled FaceBook;
        // another code shows the server message, and network failures are silent.
        try {
            JSONObject obj = new JSONObject();
            // If the put fails, user_info is sent as an empty JSON object rather than stopping the
            // request.
            try {
                obj.put("id", account.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonParams commonParams = new CommonParams();
            commonParams.buildCommonParams();
            commonParams.getParams().put("id_token", account.getToken());
            commonParams.getParams().put("user_info", obj.toString());
            commonParams.getParams().put("name", devicename);
            commonParams.getParams().put("email", "");
            commonParams.getParams().put("nickname", devicename);
            commonParams.getParams().put("channel_id", "2");
            commonParams.getParams().put("password", password);
            HttpRequestControl.getInstance().postRequest("", getGoogleSigninPath(), commonParams.getParams(), new ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    Logger.error("clwuySilentLogin " + response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.optInt("code");
                        String message = obj.optString("msg");
                        if (1 == code) {
                            AppManager.getInstance().handleLoginResponse(context, response, password, ConfigKeys.typeTwo, 2);
                            FirebaseTracker.getInstance().reportRegistration(AppManager.getInstance().getCurrentActivity(), "FaceBook");
                        } else {
                            ToastUtil.show(context, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String errorString, int code) {

                }
            });

        } catch (Exception e) {
        }

    }

    //绑定facebook
    public static void facebookBind(final Context context, final AccessToken account) {
        // Links a Facebook account to the current one. With no login config the first line throws,
        // the outer catch swallows it, and no request is sent. Otherwise it sends the stored
        // token, the Facebook token, the current user name, channel_id 2 and the current login
        // channel.
        try {
            final String loginChannel = AppManager.getInstance().getLoginConfigAccount().getLoginChannel();
            final String name = AppManager.getInstance().getLoginConfigAccount().getUserName();
            String loginToken = (String) SpUtil.get(context, ConfigKeys.loginTokenKey, "");
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", account.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonParams commonParams = new CommonParams();
            commonParams.buildCommonParams();
            commonParams.getParams().put("token", loginToken);
            commonParams.getParams().put("id_token", account.getToken());
            commonParams.getParams().put("name", name);
            commonParams.getParams().put("channel_id", "2");
            commonParams.getParams().put("login_channel", loginChannel);

            HttpRequestControl.getInstance().postRequest("", getThirdUserBindPath(), commonParams.getParams(), new ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.optInt("code");
                        String message = obj.optString("msg");
                        Logger.error("facebook bind =" + code + " " + message);
                        if (1 == code) {
                            JSONObject data = obj.optJSONObject("data");
                            String token = data.optString("token");
                            // The returned token replaces the stored login token, so later calls
                            // that read loginTokenKey, such as checkBindAccount, logout and the
                            // role uploads, use the new value.
                            SpUtil.put(context, ConfigKeys.loginTokenKey, token);
                            ToastUtil.show(context, message);
                            DialogManager.getInstance().removeAllFragments(AppManager.getInstance().getCurrentActivity());
                        } else {
                            ToastUtil.show(context, message);
                            // Besides success, only these two codes also close all dialog
                            // fragments; every other failure leaves them open after the toast.
                            if (code == 40057 || code == 40063) {
                                DialogManager.getInstance().removeAllFragments(AppManager.getInstance().getCurrentActivity());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorString, int code) {

                }
            });
        } catch (Exception e) {
        }
    }


    //上传服务器数据
    public static void uploadServiceInfo(Context context, ServiceInfo info) {
        try {
            // The signed string joins sid, role_id and role_name in that order with a fixed suffix
            // after ||, and the digest is sent as sign next to the same values. Changing the order
            // or the fields changes the sign, and role_level is not part of it.
            String infos = "sid=" + info.getSid() + "&role_id=" + info.getRole_id() + "&role_name=" + info.getRole_name() + "||SIGN_SALT_PLACEHOLDER";
            // getBytes with no charset uses the platform default, which is UTF-8 on Android.
            String sign = CryptoUtil.digest(infos.getBytes());
            String loginToken = (String) SpUtil.get(context, ConfigKeys.loginTokenKey, "");
            CommonParams commonParams = new CommonParams();
            commonParams.buildCommonParams();
            commonParams.getParams().put("token", loginToken);
            commonParams.getParams().put("sid", info.getSid());
            commonParams.getParams().put("role_name", info.getRole_name());
            commonParams.getParams().put("role_level", info.getRole_level());
            commonParams.getParams().put("role_id", info.getRole_id());
            commonParams.getParams().put("sign", sign);
            HttpRequestControl.getInstance().postRequest("", getServerLoginPath(), commonParams.getParams(), new ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    Logger.verbose("SeriveInfo  " + response);
                }

                @Override
                public void onFailure(String errorString, int code) {
                    Logger.verbose("SeriveInfo  code=" + code + " errorString=" + errorString);

                }
            });

        } catch (Exception e) {
        }
    }

    //上传角色数据
    public static void uploadRoleInfo(Context context, RoleInfo info) {
        try {
            // Sends the same role fields as uploadServiceInfo, but to the update-user-info path
            // and without a sign; the outcome is only logged.
            String loginToken = (String) SpUtil.get(context, ConfigKeys.loginTokenKey, "");
            CommonParams commonParams = new CommonParams();
            commonParams.buildCommonParams();
            commonParams.getParams().put("token", loginToken);
            commonParams.getParams().put("sid", info.getSid());
            commonParams.getParams().put("role_name", info.getRole_name());
            commonParams.getParams().put("role_level", info.getRole_level());
            commonParams.getParams().put("role_id", info.getRole_id());
            HttpRequestControl.getInstance().postRequest("", getUpdateGameUserInfoPath(), commonParams.getParams(), new ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    Logger.verbose("roleInfo  " + response);

                }

                @Override
                public void onFailure(String errorString, int code) {
                    Logger.verbose("roleInfo  code=" + code + " errorString=" + errorString);
                }
            });

        } catch (Exception e) {
        }
    }


    //google登录
    public static void googleSilentLogin(final Context context, GoogleSignInAccount account, final String password) {
        // Same flow as facebookSilentLogin, but with channel_id 1 and the name, email and given
        // name taken from the Google account. Success records a registration event labelled
        // Google.
        try {
            CommonParams commonParams = new CommonParams();
            commonParams.buildCommonParams();
            commonParams.getParams().put("id_token", account.getIdToken());
            commonParams.getParams().put("name", account.getDisplayName());
            commonParams.getParams().put("email", account.getEmail());
            commonParams.getParams().put("nickname", account.getGivenName());
            commonParams.getParams().put("channel_id", "1");
            commonParams.getParams().put("password", password);

            HttpRequestControl.getInstance().postRequest("", getGoogleSigninPath(), commonParams.getParams(), new ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    Logger.error("clwuySilentLogin " + response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.optInt("code");
                        String message = obj.optString("msg");
                        if (1 == code) {
                            AppManager.getInstance().handleLoginResponse(context, response, password, ConfigKeys.typeTwo, 2);
                            FirebaseTracker.getInstance().reportRegistration(AppManager.getInstance().getCurrentActivity(), "Google");
                        } else {
                            ToastUtil.show(context, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String errorString, int code) {
                }
            });
        } catch (Exception e) {
        }

    }

    //绑定gmail
    public static void googleBind(final Context context, GoogleSignInAccount account) {
        try {
            // As in facebookBind, a missing login config throws here and is swallowed, so nothing
            // is sent. The name comes from the Google display name, and no user_info is sent.
            final String loginChannel = AppManager.getInstance().getLoginConfigAccount().getLoginChannel();
            String loginToken = (String) SpUtil.get(context, ConfigKeys.loginTokenKey, "");
            CommonParams commonParams = new CommonParams();
            commonParams.buildCommonParams();
            commonParams.getParams().put("token", loginToken);
            commonParams.getParams().put("id_token", account.getIdToken());
            commonParams.getParams().put("name", account.getDisplayName());
            commonParams.getParams().put("channel_id", "1");
            commonParams.getParams().put("login_channel", loginChannel);

            HttpRequestControl.getInstance().postRequest("", getThirdUserBindPath(), commonParams.getParams(), new ResponseListener() {
                @Override
                public void onSuccess(String response) {

                    try {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.optInt("code");
                        String message = obj.optString("msg");
                        Logger.error("gmail bind =" + code + " " + message);
                        if (1 == code) {
                            JSONObject data = obj.optJSONObject("data");
                            String token = data.optString("token");
                            SpUtil.put(context, ConfigKeys.loginTokenKey, token);
                            ToastUtil.show(context, message);
                            DialogManager.getInstance().removeAllFragments(AppManager.getInstance().getCurrentActivity());
                        } else {
                            // Same two codes as facebookBind close all fragments; here the toast
                            // follows the close.
                            if (code == 40057 || code == 40063) {
                                DialogManager.getInstance().removeAllFragments(AppManager.getInstance().getCurrentActivity());
                            }
                            ToastUtil.show(context, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorString, int code) {

                }
            });
        } catch (Exception e) {
        }
    }

    //支付验证
    public static void verifyPayment(final Context context, final OrderBaseInfo info) {
        try {
            // Reports a billed purchase for server verification. It sends the signed purchase
            // data, the signature, the consumer and product data, and the developer payload from
            // requestOrder.
            Logger.verbose("PayVerify  start " + info.getProductId() + " order=" + info.getPlatformOrder());
            CommonParams commonParams = new CommonParams();
            commonParams.buildCommonParams();
            commonParams.getParams().put("inapp_purchase_data", info.getSignedData());
            commonParams.getParams().put("inapp_data_signature", info.getSignature());
            commonParams.getParams().put("consumer_data", info.getConsumerData());
            commonParams.getParams().put("product_data", info.getProductData());
            commonParams.getParams().put("developer_payload", info.getDeveloperPayload());
            // The attempt count is raised and saved before the request, so the handlers below see
            // a count that already includes this attempt.
            info.setReportTime(info.getReportTime() + 1);
            SupplementManager.getInstance().updateOrder(info);
            HttpRequestControl.getInstance().postRequest("", getPayVerifyPath(), commonParams.getParams(), new ResponseListener() {

                @Override
                public void onSuccess(String response) {
                    try {
                        Logger.verbose("PayVerify  result=" + response);
                        JSONObject obj = new JSONObject(response);
                        int code = obj.optInt("code");
                        String message = obj.optString("msg");
                        if (1 == code) {
                            // A verified purchase is consumed with true before the tracking calls
                            // run.
                            GoogleBillingHelper.getInstance().consume(info, true);
                            JSONObject data = obj.optJSONObject("data");
                            int payUserCount = data.optInt("pay_user_count");
                            // Each tracking call uses the order's product price, and the currency
                            // is fixed at USD.
                            FirebaseTracker.getInstance().reportCompletePurchase(context, info.getProductPrice(), "USD", 1);
                            FirebaseTracker.getInstance().reportPurchaseByAmount(context, info.getProductPrice(), info.getPlatformOrder());
                            FirebaseTracker.getInstance().recordPurchaseAmount(context, info.getProductPrice(), info.getPlatformOrder());
                            if (AppManager.getInstance().getLoginConfigAccount() != null) {
                                AdjustTracker.getInstance().trackRevenue(info.getProductPrice(), "USD", AppManager.getInstance().getLoginConfigAccount().getTrackingId(), info.getPlatformOrder());
                            }

                            // The third-purchase event depends on a server flag, while the sixth
                            // and tenth depend on pay_user_count matching exactly; a count of 7
                            // fires neither.
                            if (1 == data.optInt("user_purchase_3")) {
                                FirebaseTracker.getInstance().reportPurchase3rd(context, info.getProductPrice(), info.getPlatformOrder());
                            }
                            if (6 == payUserCount) {
                                FirebaseTracker.getInstance().reportPurchase6rd(context, info.getProductPrice(), info.getPlatformOrder());
                            }
                            if (10 == payUserCount) {
                                FirebaseTracker.getInstance().reportPurchase10rd(context, info.getProductPrice(), info.getPlatformOrder());
                            }
                            //支付验证成功就从本地删除该订单
                            SupplementManager.getInstance().removeEmptyOrdersByProductId(info.getProductId());
                        } else {
                            // A rejected verification consumes with false only from the second
                            // attempt on. The first attempt raises the count from 0 to 1 and
                            // leaves the purchase alone; the second raises it to 2 and consumes.
                            if (info.getReportTime() >= 2) {
                                GoogleBillingHelper.getInstance().consume(info, false);
                            }
                        }
                        Logger.verbose("PayVerify " + info.describe());
                        // A supplement pass is scheduled after every parsed reply and in
                        // onFailure, but not when the reply fails to parse as JSON.
                        SupplementManager.getInstance().scheduleSupplement("2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (info.getReportTime() >= 2) {
                            GoogleBillingHelper.getInstance().consume(info, false);
                        }
                    }
                }

                @Override
                public void onFailure(String errorString, int code) {
                    Logger.verbose("PayVerify  code=" + code + "msg=" + errorString);
                    //验证两次及以上仍失败则按失败处理
                    if (info.getReportTime() >= 2) {
                        GoogleBillingHelper.getInstance().consume(info, false);
                    }
                    SupplementManager.getInstance().scheduleSupplement("2");
                    // Every network failure is also sent as an error report tagged pay, on every
                    // attempt.
                    submitError(code + " " + errorString, "pay");
                }
            });
        } catch (Exception e) {
        }
    }

}
