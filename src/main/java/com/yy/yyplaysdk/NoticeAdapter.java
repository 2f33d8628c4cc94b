/*
 * Binds a list of Notice objects to list rows: each row shows one title, and a tap calls
 * OnNoticeClickListener.onItemClick with that row's position. The portrait flag only picks the row
 * background and is fixed per adapter. The list is read live rather than copied.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.yyplaysdk.model.Notice;

import java.util.List;

/**
 * Notice titles for the announcement page (a vertical list in landscape, a row in portrait); a
 * tap reports the notice's position to the listener.
 */
public class NoticeAdapter extends BaseAdapter {
    private final Context context;
    private final List<Notice> notices;
    private final OnNoticeClickListener listener;
    private final boolean portrait;

    public interface OnNoticeClickListener {
        void onItemClick(View v, int position);
    }

    public NoticeAdapter(Context context, List<Notice> notices, OnNoticeClickListener listener, boolean portrait) {
        this.context = context;
        this.notices = notices;
        this.listener = listener;
        this.portrait = portrait;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its row, not its notice, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId("ypd_item_notice_layout"), parent, false);
            // The background is set only on inflation; recycled rows already carry it because
            // portrait never changes.
            view.setBackgroundResource(ResourceUtil.getDrawableId(portrait ? "ypd_item_notice_portait_bg" : "ypd_item_notice_landscape_bg"));
        }
        ((TextView) view.findViewById(ResourceUtil.getId("ypd_tv_notice"))).setText(notices.get(position).getTitle());
        // Set on every bind, so a recycled row reports its current position, not the one it was
        // built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        return view;
    }
}
