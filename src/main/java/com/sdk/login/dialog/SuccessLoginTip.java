/*
 * Shows a banner with the logged-in account name across the top of the activity's content, then
 * removes it about three seconds later. The constructor inflates the view, attaches it and fills
 * the name, so creating the object is enough to show it. A countdown timer calls dismiss when it
 * ends, and dismiss can also be called earlier. Once dismissed, the view reference is cleared,
 * after which refreshName has no effect.
 */
package com.sdk.login.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.login.util.AppManager;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

public class SuccessLoginTip {
    private Activity activity = null;
    private String tipTag = "Ojjlg_SuccessLoginTip";
    public View tipView = null;
    private TextView nameText;
    private WindowManager windowManager;
    private CountDownTimer dismissTimer;

    public SuccessLoginTip(Activity context) {
        activity = context;
        // Showing happens during construction, so there is no separate call to make before the tip
        // appears.
        showTip();
    }

    /**
     * 生成并显示提示，3 秒后自动移除
     */
    private void showTip() {
        LayoutInflater inflate = LayoutInflater.from(activity);
        int layoutId = ResourceUtil.getResourceId(activity, "layout", "ljqfibe_successlogin_tip");
        // Inflating with no parent means the layout's own root sizing is not applied; the params
        // below set width, height and placement instead.
        tipView = inflate.inflate(layoutId, null);
        int nameId = ResourceUtil.getResourceId(activity, "id", "lzagn_successlogin_uname_tv");
        nameText = tipView.findViewById(nameId);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Full width and pinned to the top centre of the activity's content frame.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        activity.addContentView(tipView, layoutParams);

        refreshName(false);

        // Runs for 3000 ms with 1000 ms ticks; onTick does nothing, so the only effect is the
        // dismiss in onFinish about three seconds after start.
        dismissTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                SuccessLoginTip.this.dismiss();
            }
        };
        dismissTimer.start();
    }

    public void dismiss() {
        try {
            // Cancelling means an early manual dismiss also stops the pending timed callback.
            if (dismissTimer != null) {
                dismissTimer.cancel();
            }

            if (tipView != null) {
                // The parent is null if the view has already been detached, so removal is skipped
                // rather than failing.
                ViewGroup viewGroup = (ViewGroup) (tipView.getParent());
                if (viewGroup != null) {
                    viewGroup.removeView(tipView);
                }
                // Clearing the reference marks the tip as gone, so later refreshName or dismiss
                // calls skip the view.
                tipView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshName(boolean akPrefix) {
        if (tipView != null) {
            // Makes the view visible again and rewrites the name from the current login account,
            // but only while the tip is still attached.
            tipView.setVisibility(View.VISIBLE);
            if (nameText != null) {
                nameText.setText(AppManager.getInstance().getLoginConfigAccount().getAccountName());
            }
        }
    }
}
