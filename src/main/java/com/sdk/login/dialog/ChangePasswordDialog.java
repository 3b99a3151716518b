/*
 * Collects an account name, the current password and a new password typed twice, checks them
 * locally, and posts them through a DefaultPresenter that reports back to onSuccess or onError on
 * this same object. initViews must run first, because it binds every view and creates the
 * presenter that submit uses. submit stores the typed values in fields, and onSuccess later reads
 * newPassword from them to pass to AppManager.handleLoginResponse, so a response is tied to the
 * last submit. On success the dialog closes, and if a platform-login fragment is open, a broadcast
 * is sent through PlatformBridge with updataLoginAccountPwKey.
 */
package com.sdk.login.dialog;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.pribeza.jikguvadiwwk.cjahdAreaPlatform.PlatformBridge;
import com.sdk.login.entity.ErrorInfo;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.RequestPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.cjahdpimpl.DefaultPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdview.ResultView;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.ConfigKeys;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;

/**
 * Changes an account's password before login. The four fields are checked locally, then posted
 * through the presenter, which reports back to onSuccess or onError.
 */
public class ChangePasswordDialog extends BaseDialog implements View.OnClickListener,ResultView<String>{

    private TextView titleView;
    private ImageView backButton;
    private ImageView closeButton;
    private EditText accountInput;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private ImageView showOldPasswordToggle;
    private ImageView showNewPasswordToggle;
    private ImageView showConfirmPasswordToggle;
    private Button confirmButton;
    /**
     * Created in initViews with this dialog as the result view, so fetch results arrive in
     * onSuccess or onError here.
     */
    private RequestPresenter<String> presenter;

    /**
     * These hold the values read at the last submit, and onSuccess uses newPassword after the
     * request returns.
     */
    private String accountName = "";
    private String oldPassword = "";
    private String newPassword = "";
    private String confirmPassword = "";

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: the four
     * empty checks, then new against confirm, then minimum lengths. For example, account "user1"
     * with matching six-character passwords passes every emptiness and match check but fails the
     * account length check, since 5 < 6.
     */
    private void submit() {
        accountName = accountInput.getText().toString();
        oldPassword = oldPasswordInput.getText().toString();
        newPassword = newPasswordInput.getText().toString();
        confirmPassword = confirmPasswordInput.getText().toString();

        if (TextUtils.isEmpty(accountName)) {
            String msg = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_pinputaccount_str"));
            ToastUtil.showToast(activity, msg);
            return;
        }
        if (TextUtils.isEmpty(oldPassword)) {
            String msg = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_pinputoldpwd_str"));
            ToastUtil.showToast(activity, msg);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            String msg = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_pinputnewpwd_str"));
            ToastUtil.showToast(activity, msg);
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            String msg = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_pinputwonewpwd_str"));
            ToastUtil.showToast(activity, msg);
            return;
        }
        // The comparison is exact and case-sensitive with no trimming, so a trailing space in one
        // field makes the two differ.
        if (!newPassword.equals(confirmPassword)) {
            String msg = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_differentpwd_str"));
            ToastUtil.showToast(activity, msg);
            return;
        }
        if(accountName.length() < 6){
            String msg = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_login_account_less6"));
            ToastUtil.showToast(activity, msg);
            return;
        }
        // confirmPassword needs no length check of its own, because by this point it equals
        // newPassword.
        if(oldPassword.length() < 6  || newPassword.length() < 6){
            String msg = activity.getString(ResourceUtil.getResId(activity, "string", "slmmrvd_login_psd_less6"));
            ToastUtil.showToast(activity, msg);
            return;
        }
        // The loading indicator appears only after every check passes, and the request carries all
        // four values, including the confirmation.
        DialogManager.getInstance().showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", accountName);
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        params.put("confirm_password", confirmPassword);
        presenter.fetch("", AccountApi.getPwdBeforeLoginPath(), params);
    }

    /**
     * Dispatches by comparing the clicked view with the bound fields. Back closes only this
     * dialog, while close asks DialogManager to remove all fragments for the activity.
     */
    @Override
    public void onClick(View v) {
        if(v == backButton) {
            dismiss();
        } else if(v == closeButton){
            DialogManager.getInstance().removeAllFragments(activity);
        } else if (v == showOldPasswordToggle) {
            // Each toggle's selected state flips first and then decides the mode: selected shows
            // the text plainly, and unselected masks it again. The other two toggles work the same
            // way on their own fields.
            showOldPasswordToggle.setSelected(!showOldPasswordToggle.isSelected());
            if(showOldPasswordToggle.isSelected()){
                oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }else if (v == showNewPasswordToggle) {
            showNewPasswordToggle.setSelected(!showNewPasswordToggle.isSelected());
            if(showNewPasswordToggle.isSelected()){
                newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }else if (v == showConfirmPasswordToggle) {
            showConfirmPasswordToggle.setSelected(!showConfirmPasswordToggle.isSelected());
            if(showConfirmPasswordToggle.isSelected()){
                confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }else if(v == confirmButton) {
            submit();
        }
    }

    @Override
    public void initViews(View view) {
        presenter = new DefaultPresenter(activity, this);
        titleView = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_toptile_tip_tv"));
        backButton = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_toptile_back_iv"));
        closeButton = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_toptile_close_iv"));
        accountInput = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_changepsw_account_et"));
        oldPasswordInput = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_changepsw_oldpassword_et"));
        newPasswordInput = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_changepsw_newpassword_et"));
        confirmPasswordInput = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_changepsw_renewpassword_et"));
        showOldPasswordToggle = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_changepsw_showoldpassword_iv"));
        showNewPasswordToggle = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_changepsw_shownewpassword_iv"));
        showConfirmPasswordToggle = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_changepsw_showrenewpassword_iv"));
        confirmButton = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_changepsw_confirm_iv"));

        String title = activity.getString(ResourceUtil.getResId(activity,"string","slmmrvd_changepwd_str"));
        titleView.setText(title);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        showOldPasswordToggle.setOnClickListener(this);
        showNewPasswordToggle.setOnClickListener(this);
        showConfirmPasswordToggle.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        accountName = AppManager.getInstance().getLoginConfigAccount().getAccountName();
    }

    /**
     * Code 1 is the only success value. Any other code shows the server's msg and leaves the
     * dialog open so the user can retry. On success the raw response string is passed to
     * handleLoginResponse along with the new password and ConfigKeys.typeTwo.
     */
    @Override
    public void onSuccess(String type, String jsonResponse) {
        try {
            JSONObject responseObject = new JSONObject(jsonResponse);
            int code = responseObject.optInt("code");
            String msg = responseObject.optString("msg");
            if (code == 1) {
                AppManager.getInstance().handleLoginResponse(activity, jsonResponse, newPassword, ConfigKeys.typeTwo, 1);
                ToastUtil.showToast(activity, msg);
                // The broadcast goes out only when a fragment tagged qecrnShowPlatformLogin is
                // present, and it is sent before this dialog dismisses.
                boolean isShowPlatformLogin = DialogManager.getInstance().hasFragment(activity,"qecrnShowPlatformLogin");
                if(isShowPlatformLogin){
                    PlatformBridge.getInstance().sendBroadcastMessage(activity, ConfigKeys.updataLoginAccountPwKey);
                }
                dismiss();
            } else {
                ToastUtil.showToast(activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String type, ErrorInfo errorInfo) {
        // Request errors are shown by ToastUtil.showResponseError and the dialog stays open.
        com.sdk.login.util.ToastUtil.showResponseError(activity, errorInfo);
    }

    @Override
    public String getLayoutName() {
        return "ljqfibe_changepsw_dialog";
    }
}
