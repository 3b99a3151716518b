/*
 * Dialog that only inflates its notice layout; initViews binds no views or listeners.
 */
package com.sdk.login.dialog;

import android.view.View;

public class NoticeDialog extends BaseDialog {

    @Override
    public String getLayoutName() {
        return "ljqfibe_notice_dialog";
    }

    @Override
    public void initViews(View rootView) {
    }
}
