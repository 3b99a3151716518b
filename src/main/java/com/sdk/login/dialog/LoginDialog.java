/*
 * Runs the account-and-password login form: initViews binds the views, loads the stored accounts
 * into lists, fills the fields from the first one and builds the saved-account popup over that
 * same list. The popup's click and delete listeners write back into the two EditTexts and share
 * the popupShowing flag with the drop-down toggle in onClick. Pressing login checks the protocol
 * box, validates the trimmed input and posts it through the presenter, whose answer comes back to
 * onSuccess or onError. A broadcast registered in initViews and unregistered in onDestroy reloads
 * the stored accounts while the dialog is open.
 */
package com.sdk.login.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.sdk.login.entity.Account;
import com.sdk.login.entity.ErrorInfo;
import com.pribeza.jikguvadiwwk.cjahdlistener.ItemsCallback;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.RequestPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.cjahdpimpl.DefaultPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdview.ResultView;
import com.sdk.login.util.AccountStore;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.ConfigKeys;
import com.sdk.login.util.RandomStringUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;

/**
 * Account-and-password login dialog. It is also the ResultView for its own login request, so
 * results arrive in onSuccess and onError.
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener, ResultView<String> {

    private TextView titleText;
    private ImageView backIcon;
    private ImageView closeIcon;
    private RelativeLayout accountLayout;
    private ImageView accountDeleteIcon;
    private ImageView accountDropIcon;
    private ImageView passwordDeleteIcon;
    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView agreementText;
    private TextView privacyText;
    private Button loginButton;
    private Button registerButton;
    private Button changePasswordButton;
    private Button forgetPasswordButton;
    private AppCompatCheckBox protocolCheckBox;

    /**
     * Popup listing the saved accounts, built in initViews over the lists instance and shown as a
     * drop-down under accountLayout.
     */
    private AccountPopup<Account> mPop;

    /**
     * Hold the last trimmed input from validateAndLogin; password is read again in onSuccess, so
     * it must not change between request and response.
     */
    private String account = "";
    private String password = "";

    /**
     * Tracks whether the popup is open so the drop icon can toggle it; every path that closes the
     * popup resets it to false.
     */
    private boolean popupShowing = false;
    /**
     * Loaded once in initViews and shared with the popup; the receiver refills this same instance,
     * and the item listener indexes it by the clicked position.
     */
    private List<Account> lists = null;
    private RequestPresenter<String> presenter;

    /**
     * Runs when an entry is deleted from the popup. The entry at position is removed and the shorter
     * list is saved. The fields are then refilled from the first stored account, or cleared when
     * none remain. A null or empty list changes nothing.
     */
    private ItemsCallback accountdeleteListener = new ItemsCallback() {

        @Override
        public void onItemsLoaded(int position, List<Account> savedAccounts) {
            if (null != savedAccounts && savedAccounts.size() > 0) {
                savedAccounts.remove(position);
                AccountStore.saveAccounts(activity, savedAccounts);
                popupShowing = false;
                List<Account> accounts = AccountStore.loadAccounts(activity);
                if (null != accounts && accounts.size() > 0) {
                    Account account = accounts.get(0);
                    accountEdit.setText(account.getAccount());
                    passwordEdit.setText(account.getPassword());
                } else {
                    accountEdit.setText("");
                    passwordEdit.setText("");
                }
            }

        }
    };

    /**
     * Keeps popupShowing in step however the popup closes, including closes that never pass
     * through onClick; without it the next tap on the drop icon would only dismiss.
     */
    private PopupWindow.OnDismissListener popOnDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            popupShowing = false;
        }

    };
    /**
     * The clicked position is used directly as an index into lists, so it must match the order the
     * popup shows.
     */
    private AdapterView.OnItemClickListener popItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mPop.dismiss();
            popupShowing = false;
            Account user = lists.get(position);
            String account = user.getAccount();
            String password = user.getPassword();
            accountEdit.setText(account);
            passwordEdit.setText(password);
        }
    };
    /**
     * The first stored account as last read by fillSavedAccount.
     */
    private String cachedAccount;
    private String cachedPassword;

    /**
     * 获取登录接口
     */
    public static String getLoginApi() {
        // onSuccess compares the callback tag with this value, so requests and responses must
        // both take it from here.
        return RandomStringUtil.concat("sdk/lo", "gin");
    }

    @Override
    public void initViews(View view) {
        // Passing this as the ResultView routes the login response to onSuccess and onError; the
        // presenter must exist before doLogin runs.
        presenter = new DefaultPresenter(activity, this);
        titleText = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_tip_tv"));
        backIcon = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_back_iv"));
        closeIcon = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_close_iv"));
        accountLayout = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_platformlogin_account_rl"));
        accountDeleteIcon = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_platformlogin_accountdel_iv"));
        accountDropIcon = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_platformlogin_accountdown_iv"));
        passwordDeleteIcon = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_platformlogin_passworddel_iv"));
        accountEdit = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_platformlogin_account_et"));
        passwordEdit = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_platformlogin_password_et"));
        protocolCheckBox = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_common_protocol_acb"));
        agreementText = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_common_agreement_tv"));
        privacyText = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_common_privacyp_tv"));
        loginButton = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_platformlogin_login_btn"));
        registerButton = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_platformlogin_regist_btn"));
        changePasswordButton = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_platformlogin_changepwd"));
        forgetPasswordButton = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_platformlogin_forgetpwd"));
        String login = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_accountlogin_str"));
        titleText.setText(login);
        backIcon.setOnClickListener(this);
        // The close icon is hidden, so back is the only control here that dismisses the dialog.
        closeIcon.setVisibility(View.GONE);
        accountLayout.setOnClickListener(this);
        accountDeleteIcon.setOnClickListener(this);
        accountDropIcon.setOnClickListener(this);
        passwordDeleteIcon.setOnClickListener(this);
        protocolCheckBox.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        // Order matters: the list is loaded and the fields filled before the popup is built, so
        // the popup and the receiver share one list instance.
        lists = AccountStore.loadAccounts(activity);
        fillSavedAccount();
        mPop = new AccountPopup<Account>(activity, lists, popItemClickListener, accountdeleteListener);
        mPop.setOnDismissListener(popOnDismissListener);

        // Paired with the unregisterReceiver call in onDestroy.
        registerLoginReceiver();

    }

    /**
     * 注册广播
     */
    private void registerLoginReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConfigKeys.updataLoginAccountPwKey);
            activity.registerReceiver(loginReceiver, intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充记住的账号密码
     */
    private void fillSavedAccount() {
        try {
            // With a null or empty list the fields keep whatever text they already have.
            if (null != lists && lists.size() > 0) {
                Account account = lists.get(0);
                cachedAccount = account.getAccount();
                cachedPassword = account.getPassword();
                Logger.verbose("setRememberAccount:  cacheaccount--- >  " + cachedAccount);
                // An empty stored account name clears both fields, even if that entry holds a
                // password.
                if (!TextUtils.isEmpty(cachedAccount)) {
                    accountEdit.setText(cachedAccount);
                    passwordEdit.setText(cachedPassword);
                } else {
                    accountEdit.setText(null);
                    passwordEdit.setText(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLayoutName() {
        return "ljqfibe_platformlogin_dialog";
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            dismiss();
        } else if (v == accountDropIcon) {
            // Same icon opens and closes the popup; the flag is flipped even when mPop is null.
            if (popupShowing) {
                popupShowing = false;
                if (mPop != null)
                    mPop.dismiss();
            } else {
                popupShowing = true;
                if (mPop != null)
                    mPop.showAsDropDown(accountLayout);
            }
        } else if (v == passwordDeleteIcon) {
            passwordEdit.setText("");
        } else if (v == accountDeleteIcon) {
            accountEdit.setText("");
        } else if (v == loginButton) {
            // Login is blocked with a toast until the protocol box is checked.
            if (protocolCheckBox.isChecked()) {
                validateAndLogin();
            } else {
                String string = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_please_aggre"));
                ToastUtil.showToast(activity, string);
            }
        } else if (v == registerButton) {
            // These open other dialogs through DialogManager without dismissing this one.
            DialogManager.getInstance().showRegisterDialog(activity);
        } else if (v == changePasswordButton) {
            DialogManager.getInstance().showChangePswDialog(activity);
        } else if (v == forgetPasswordButton) {
            DialogManager.getInstance().showFindPswDialog(activity);
        } else if (v == agreementText) {
            // Agreement passes "2" and privacy passes "1", the same values RelatedPolicyDialog
            // uses for its service and privacy rows.
            DialogManager.getInstance().showBigTextDialog(activity, "2");
        } else if (v == privacyText) {
            DialogManager.getInstance().showBigTextDialog(activity, "1");
        }

    }

    /**
     * 验证登陆
     */
    private void validateAndLogin() {
        // The trimmed values are kept in fields because onSuccess passes password on after a
        // successful login.
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        // Checks run in this order and the first failure toasts and stops; for example account
        // "abc" with an empty password reports the empty password, not the short account.
        if (TextUtils.isEmpty(account)) {
            String string = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_login_account_null"));
            ToastUtil.showToast(activity, string);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            String string = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_login_psd_null"));
            ToastUtil.showToast(activity, string);
            return;
        }
        // Lengths are measured after trimming, so "  abcde " becomes "abcde", five characters, and
        // fails this check.
        if (account.length() < 6) {
            String string = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_login_account_less6"));
            ToastUtil.showToast(activity, string);
            return;
        }
        if (password.length() < 6) {
            String string = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_login_psd_less6"));
            ToastUtil.showToast(activity, string);
            return;
        }
        doLogin();
    }

    /**
     * 账号登录
     */
    private void doLogin() {
        // The loading indicator goes up before the request, which is sent with the trimmed name
        // and password plus fixed channel fields.
        DialogManager.getInstance().showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("name", account);
        map.put("password", password);
        map.put("channel", "krw");
        // "3" is also the value RegisterDialog passes to AccountApi.registerAccount.
        map.put("channel_id", "3");
        // The answer arrives in onSuccess or onError tagged with the login API value.
        presenter.fetch("", getLoginApi(), map);
    }

    @Override
    public void onSuccess(String tag, String result) {
        // Responses for any other tag are ignored here.
        if (getLoginApi().equals(tag)) {
            try {
                JSONObject obj = new JSONObject(result);
                // optInt yields 0 when code is absent, so a reply without a code is treated as
                // failure and its msg, empty if absent, is toasted.
                int code = obj.optInt("code");
                String msg = obj.optString("msg");
                if (code == 1) {
                    // On code 1 this dialog closes first, then AppManager gets the raw response
                    // and the stored password, and all fragments are removed.
                    dismiss();
                    AppManager.getInstance().handleLoginResponse(activity, result, password, ConfigKeys.typeTwo, 1);
                    DialogManager.getInstance().removeAllFragments(activity);
                } else {
                    ToastUtil.showToast(activity, msg);
                }
            } catch (JSONException e) {
                // A body that is not JSON is only printed; no toast is shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String tag, ErrorInfo errorInfo) {
        // The tag is not checked, so any failed request from this presenter is shown and reported
        // as a "code msg" string under "login"; a null errorInfo does nothing.
        if (null != errorInfo) {
            com.sdk.login.util.ToastUtil.showResponseError(activity, errorInfo);
            AccountApi.submitError(errorInfo.getCode() + " " + errorInfo.getMsg(), "login");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("copy comm dialog onDestroy");
        if (activity != null && loginReceiver != null) {
            // Unregistering here matches the registration done in initViews.
            activity.unregisterReceiver(loginReceiver);
        }
    }

    /**
     * Listens for the ConfigKeys.updataLoginAccountPwKey action and also requires the msg extra to
     * equal that same key before reloading.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Logger.error("myBroadcastReceive " + intent.getStringExtra("msg"));
                // A missing msg extra makes this equals call throw, which the catch below absorbs.
                if (intent.getStringExtra("msg").equals(ConfigKeys.updataLoginAccountPwKey)) {
                    // Refilled in place, because the saved-account popup shows this same list.
                    lists.clear();
                    lists.addAll(AccountStore.loadAccounts(activity));
                    fillSavedAccount();
                } else {
                    Logger.error("myBroadcastReceive un onRestart ");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };
}
