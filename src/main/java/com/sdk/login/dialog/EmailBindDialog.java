/*
 * Lets the logged-in account bind an email: the user requests a code for the typed email, enters
 * it and submits the bind. initViews must run first, since it builds the presenter, reads the
 * account name and creates the countdown timer that the other methods use. Both requests go
 * through the presenter, and their replies come back to onSuccess or onError, where they are told
 * apart by comparing the path with the two request paths. A successful code send starts a
 * 60-second countdown on the send button; a bind reply of 1 or 40025 closes every dialog through
 * DialogManager.
 */
package com.sdk.login.dialog;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.login.entity.ErrorInfo;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.RequestPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.cjahdpimpl.DefaultPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdview.ResultView;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.RandomStringUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailBindDialog extends BaseDialog implements View.OnClickListener, ResultView<String> {

    private ImageView backButton;
    private ImageView closeButton;

    private TextView titleText;
    private TextView accountText;
    private EditText emailInput;
    private EditText codeInput;
    private Button sendCodeButton;
    private Button bindButton;

    /**
     * Null until initViews calls initCountDownTimer.
     */
    private CountDownTimer countDownTimer;

    private RequestPresenter<String> presenter;
    /**
     * Empty until initViews reads the account name. Both requests send it as "name".
     */
    private String userName = "";


    /**
     * The checks run in order and stop at the first failure, so an invalid email shows the email
     * error even when the code is also empty. Only when both pass is the loading dialog shown and
     * the request sent with name, vcode and email.
     */
    private void submitBind() {
        String email = emailInput.getText().toString();
        String code = codeInput.getText().toString();
        if (!ResourceUtil.isEmail(email)) {
            String emailErrorMsg = activity.getString(ResourceUtil.getResourceId(this.activity, "string", "slmmrvd_emailerror_str"));
            ToastUtil.show(this.activity, emailErrorMsg);
        } else if (TextUtils.isEmpty(code)) {
            String vCodeErrorMsg = activity.getString(ResourceUtil.getResourceId(this.activity, "string", "slmmrvd_code_null"));
            ToastUtil.show(this.activity, vCodeErrorMsg);
        } else {
            DialogManager.getInstance().showLoading();
            HashMap<String, String> map = new HashMap<>();
            map.put("name", userName);
            map.put("vcode", code);
            map.put("email", email);

            presenter.fetch("", getEmailBindPath(), map);
        }
    }


    /**
     * Used both to send the bind request and to recognise its reply in onSuccess and onError, so
     * both ends compare against the same path.
     */
    public static String getEmailBindPath() {

        return RandomStringUtil.concat("sdk/bin", "dEmail");
    }


    /**
     * Only the email is checked here. The request goes to the path AccountApi gives for the
     * find-password email, and onSuccess recognises the reply by that same path.
     */
    private void sendEmailCode() {
        String email = this.emailInput.getText().toString();
        if (!ResourceUtil.isEmail(email)) {
            String matchError = activity.getString(ResourceUtil.getResourceId(this.activity, "string", "slmmrvd_emailerror_str"));
            ToastUtil.show(this.activity, matchError);
        } else {
            DialogManager.getInstance().showLoading();
            HashMap<String, String> map = new HashMap<>();
            map.put("name", userName);
            map.put("email", email);
            presenter.fetch("", AccountApi.getFindPwdSendEmailPath(), map);
        }

    }


    /**
     * 初始化CountDownTimer
     */
    public void initCountDownTimer() {
        // Runs for 60000 ms with a tick every 1000 ms. The label shows the whole seconds left:
        // with 42700 ms remaining, 42700 / 1000 gives 42 and the button reads "42S".
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Skips the update when the dialog no longer has an activity, because colours and
                // drawables are read through it.
                if (null != activity) {
                    // The button is disabled on every tick, so it cannot send another code until
                    // onFinish re-enables it.
                    sendCodeButton.setClickable(false);
                    sendCodeButton.setTextColor(activity.getResources().getColor(ResourceUtil.getResourceId(activity, "color", "xxcolorc_999999")));
                    sendCodeButton.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "dsrztr_white_rectangle_img"));
                    sendCodeButton.setText(millisUntilFinished / 1000 + "S");
                }
            }

            @Override
            public void onFinish() {
                if (null != activity) {

                    // setClickable comes last, so if anything before it fails, the error is
                    // dropped and the button stays disabled.
                    try {
                        String content = getActivity().getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_pinputsend_str"));
                        sendCodeButton.setText(content);
                        sendCodeButton.setTextColor(activity.getResources().getColor(ResourceUtil.getResourceId(activity, "color", "white")));
                        sendCodeButton.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "dsrztr_yellow_shotrectangle_img"));
                        sendCodeButton.setClickable(true);

                    } catch (Throwable ignored) {
                        // ignore the error for user
                    }

                }

            }
        };
    }

    /**
     * Cancelling first keeps later ticks from touching the button after the dialog is gone.
     */
    public void stopAndDismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismiss();
    }

    public void startCountDown() {
        // Does nothing until initViews has created the timer.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            stopAndDismiss();

        } else if (view == closeButton) {
            // Close removes every dialog, as in the other dialogs, and stops the countdown too.
            countDownTimer.cancel();
            // Passes this dialog's activity, whereas the reply handlers pass AppManager's current
            // activity.
            DialogManager.getInstance().removeAllFragments(activity);
        } else if (view == sendCodeButton) {
            sendEmailCode();
        } else if (view == bindButton) {
            submitBind();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void initViews(View view) {

        // The presenter reports back to this dialog, which is why onSuccess and onError receive
        // the replies to both requests.
        this.presenter = new DefaultPresenter(activity, this);

        titleText = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_tip_tv"));
        backButton = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_back_iv"));
        closeButton = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_close_iv"));
        accountText = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_emailbind_account_tv"));
        emailInput = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_emailbind_email_et"));
        codeInput = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_emailbind_emailcode_et"));
        sendCodeButton = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_emailbind_emailcode_send_btn"));
        bindButton = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_emailbind_btn"));


        String titleContent = this.activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_bindemail_str"));
        titleText.setText(titleContent);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        // The account name is read once here; both requests send this value, and it is also shown
        // to the user.
        userName = AppManager.getInstance().getLoginConfigAccount().getUserName();
        accountText.setText(userName);

        // 初始化CountDownTimer
        initCountDownTimer();


    }


    /**
     * optInt gives 0 when "code" is missing, which leads into the failure branches. For the send
     * path, only code 1 starts the countdown; any other code shows msg. For the bind path, msg is
     * always shown, and codes 1 and 40025 both close every dialog. Replies for other paths are
     * ignored, and malformed JSON only prints a stack trace.
     */
    @Override
    public void onSuccess(String path, String data) {
        try {
            JSONObject object;
            int code;
            if (AccountApi.getFindPwdSendEmailPath().equals(path)) {
                object = new JSONObject(data);
                code = object.optInt("code");
                String msg = object.optString("msg");
                if (code == 1) {
                    startCountDown();
                } else {
                    ToastUtil.show(activity, msg);
                }

            } else if (getEmailBindPath().equals(path)) {
                object = new JSONObject(data);

                code = object.optInt("code");
                String msg = object.optString("msg");
                ToastUtil.show(activity, msg);
                if (code == 1) {
                    DialogManager.getInstance().removeAllFragments(AppManager.getInstance().getCurrentActivity());
                } else if (code == 40025) {
                    DialogManager.getInstance().removeAllFragments(AppManager.getInstance().getCurrentActivity());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Every error is shown as a toast. Only a bind failure with code 40025 closes the dialogs; a
     * failed code send leaves this dialog open for another try.
     */
    @Override
    public void onError(String path, ErrorInfo errorInfo) {
        Logger.error("email refail=" + errorInfo.getCode() + " " + errorInfo.getMsg());
        ToastUtil.show(activity, errorInfo.getMsg());

        if (getEmailBindPath().equals(path)) {
            if (40025 == errorInfo.getCode()) {
                DialogManager.getInstance().removeAllFragments(AppManager.getInstance().getCurrentActivity());
            }

        }

    }


    /**
     * Layout name handed to the base class for this dialog.
     */
    @Override
    public String getLayoutName() {
        return "ljqfibe_emailbind_dialog";
    }
}
