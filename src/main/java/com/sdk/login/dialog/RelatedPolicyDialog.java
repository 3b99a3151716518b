/*
 * Shows the related-policy menu: two rows open the policy text dialog, back closes only this
 * dialog, and close removes all fragments through DialogManager. Unlike the login and register
 * dialogs it keeps the close icon visible and listens to it.
 */
package com.sdk.login.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

public class RelatedPolicyDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleText;
    private ImageView backIcon;
    private ImageView closeIcon;
    private RelativeLayout serviceLayout;
    private RelativeLayout privacyLayout;
    @Override
    public void initViews(View view) {
        titleText = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_tip_tv"));
        backIcon = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_back_iv"));
        closeIcon = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_toptile_close_iv"));
        serviceLayout = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_relatedp_toservice_rl"));
        privacyLayout = view.findViewById(ResourceUtil.getResourceId(activity, "id", "lzagn_relatedp_pp_rl"));
        String relatedPolicy = activity.getString(ResourceUtil.getResourceId(activity, "string", "slmmrvd_related_policy"));
        titleText.setText(relatedPolicy);
        backIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
    }

    @Override
    public String getLayoutName() {
        return "ljqfibe_relatedpolicy_dialog";
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            dismiss();
        } else if (v == closeIcon) {
            // Unlike back, which dismisses only this dialog, close removes every fragment
            // DialogManager holds for the activity.
            DialogManager.getInstance().removeAllFragments(activity);
        } else if (v == serviceLayout) {
            // The service row passes "2" and the privacy row "1", matching the agreement and
            // privacy links in the login and register dialogs.
            DialogManager.getInstance().showBigTextDialog(activity, "2");
        } else if (v == privacyLayout) {
            DialogManager.getInstance().showBigTextDialog(activity, "1");
        }
    }
}
