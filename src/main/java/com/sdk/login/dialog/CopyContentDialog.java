/*
 * Shows a configured background image and copy text, and the copy button either opens a configured
 * link or copies configured content to the clipboard, depending on state. Every value comes from
 * AppManager's pay copy config, loaded once in initViews. state starts at 0 and moves to 1 when a
 * matching broadcast arrives while this dialog's image view exists, and handleRestart then swaps
 * in the restart image. The receiver is registered with the activity in initViews and unregistered
 * in onDestroy.
 */
package com.sdk.login.dialog;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.login.util.AppManager;
import com.sdk.login.util.ConfigKeys;
import com.sdk.login.util.ImageUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

public class CopyContentDialog extends BaseDialog implements View.OnClickListener{

    private ImageView backgroundImage;
    private ImageView closeButton;
    private ImageView copyButton;
    private TextView copyText;

    private String restartImageUrl = "";
    private String copyContent = "";
    private boolean opened = false;
    private int contentType = 0;
    private String fallbackCopyText = "";
    /**
     * It is 0 until handleRestart runs and 1 afterwards. It selects the copy button's behaviour
     * and stops later broadcasts from restarting again.
     */
    private int state = 0;
    private String url = "";
    private String backgroundUrl = "";
    /**
     * A registration failure is printed and swallowed, and the dialog then keeps working but never
     * leaves state 0.
     */
    private void registerReceiver(){
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConfigKeys.commonCopyDialogKey);
            activity.registerReceiver(this.copyReceiver,intentFilter);
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    public BroadcastReceiver copyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Logger.error("myBroadcastReceive "+intent.getStringExtra("msg")+" code="+state);
                // Both the action filter and the msg extra must equal commonCopyDialogKey, and
                // only a broadcast received in state 0 acts. A broadcast without a msg extra
                // throws inside the try and is only logged.
                if(intent.getStringExtra("msg").equals(ConfigKeys.commonCopyDialogKey) && state == 0){
                    handleRestart();
                } else {
                    Logger.error("myBroadcastReceive un onRestart ");
                }
            } catch (Throwable t){
                t.printStackTrace();
            }
        }
    };

    // Before the broadcast arrives a click opens the link and copies the shown text;
    // afterwards it copies the configured content and closes the dialog.
    private void onCopyClick() {
        try {
            // When the jump URL is empty, the click does nothing at all, neither opening a link
            // nor copying.
            if(state == 0){
                url = AppManager.getInstance().getPayConfig().getCopyConfig().getJumpUrl();
                if (!TextUtils.isEmpty(url)) {
                    opened = true;
                    openUrl(activity, url);
                    copyToClipboard(fallbackCopyText);
                }

            } else {
                copyToClipboard(copyContent);
                // The toast and dismiss happen only in the restart state, and a click in state 0
                // leaves the dialog open.
                Toast.makeText(activity, ResourceUtil.getResId(activity,"string", "slmmrvd_copy_success"), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    private void loadData() {
        try {
            restartImageUrl = AppManager.getInstance().getPayConfig().getCopyConfig().getRestartImageUrl();
            copyContent = AppManager.getInstance().getPayConfig().getCopyConfig().getCopyContent();
            fallbackCopyText = AppManager.getInstance().getPayConfig().getCopyConfig().getCopyText();
            backgroundUrl = AppManager.getInstance().getPayConfig().getCopyConfig().getBackgroundUrl();
            // The config value is parsed as an int last, so a value that is not numeric leaves
            // contentType at 0 and the fields above loaded.
            contentType = Integer.valueOf(AppManager.getInstance().getPayConfig().getCopyConfig().getContentType());
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    public void handleRestart(){
        Logger.error("com onRestart called.");
        // Without a bound image view the state stays 0, so a later broadcast can still trigger the
        // restart.
        if(backgroundImage!= null){
            ImageUtil.showImage(activity, restartImageUrl, backgroundImage);
            state = 1;
        }
    }

    @Override
    public void onClick(View v) {
        if(v == closeButton){
            dismiss();
        }else if(v == copyButton){
            onCopyClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("copy comm dialog onDestroy");
        if(activity != null && copyReceiver != null){
            // A receiver that was never registered throws here; that is only logged.
            try {
                activity.unregisterReceiver(copyReceiver);
            } catch (Throwable t){
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews(View view) {
        backgroundImage = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_comment_background"));
        closeButton = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_common_close_imageview"));
        copyButton = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_comment_bottom_imageview"));
        copyText = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_copy_text"));
        closeButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        loadData();

        ImageUtil.showImage(activity, backgroundUrl, backgroundImage);
        copyText.setText(fallbackCopyText);
        // Registered last, so restartImageUrl is already loaded when a broadcast triggers handleRestart.
        registerReceiver();
    }

    /**
     * Replaces the current primary clip with a plain-text clip labelled "Label".
     */
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }
    /**
     * Opens the URL with an ACTION_VIEW intent from the given context. If no activity handles it,
     * startActivity throws, and onCopyClick's catch only prints it; the fallback text is then not
     * copied, because copying comes after the open.
     */
    public void openUrl(Context context, String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public String getLayoutName() {
        return "ljqfibe_copycontent_dialog";
    }
    
}
