/*
 * Backs a list view with a list of locks. The list is held by reference, and getCount and getItem
 * read it directly. getView fills one reusable card row per position. Each element is cast to
 * LockInfo in getView, so every element must be a LockInfo, whatever T is declared as.
 */
package com.ixtavia.lockapp.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.LockInfo;

import com.ixtavia.lockapp.R;

import java.util.List;

/**
 * List adapter for locks: each row shows the lock's name and its serial number.
 */
public class LockAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items;
    LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied, so changes to it appear once the view is told the
     * data changed.
     */
    public LockAdapter(Context context, List<T> items) {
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
        // Rows are recycled: a view handed back by the list is reused, and only its image and two
        // texts are set again, so each row must set all three.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_card_item, null);
        }
        LockInfo lock = (LockInfo) items.get(position);
        convertView.findViewById(R.id.lockimage).setBackgroundResource(R.mipmap.lockicon);
        ((TextView) convertView.findViewById(R.id.lockname)).setText(lock.getNickname());
        ((TextView) convertView.findViewById(R.id.lockpower)).setText(lock.getSn());
        return convertView;
    }
}
