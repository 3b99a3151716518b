/*
 * Shows a titled list of four fixed entries, a through d, through an ItemAdapter, with only the
 * close button active. initViews binds the views, hides back and fills the adapter. No item click
 * listener is set, so tapping an entry triggers nothing here, and close removes all DialogManager
 * fragments for the activity.
 */
package com.sdk.login.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.pribeza.jikguvadiwwk.cjahdadapter.ItemAdapter;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

public class ChooseTypeDialog extends BaseDialog implements View.OnClickListener{

    private TextView titleView;
    private ImageView backButton;
    private ImageView closeButton;
    private ListView typeListView;
    private ItemAdapter typeAdapter;
    private List<String> typeItems = new ArrayList<>();

    @Override
    public void initViews(View view) {
        titleView = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_toptile_tip_tv"));
        backButton = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_toptile_back_iv"));
        closeButton = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_toptile_close_iv"));
        typeListView = view.findViewById(ResourceUtil.getResId(activity,"id","lzagn_ptype_lv"));

        String title = activity.getString(ResourceUtil.getResId(activity,"string","slmmrvd_choose_p"));
        titleView.setText(title);
        // Back is hidden because this screen offers only close, and onClick accordingly handles
        // closeButton alone.
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(this);
        typeAdapter = new ItemAdapter(activity);
        typeItems.add("a");
        typeItems.add("b");
        typeItems.add("c");
        typeItems.add("d");
        // The items are added to the field list before it is handed to the adapter and then to the
        // list view.
        typeAdapter.setItems(typeItems);
        typeListView.setAdapter(typeAdapter);
    }

    @Override
    public void onClick(View v) {
        if(v == closeButton){
            DialogManager.getInstance().removeAllFragments(activity);
        }
    }

    @Override
    public String getLayoutName() {
        return "ljqfibe_chooseptype_dialog";
    }
    
}
