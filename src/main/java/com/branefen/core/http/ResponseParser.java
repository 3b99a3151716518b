/*
 * Turns JSON response bodies into typed result objects, with one static method for each kind of
 * response. Every method returns null for a null or empty body; otherwise it returns a new result
 * whose code and message come from the top-level code and msg fields. The nested data object is
 * copied field by field only when code is 1, and the copy is attached as the result's data.
 * Malformed JSON is caught, so the caller still gets a result object and never an exception. Only
 * parseAppSettings also records the last code and message in the shared static fields.
 */
package com.branefen.core.http;

import android.text.TextUtils;

import com.branefen.core.entity.AccountConfig;
import com.branefen.core.entity.AppSettings;
import com.branefen.core.entity.BindStatus;
import com.branefen.core.entity.CommentConfig;
import com.branefen.core.entity.HttpConfig;
import com.branefen.core.entity.LoginResult;
import com.branefen.core.entity.PlatformConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * Written only by parseAppSettings. The starting values 1000 and fail remain until that method
     * parses a body, and afterwards these fields hold the values from the most recent parse.
     */
    private static int code = 1000;
    private static String msg = "fail";

    /**
     * Missing keys fall back to the optX defaults, so absent numbers become 0 and absent strings
     * become empty strings, never null.
     */
    public static LoginResult parseLoginResult(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        LoginResult loginResult = new LoginResult();
        try {
            JSONObject responseJson = new JSONObject(responseBody);
            // optInt turns a numeric string into a number, so a code of "1" in quotes still counts
            // as success, while a missing or non-numeric code becomes 0 and takes the failure
            // branch.
            int responseCode = responseJson.optInt("code");
            String responseMessage = responseJson.optString("msg");
            JSONObject dataJson = responseJson.optJSONObject("data");
            // Success needs both code 1 and data being a JSON object; code 1 with data null,
            // missing or an array returns only code and msg, with data left unset.
            if (responseCode != 1 || dataJson == null) {
                loginResult.setCode(responseCode);
                loginResult.setMsg(responseMessage);
            } else {
                LoginResult.LoginData userInfo = new LoginResult.LoginData();
                userInfo.setChannelId(dataJson.optInt("channel_id"));
                userInfo.setRegTime(dataJson.optInt("reg_time"));
                userInfo.setId(dataJson.optString("id"));
                userInfo.setName(dataJson.optString("name"));
                userInfo.setToken(dataJson.optString("token"));
                // token_expire is the only field here read as a long; every other numeric field is
                // read as an int.
                userInfo.setTokenExpire(dataJson.optLong("token_expire"));
                userInfo.setPwdIsChange(dataJson.optInt("pwd_is_change"));
                userInfo.setEmail(dataJson.optString("email"));
                userInfo.setIsNew(dataJson.optInt("is_new"));
                userInfo.setLoginChannel(dataJson.optString("login_channel"));
                userInfo.setLoginDays(dataJson.optInt("login_days"));
                userInfo.setUpdateAppShow(dataJson.optInt("update_app_show"));
                // update_app_force is read as text even though update_app_show is an int;
                // optString turns a JSON number into its text, so 1 arrives as "1".
                userInfo.setUpdateAppForce(dataJson.optString("update_app_force"));
                userInfo.setUpdateAppBgImg(dataJson.optString("update_app_bg_img"));
                userInfo.setUpdateAppUrl(dataJson.optString("update_app_url"));
                loginResult.setCode(responseCode);
                loginResult.setMsg(responseMessage);
                loginResult.setData(userInfo);
            }
        } catch (JSONException e) {
            // When the body is not valid JSON, the exception happens before any setter runs, so
            // the returned result has no code, message or data set by this method.
            e.printStackTrace();
        }
        return loginResult;
    }

    /**
     * Copies the email, gg, fb and pt bind flags as ints, so a flag missing from data reads as 0.
     */
    public static BindStatus parseBindStatus(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        BindStatus bindStatus = new BindStatus();
        try {
            JSONObject responseJson = new JSONObject(responseBody);
            int responseCode = responseJson.optInt("code");
            String responseMessage = responseJson.optString("msg");
            JSONObject dataJson = responseJson.optJSONObject("data");
            if (responseCode != 1 || dataJson == null) {
                bindStatus.setCode(responseCode);
                bindStatus.setMsg(responseMessage);
            } else {
                BindStatus.BindDetail detailInfo = new BindStatus.BindDetail();
                detailInfo.setEmailBind(dataJson.optInt("email_bind"));
                detailInfo.setGgBind(dataJson.optInt("gg_bind"));
                detailInfo.setFbBind(dataJson.optInt("fb_bind"));
                detailInfo.setPtBind(dataJson.optInt("pt_bind"));
                bindStatus.setCode(responseCode);
                bindStatus.setMsg(responseMessage);
                bindStatus.setData(detailInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bindStatus;
    }

    /**
     * Fills an AccountConfig with popup settings. Almost every field is kept as JSON text, so
     * numbers such as pop_times or btn_hide_seconds arrive as strings like "3" and must be
     * converted by whoever reads them.
     */
    public static AccountConfig parseAdPopup(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        AccountConfig accountResponse = new AccountConfig();
        try {
            JSONObject responseJson = new JSONObject(responseBody);
            int responseCode = responseJson.optInt("code");
            String responseMessage = responseJson.optString("msg");
            JSONObject dataJson = responseJson.optJSONObject("data");
            if (responseCode != 1 || dataJson == null) {
                accountResponse.setCode(responseCode);
                accountResponse.setMsg(responseMessage);
            } else {
                AccountConfig.PopupConfig popupConfig = new AccountConfig.PopupConfig();
                popupConfig.setIsShow(dataJson.optString("is_show"));
                popupConfig.setUrl(dataJson.optString("url"));
                popupConfig.setBgImg(dataJson.optString("bg_img"));
                popupConfig.setPopTimes(dataJson.optString("pop_times"));
                popupConfig.setClear(dataJson.optString("clear"));
                popupConfig.setAfterHide(dataJson.optString("after_hide"));
                popupConfig.setCodeImg(dataJson.optString("code_img"));
                popupConfig.setBtnHideSeconds(dataJson.optString("btn_hide_seconds"));
                popupConfig.setCloseBtnWidth(dataJson.optString("close_btn_width"));
                popupConfig.setCloseBtnHeight(dataJson.optString("close_btn_height"));
                popupConfig.setTips(dataJson.optString("tips"));
                popupConfig.setIconX(dataJson.optString("icon_x"));
                popupConfig.setIconY(dataJson.optString("icon_y"));
                popupConfig.setIconSize(dataJson.optString("icon_size"));
                popupConfig.setStarHeighGradeImg(dataJson.optString("star_heigh_grade_img"));
                // The JSON keys keep the heigh spelling, and the value of star_heigh_grade_code
                // goes to setStarGradeCode.
                popupConfig.setStarGradeCode(dataJson.optString("star_heigh_grade_code"));
                popupConfig.setStarLowGradeImg(dataJson.optString("star_low_grade_img"));
                popupConfig.setStarLowGradeCode(dataJson.optString("star_low_grade_code"));
                popupConfig.setIsNewUser(dataJson.optString("is_new_user"));
                // copy_switch and force are the only ints in this popup; when either is missing it
                // reads as 0.
                popupConfig.setCopySwitch(dataJson.optInt("copy_switch"));
                popupConfig.setForce(dataJson.optInt("force"));
                accountResponse.setCode(responseCode);
                accountResponse.setMsg(responseMessage);
                accountResponse.setData(popupConfig);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accountResponse;
    }

    /**
     * Copies seven popup strings, the kefu link, the icons, the background and the go-away link;
     * missing keys become empty strings.
     */
    public static CommentConfig parseKefuPopup(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        CommentConfig commentResponse = new CommentConfig();
        try {
            JSONObject responseJson = new JSONObject(responseBody);
            int responseCode = responseJson.optInt("code");
            String responseMessage = responseJson.optString("msg");
            JSONObject dataJson = responseJson.optJSONObject("data");
            if (responseCode != 1 || dataJson == null) {
                commentResponse.setCode(responseCode);
                commentResponse.setMsg(responseMessage);
            } else {
                CommentConfig.KefuPopup kefuData = new CommentConfig.KefuPopup();
                kefuData.setKefuUrl(dataJson.optString("kefu_url"));
                kefuData.setIcon(dataJson.optString("icon"));
                kefuData.setBgImg(dataJson.optString("bg_img"));
                kefuData.setLIcon(dataJson.optString("l_icon"));
                kefuData.setRIcon(dataJson.optString("r_icon"));
                kefuData.setCloseIcon(dataJson.optString("close_icon"));
                kefuData.setGoAwayUrl(dataJson.optString("go_away_url"));
                commentResponse.setCode(responseCode);
                commentResponse.setMsg(responseMessage);
                commentResponse.setData(kefuData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commentResponse;
    }

    /**
     * Fills the wallet info. coin_balance is read as an int, so a balance sent as 12.5 arrives as
     * 12; current_expend is kept as text.
     */
    public static PlatformConfig parseWalletInfo(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        PlatformConfig platformResponse = new PlatformConfig();
        try {
            JSONObject responseJson = new JSONObject(responseBody);
            int responseCode = responseJson.optInt("code");
            String responseMessage = responseJson.optString("msg");
            JSONObject dataJson = responseJson.optJSONObject("data");
            if (responseCode != 1 || dataJson == null) {
                platformResponse.setCode(responseCode);
                platformResponse.setMsg(responseMessage);
            } else {
                PlatformConfig.WalletInfo walletInfo = new PlatformConfig.WalletInfo();
                walletInfo.setUsername(dataJson.optString("username"));
                walletInfo.setCoinBalance(dataJson.optInt("coin_balance"));
                walletInfo.setCoinName(dataJson.optString("coin_name"));
                // The key is spelled comfirm_pop, the same as its setter, so changing either
                // spelling stops the value from being read.
                walletInfo.setComfirmPop(dataJson.optInt("comfirm_pop"));
                walletInfo.setCurrentExpend(dataJson.optString("current_expend"));
                platformResponse.setCode(responseCode);
                platformResponse.setMsg(responseMessage);
                platformResponse.setData(walletInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return platformResponse;
    }

    /**
     * Copies the numeric state and two links, user_url and kefu_url, into an HttpConfig's
     * UserState.
     */
    public static HttpConfig parseUserState(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        HttpConfig httpResponse = new HttpConfig();
        try {
            JSONObject responseJson = new JSONObject(responseBody);
            int responseCode = responseJson.optInt("code");
            String responseMessage = responseJson.optString("msg");
            JSONObject dataJson = responseJson.optJSONObject("data");
            if (responseCode != 1 || dataJson == null) {
                httpResponse.setCode(responseCode);
                httpResponse.setMsg(responseMessage);
            } else {
                HttpConfig.UserState userState = new HttpConfig.UserState();
                userState.setState(dataJson.optInt("state"));
                userState.setUserUrl(dataJson.optString("user_url"));
                userState.setKefuUrl(dataJson.optString("kefu_url"));
                httpResponse.setCode(responseCode);
                httpResponse.setMsg(responseMessage);
                httpResponse.setData(userState);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * Works differently from the other parsers: it writes code and msg to the static fields,
     * checks code before it looks at data, and catches every Exception without reporting it.
     */
    public static AppSettings parseAppSettings(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        AppSettings appSettings = new AppSettings();
        try {
            JSONObject responseJson = new JSONObject(data);
            code = responseJson.optInt("code");
            msg = responseJson.optString("msg");
            // Any code other than 1 returns without a pay config, whatever data contains.
            if (code != 1) {
                appSettings.setCode(code);
                appSettings.setMsg(msg);
            } else {
                JSONObject dataJson = responseJson.optJSONObject("data");
                // A success response that has no data object still gets its code and msg below,
                // but no pay config.
                if (dataJson != null && !dataJson.equals("")) {
                    AppSettings.PayConfig payConfig = new AppSettings.PayConfig();
                    payConfig.setSupport(dataJson.optString("support"));
                    payConfig.setService(dataJson.optString("service"));
                    payConfig.setPrivacy(dataJson.optString("privacy"));
                    payConfig.setPurchase(dataJson.optString("purchase"));
                    payConfig.setAdReport(dataJson.optInt("ad_report"));
                    payConfig.setLgon(dataJson.optInt("lgon"));
                    payConfig.setSlmodel(dataJson.optInt("slmodel"));
                    // pop_sort is optional. A PopSortConfig is always attached, and when pop_sort
                    // is absent its packageX, comment, mobile and email fields keep their
                    // defaults.
                    JSONObject jsonObjectPopSort = dataJson.optJSONObject("pop_sort");
                    AppSettings.PayConfig.PopSortConfig popsort = new AppSettings.PayConfig.PopSortConfig();
                    if (jsonObjectPopSort != null) {
                        popsort.setPackageX(jsonObjectPopSort.optInt("packageX"));
                        popsort.setComment(jsonObjectPopSort.optInt("comment"));
                        popsort.setMobile(jsonObjectPopSort.optInt("mobile"));
                        popsort.setEmail(jsonObjectPopSort.optInt("email"));
                    }
                    payConfig.setPopSort(popsort);
                    appSettings.setCode(code);
                    appSettings.setMsg(msg);
                    appSettings.setPayConfig(payConfig);
                }
                // These run for every code-1 response, so code and msg are set even when data was
                // missing and the block above was skipped.
                appSettings.setCode(code);
                appSettings.setMsg(msg);
            }
        } catch (Exception e) {
        }
        // A body that is not valid JSON returns an AppSettings with nothing set, and the static
        // code and msg keep their earlier values because the exception happens before they are
        // assigned.
        return appSettings;
    }
}
