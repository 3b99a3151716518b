/*
 * Shows a guide image and a confirm image, both loaded from URLs in AppManager's outside config.
 * Tapping the confirm image opens the guide's jump URL in a browser when one is set, then closes
 * the dialog. Only the confirm image has a click listener.
 */
package com.sdk.login.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sdk.login.util.AppManager;
import com.sdk.login.util.ImageUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.BrowserUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

public class OutsideGuideDialog extends BaseDialog implements View.OnClickListener {

    private ImageView guideImage;
    private ImageView confirmImage;

    @Override
    public String getLayoutName() {
        return "ljqfibe_outsguide_dialog";
    }

    @Override
    public void initViews(View rootView) {
        guideImage = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_outside_guide_url_image"));
        confirmImage = rootView.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_outside_make_sure_image"));

        if (AppManager.getInstance().getExtraConfig() != null) {
            ImageUtil.showImage(activity, AppManager.getInstance().getOutsideConfig().getGuide().getGuideImageUrl(), guideImage);
            ImageUtil.showImage(activity, AppManager.getInstance().getOutsideConfig().getGuide().getConfirmImageUrl(), confirmImage);
        }
        // The listener is attached even when no images were loaded, so the dialog can still be
        // closed.
        confirmImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmImage) {
            try {
                if (AppManager.getInstance().getOutsideConfig() != null) {
                    // The browser opens only when the outside config exists and the jump URL is
                    // not empty; dismiss runs in either case.
                    if (!TextUtils.isEmpty(AppManager.getInstance().getOutsideConfig().getGuide().getJumpUrl())) {
                        BrowserUtil.open(activity, AppManager.getInstance().getOutsideConfig().getGuide().getJumpUrl());
                    }
                }
                dismiss();
            } catch (Throwable e) {

            }
        }
    }
}
