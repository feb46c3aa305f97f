/*
 * Backs a list view with one lock's passwords, using the same card row layout as the lock list but
 * a different icon. Each row shows the password text and, under it, either the forever string or a
 * from-to window built with DateUtil.formatDateTime.
 */
package com.ixtavia.lockapp.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.PasswordItem;
import app.protocol.DateUtil;
import app.protocol.StringUtils;

import com.ixtavia.lockapp.R;

import java.util.List;

/**
 * List adapter for a lock's passwords: the password and its validity.
 */
public class PwdAdapter extends BaseAdapter {
    Context context;
    List<PasswordItem> items;
    LayoutInflater inflater;

    public PwdAdapter(Context context, List<PasswordItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_card_item, null);
        }
        PasswordItem item = items.get(position);
        // An empty from value means the password has no window, and the row reads the forever
        // string. Otherwise from and to are parsed with Long.parseLong, which throws
        // NumberFormatException on any non-numeric text. to is only parsed when from is non-empty.
        convertView.findViewById(R.id.lockimage).setBackgroundResource(R.mipmap.number1);
        ((TextView) convertView.findViewById(R.id.lockname)).setText(item.getPassword());
        ((TextView) convertView.findViewById(R.id.lockpower)).setText(StringUtils.isEmpty(item.getFrom())
                ? context.getString(R.string.forever)
                : DateUtil.formatDateTime(Long.parseLong(item.getFrom())) + "-" + DateUtil.formatDateTime(Long.parseLong(item.getTo())));
        return convertView;
    }
}
