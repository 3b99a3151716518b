/*
 * Holds the storage key names that AccountStore and AppManager pass to SpUtil, the login-type
 * codes, and two mutable static fields. typeOne and typeTwo are the values that
 * handleLoginResponse compares its loginType argument against.
 */
package com.sdk.login.util;

public class ConfigKeys {
    public static final String gaidKey = "gaidKey";
    public static final String loginTokenKey = "yxutlLoginTokenKey";
    public static final String loginTokenExpireKey = "yxutlLoginTokenExpireKey";
    public static final String loginResKey = "yxutlLoginResKey";
    public static final String loginAccountKey = "yxutlLoginAccountKey";
    public static final String userAccountListKey = "yxutlUserAccountListKey";
    public static final String pswFastKey = "yxutlPswFastKey";
    public static final String facebookAccountKey = "yxutlFacebookAccountKey";
    /**
     * The three comment keys are prefixes: AppManager appends an account name to each, giving one
     * stored value per account.
     */
    public static final String commentShowCountKey = "yxutlCommentShowCountKey";
    public static final String commentLevelKey = "yxutlCommentLevelKey";
    public static final String commentDeliverGoodsKey = "yxutlCommentIHaveDeliverGoodsKey";
    public static final String firstClickFastLogin = "yxutlifirstClickFastLogin";
    public static final String firstStartApp = "yxutlifirstStartApp";
    public static final String commonCopyDialogKey = "com.commoncopy.dialog";
    public static final String updataLoginAccountPwKey = "com.updata.login.accountpw";
    /**
     * This field and pendingState are mutable statics, unlike the other fields, so their values
     * are process-wide shared state.
     */
    public static int loginType = -1;
    public static final int loginTypeFacebookReport = 99;
    public static final int loginTypeFacebook = 100;
    public static final int loginTypeGoogle = 101;
    public static int pendingState;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
}
