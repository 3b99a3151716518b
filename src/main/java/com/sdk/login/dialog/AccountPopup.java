/*
 * Shows the caller's account list below an anchor view; each row has the account name and a delete
 * icon. The adapter reads the List the caller passed in, not a copy, so changes made by the caller
 * or the delete callback appear after notifyDataSetChanged. Row clicks go straight to the supplied
 * OnItemClickListener, and deletes go through ItemsCallback with the row position.
 */
package com.sdk.login.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import com.pribeza.jikguvadiwwk.cjahdlistener.ItemsCallback;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.sdk.login.entity.Account;

/**
 * Drop-down list of the saved accounts. A row click goes to the caller's item listener; the
 * row's delete icon hands the position and the list to the delete callback and closes the popup.
 */
public class AccountPopup<T extends Account> extends PopupWindow {

    private final Activity activity;
    private final List<T> accounts;
    private final ItemsCallback deleteCallback;
    /**
     * Each method reads accounts directly, so the count and the rows reflect the list's current
     * contents.
     */
    private final BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given; a recycled row is rebound
            // below.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "ljqfibe_select_account_item"), parent, false);
            }
            TextView nameText = convertView.findViewById(ResourceUtil.getIdentifier(activity, "id", "lzagn_select_account_item_tv"));
            nameText.setText(accounts.get(position).getAccount());
            // A new listener is set on every bind and replaces the one from the row's earlier
            // position, so the captured position always matches the row shown.
            convertView.findViewById(ResourceUtil.getIdentifier(activity, "id", "lzagn_select_account_item_delete_iv")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast is unchecked but holds because T extends Account. The callback gets
                    // the live list and the tapped index.
                    deleteCallback.onItemsLoaded(position, (List<Account>) accounts);
                    // Refreshes the rows after the callback may have changed the list, then closes
                    // the popup.
                    notifyDataSetChanged();
                    dismiss();
                }
            });
            return convertView;
        }
    };

    public AccountPopup(Activity activity, List<T> accounts, AdapterView.OnItemClickListener itemClickListener, ItemsCallback deleteCallback) {
        this.activity = activity;
        this.accounts = accounts;
        this.deleteCallback = deleteCallback;
        // Inflated with no parent, so the root's layout params are ignored and the size comes from
        // setWidth and setHeight.
        View contentView = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "ljqfibe_select_account_dialog"), null);
        ListView listView = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "lzagn_select_account_lv"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and given a non-null background, so a touch outside the
        // popup or the back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // As wide as the field it drops from, showing the list as it is now.
        setWidth(anchor.getWidth());
        adapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
    }
}
