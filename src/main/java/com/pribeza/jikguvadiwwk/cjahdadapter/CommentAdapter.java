/*
 * Star row for a rating choice. It reuses the base adapter's list, and only getView is overridden,
 * to pick a lit or dim star image for each row.
 */
package com.pribeza.jikguvadiwwk.cjahdadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

/**
 * Rating stars: every star up to selectedPosition is shown lit, the rest dim. -1 lights none.
 */
public class CommentAdapter extends ItemAdapter {

    /**
     * Set directly by callers; assigning it does not redraw, so the list must be refreshed to show
     * a new choice.
     */
    public int selectedPosition = -1;

    public CommentAdapter(Context context, List<String> items) {
        super(context);
        // Replaces the base class's empty list with the caller's list, the same object rather than
        // a copy, so later changes to it show after a refresh.
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the item layout only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ljqfibe_comment_item"), parent, false);
        }
        ImageView starView = convertView.findViewById(ResourceUtil.getIdentifier(context, "id", "lzagn_comment_item_iv"));
        // Worked example: with selectedPosition 2, positions 0, 1 and 2 get the lit image and 3
        // and 4 get the dim one.
        String star = position <= selectedPosition ? "dsrztr_good_reputation_show" : "dsrztr_good_reputation_hide";
        starView.setImageResource(ResourceUtil.getIdentifier(context, "drawable", star));
        return convertView;
    }
}
