/*
 * Asks the user to confirm leaving: cancel dismisses the dialog, while confirm finishes the
 * activity and then ends the whole process.
 */
package com.sdk.login.dialog;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

public class ExitAppDialog extends BaseDialog implements View.OnClickListener {

    private Button cancelButton;
    private Button confirmButton;

    @Override
    public void initViews(View view) {
        cancelButton = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_exit_cancel_btn"));
        confirmButton = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_exit_confirm_btn"));
        activity.getString(ResourceUtil.getResourceId(this.activity, "string", "slmmrvd_exit_game"));
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            dismiss();
        } else if (view == confirmButton) {
            try {
                // finish only schedules teardown, and System.exit(0) stops the process right
                // after, so the activity's remaining lifecycle callbacks may never run.
                activity.finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());//强制性退出APP不给APP过多时间做善后工作！可能会有不可预料的后果！
            } catch (Throwable ex) {
                Log.i("error", ex.getMessage());
            }
        }
    }

    @Override
    public String getLayoutName() {
        return "ljqfibe_exitapp_dialog";
    }

}
