/*
 * Shows a modal, untitled loading dialog with an optional hint text, which neither an outside
 * touch nor the back key can close. Building the view starts a 15 second countdown whose finish
 * dismisses the dialog, and destroying the fragment cancels that countdown.
 */
package com.pribeza.jikguvadiwwk.cjahdLoading;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

public class LoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    private CountDownTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The transparent window background leaves the inflated layout to draw the dialog's
        // visible shape; the no-title feature is requested here, before the view is returned.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);

        View view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "layout", "ljqfibe_dialog_loading"), container);
        TextView textView = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "id", "lzagn_loading_dialoghint_tv"));
        Bundle bundle = getArguments();
        // With no "msg" argument the hint keeps whatever text the layout gives it; a "msg" that is
        // null or empty hides the hint view entirely.
        if (bundle != null && bundle.containsKey("msg")) {
            String message = bundle.getString("msg");
            if (TextUtils.isEmpty(message)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(message);
            }
        }
        startCountDown();
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every back key event, press and release alike, so back never
        // cancels the dialog; all other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling stops onFinish from firing later and calling dismiss on a fragment that
            // is already destroyed.
            if (timer != null) timer.cancel();
        } catch (Throwable e) {
            Log.i("OjjlgILoadingDialog", "onDestory e=" + e.toString());
        }
    }

    public void startCountDown() {
        try {
            // onTick is empty, so only the 15 second total matters; the 1000 ms interval has no
            // visible effect.
            long totalTime = 15 * 1000;
            timer = new CountDownTimer(totalTime, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Skips the dismiss when the fragment has no host activity or the host is
                    // finishing; any error thrown by cancel or dismiss is swallowed.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    timer.cancel();
                                    LoadingDialog.this.dismiss();
                                } catch (Throwable e) {
                                }
                            }
                        });
                    }
                }
            };
            timer.start();
        } catch (Throwable e) {
        }
    }

}
