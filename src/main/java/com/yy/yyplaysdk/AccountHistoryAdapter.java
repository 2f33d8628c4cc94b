/*
 * ListView adapter over a list of stored logins that the caller owns. getView reuses the row it is
 * given, or inflates one, then sets the account text and rebinds the delete button to the item at
 * this position. A click only calls the listener; the adapter never changes the list itself.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;

import java.util.List;

/**
 * The stored accounts in a list: each row shows the account and a delete button that asks the
 * OnAccountDeleteListener. The list is shared with the caller, so notifyDataSetChanged shows its
 * changes.
 */
public class AccountHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<JLoginHistoryItem> items;
    private final OnAccountDeleteListener listener;

    public interface OnAccountDeleteListener {
        void onDelete(JLoginHistoryItem item);
    }

    public AccountHistoryAdapter(Context context, List<JLoginHistoryItem> items, OnAccountDeleteListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem and getView are never asked for a position in it.
        return items == null ? 0 : items.size();
    }

    @Override
    public JLoginHistoryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are found by name through ResourceUtil, so the layout ypd_item_account must
        // contain ypd_tv_account_item_nick and ypd_iv_account_item_delete.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId("ypd_item_account"), parent, false);
        final JLoginHistoryItem item = getItem(position);
        ((TextView) row.findViewById(ResourceUtil.getId("ypd_tv_account_item_nick"))).setText(item.account);
        // A recycled row gets a new click listener on every bind, so the button deletes the item
        // the row shows now, not the one it first held.
        row.findViewById(ResourceUtil.getId("ypd_iv_account_item_delete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(item);
            }
        });
        return row;
    }
}
