/*
 * List adapter that shows one string per row. It inflates a layout looked up by resource name and
 * fills its text view, and subclasses reuse the items list and override getView.
 */
package com.pribeza.jikguvadiwwk.cjahdadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

/**
 * One text row per item.
 */
public class ItemAdapter extends BaseAdapter {

    protected final Context context;
    /**
     * Starts as an empty list, so getCount is 0 before setItems runs.
     */
    protected List<String> items = new ArrayList<>();

    public ItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * items must not be null, since getCount calls size() on it; the list is kept as passed, not
     * copied.
     */
    public void setItems(List<String> items) {
        this.items = items;
        // Tells the attached list view to redraw with the new rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered, and a reused row keeps its inflated
        // layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ljqfibe_chooseptype_item"), parent, false);
        }
        // Layout and view ids are resolved by name at run time through ResourceUtil.
        TextView textView = convertView.findViewById(ResourceUtil.getIdentifier(context, "id", "lzagn_chooseptype_item_tv"));
        textView.setText(items.get(position));
        return convertView;
    }
}
