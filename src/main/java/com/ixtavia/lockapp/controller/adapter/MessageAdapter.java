/*
 * Shows device-sharing records, one row per item, and caches a holder in each row view's tag. Each
 * item is read as a DeviceUser, and three of its fields fill the row's text views.
 */
package com.ixtavia.lockapp.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.model.DeviceUser;

import com.ixtavia.lockapp.R;

import java.util.List;

/**
 * The compiler does not check T, but getView casts every item to DeviceUser. Any other element
 * type throws ClassCastException when its row is drawn.
 */
public class MessageAdapter<T> extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<T> messages;

    public MessageAdapter(Context context, List<T> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_msg_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DeviceUser user = (DeviceUser) messages.get(position);

        // The view named lockerphone shows the creator's nickname, lockowner shows the creator's
        // user id, and lockname shows the device name.
        holder.lockerphone.setText(user.getCreateNickName());
        holder.lockname.setText(user.getDeviceName());
        holder.lockowner.setText(user.getCreateUserId());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.lockname)
        TextView lockname;

        @BindView(R.id.lockowner)
        TextView lockowner;

        @BindView(R.id.lockerphone)
        TextView lockerphone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
