/*
 * Runs a three-step recovery flow through one RequestPresenter: sendEmailCode and
 * submitPasswordReset check the form fields and post to their paths, and a successful reset leads
 * straight into loginWithPassword. Every reply comes back to onSuccess or onError on this object,
 * and onSuccess picks a branch by matching the tag against the send-email path, then the reset
 * path, then the login path. The account name and password typed for the reset are kept in fields
 * so the follow-up login reuses them. One 60-second CountDownTimer, built in initViews, locks the
 * send-code button after each accepted code request.
 */
package com.sdk.login.dialog;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.sdk.login.entity.ErrorInfo;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.RequestPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.cjahdpimpl.DefaultPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdview.ResultView;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.ConfigKeys;
import com.sdk.login.util.RandomStringUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;

/**
 * Find-password dialog. It sends an email code, resets the password with that code, then logs in
 * with the new password. All three requests share one presenter and return to onSuccess, which
 * tells them apart by tag.
 */
public class FindPasswordDialog extends BaseDialog implements View.OnClickListener, ResultView<String> {

    /**
     * Created in initViews with this dialog as its ResultView, so replies to all three requests
     * land in onSuccess or onError here.
     */
    private RequestPresenter<String> presenter;
    private TextView titleText, tipText;
    private ImageView backIcon, closeIcon, accountClearIcon, emailClearIcon, emailCodeClearIcon, passwordClearIcon;
    private EditText accountInput, emailInput, emailCodeInput, passwordInput;
    private Button sendCodeButton, submitButton;
    /**
     * Built once in initViews and started again by startCountDown after each successful code
     * request.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by submitPasswordReset and later read by loginWithPassword and the login-success branch;
     * both stay empty until a reset is submitted.
     */
    private String accountName = "", password = "";

    @Override
    public String getLayoutName() {
        return "ljqfibe_find_psw_dialog";
    }

    @Override
    public void initViews(View rootView) {
        presenter = new DefaultPresenter(activity, this);
        titleText = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_toptile_tip_tv"));
        backIcon = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_toptile_back_iv"));
        closeIcon = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_toptile_close_iv"));
        accountInput = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_findpsw_account_et"));
        emailInput = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_findpsw_email_et"));
        emailCodeInput = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_findpsw_emailcode_et"));
        passwordInput = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_findpsw_password_et"));

        accountClearIcon = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_findpsw_account_del_iv"));
        emailClearIcon = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_findpsw_email_del_iv"));
        emailCodeClearIcon = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_findpsw_emailcode_del_iv"));
        passwordClearIcon = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_findpsw_password_del_iv"));

        sendCodeButton = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_findpsw_emailcode_send_btn"));
        submitButton = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_findpsw_password_btn"));
        tipText = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_findpsw_tip_tv"));

        titleText.setText(activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_findpwd_str")));
        backIcon.setOnClickListener(this);
        accountClearIcon.setOnClickListener(this);
        emailClearIcon.setOnClickListener(this);
        emailCodeClearIcon.setOnClickListener(this);
        passwordClearIcon.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        tipText.setOnClickListener(this);

        // Only builds the timer; nothing starts it until the server accepts a code request.
        createCountDownTimer();
    }

    // 60 s countdown that locks the send-code button until it may be used again
    public void createCountDownTimer() {
        // Runs for 60000 ms in total and calls onTick about once every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips all button updates when activity is null, because the color and drawable
                // lookups need it.
                if (activity != null) {
                    sendCodeButton.setClickable(false);
                    sendCodeButton.setTextColor(activity.getResources().getColor(ResourceUtil.getResId(activity, "color", "xxcolorc_999999")));
                    sendCodeButton.setBackgroundResource(ResourceUtil.getResId(activity, "drawable", "dsrztr_white_rectangle_img"));
                    // Integer division drops the fraction, so 59400 ms left shows "59S".
                    sendCodeButton.setText((millisUntilFinished / 1000) + "S");
                }
            }

            @Override
            public void onFinish() {
                // Resets the button's text, color and background, and makes it clickable again so
                // a new code can be requested.
                if (activity != null) {
                    try {
                        String str = getActivity().getString(ResourceUtil.getResId(activity, "string", "slmmrvd_pinputsend_str"));
                        sendCodeButton.setText(str);
                        sendCodeButton.setTextColor(activity.getResources().getColor(ResourceUtil.getResId(activity, "color", "white")));
                        sendCodeButton.setBackgroundResource(ResourceUtil.getResId(activity, "drawable", "dsrztr_yellow_shotrectangle_img"));
                        sendCodeButton.setClickable(true);
                    } catch (Throwable e) {

                    }

                }
            }
        };
    }

    private void sendEmailCode() {
        String account = accountInput.getText().toString();
        String email = emailInput.getText().toString();
        // Checks run in order (account not empty, then email format); the first failure shows a
        // toast and returns before any request is made.
        if (TextUtils.isEmpty(account)) {
            String str = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_login_account_null"));
            ToastUtil.show(activity, str);
            return;
        }
        if (!ResourceUtil.isEmail(email)) {
            String str = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_emailerror_str"));
            ToastUtil.show(activity, str);
            return;
        }

        // The loading dialog is shown before the fetch; the reply arrives later in onSuccess or
        // onError.
        DialogManager.getInstance().showLoading();
        String path = AccountApi.getFindPwdSendEmailPath();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", account);
        params.put("email", email);
        presenter.fetch("", path, params);
    }

    private void submitPasswordReset() {
        // The account and password are stored in fields before validation, so they hold whatever
        // was typed on the last submit, even a rejected one.
        accountName = accountInput.getText().toString();
        String email = emailInput.getText().toString();
        String emailCode = emailCodeInput.getText().toString();
        password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(accountName)) {
            String str = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_login_account_null"));
            ToastUtil.show(activity, str);
            return;
        }
        if (!ResourceUtil.isEmail(email)) {
            String str = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_emailerror_str"));
            ToastUtil.show(activity, str);
            return;
        }
        // The email code is only checked for being non-empty; the server judges whether it is
        // correct.
        if (TextUtils.isEmpty(emailCode)) {
            String str = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_code_null"));
            ToastUtil.show(activity, str);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            String str = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_login_psd_null"));
            ToastUtil.show(activity, str);
            return;
        }
        DialogManager.getInstance().showLoading();
        String path = getResetPwdUrl();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", accountName);
        // The same value fills both pwd_new and pwd_new2, because the form has a single password
        // input.
        params.put("pwd_new", password);
        params.put("pwd_new2", password);
        // verify_value carries the emailed code; verify_type is always sent as the fixed string
        // "2".
        params.put("verify_type", "2");
        params.put("verify_value", emailCode);
        presenter.fetch("", path, params);
    }

    /**
     * onSuccess compares reply tags with this path, so it must return the same string on every
     * call.
     */
    public String getResetPwdUrl() {
        return RandomStringUtil.concat("user/r", "esetPwd");
    }

    public void startCountDown() {
        // Does nothing if the timer was never built; start() restarts the full 60 s.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Cancels the timer before dismissing, so a running countdown does not keep ticking after the
     * dialog closes.
     */
    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initViews; a clear icon empties
        // only its own input.
        if (v == backIcon) {
            stopCountDown();
        } else if (v == accountClearIcon) {
            accountInput.setText("");
        } else if (v == emailClearIcon) {
            emailInput.setText("");
        } else if (v == emailCodeClearIcon) {
            emailCodeInput.setText("");
        } else if (v == passwordClearIcon) {
            passwordInput.setText("");
        } else if (v == sendCodeButton) {
            sendEmailCode();
        } else if (v == submitButton) {
            submitPasswordReset();
        } else if (v == tipText) {
            // Uses the saved login token, or "" if none is saved, so the URL may end in "&token=".
            String token = (String) SpUtil.get(AppManager.getInstance().getCurrentActivity(), ConfigKeys.loginTokenKey, "");
            String url = AppManager.getInstance().getPayConfig().getSupport() + "&token=" + token;
            // Opens the support URL through AppManager with its requestCodeServer request code.
            AppManager.getInstance().openCustomServer(url, AppManager.getInstance().requestCodeServer);
        }
    }

    @Override
    public void onSuccess(String tag, String response) {
        try {
            String emailPath = AccountApi.getFindPwdSendEmailPath();
            // A successful code request starts the countdown; on failure the button stays
            // clickable and the server's msg is shown.
            if (emailPath.equals(tag)) {
                JSONObject object = new JSONObject(response);
                int code = object.optInt("code");
                String msg = object.optString("msg");
                if (code == 1) {
                    startCountDown();
                } else {
                    ToastUtil.show(activity, msg);
                }
            } else if (getResetPwdUrl().equals(tag)) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 1) {
                        // The login request is sent before the reset's success message is shown,
                        // reusing the stored accountName and password.
                        loginWithPassword();
                        ToastUtil.show(activity, msg);
                    } else {
                        ToastUtil.show(activity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (getLoginUrl().equals(tag)) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 1) {
                        // On login success the dialog closes first, then the full response and the
                        // new password go to AppManager with ConfigKeys.typeTwo and 1, then all
                        // dialog fragments are removed.
                        dismiss();
                        AppManager.getInstance().handleLoginResponse(activity, response, password, ConfigKeys.typeTwo, 1);
                        DialogManager.getInstance().removeAllFragments(activity);
                    } else {
                        ToastUtil.show(activity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String tag, ErrorInfo error) {
        // Every failed request, whatever its tag, is shown through com.sdk.login.util.ToastUtil,
        // not the imported ToastUtil.
        com.sdk.login.util.ToastUtil.showResponseError(activity, error);
    }

    /**
     * Sends the stored fields rather than the current inputs, so the credentials match those used
     * for the reset.
     */
    private void loginWithPassword() {
        DialogManager.getInstance().showLoading();
        String path = getLoginUrl();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", accountName);
        params.put("password", password);
        // channel and channel_id are fixed values sent unchanged with every login.
        params.put("channel", "krw");
        params.put("channel_id", "3");
        presenter.fetch("", path, params);
    }

    /**
     * Built from two fixed pieces on every call; onSuccess matches the login reply's tag against
     * it.
     */
    public static String getLoginUrl() {
        return RandomStringUtil.concat("sdk/lo", "gin");
    }
}
