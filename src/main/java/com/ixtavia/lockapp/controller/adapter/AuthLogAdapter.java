/*
 * Feeds a list of authorization log entries to an Android list view, one row per entry. When the
 * list passes a row back, getView reuses that view and its tagged holder; otherwise it inflates
 * the row layout and tags it with a new holder. Each row shows a user name, an authorized user
 * with a role label, a validity period and a creation time, the times parsed from numeric strings.
 */
package com.ixtavia.lockapp.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.model.OperationLog2;
import app.protocol.DateUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.CircleImageView;

import java.util.List;

public class AuthLogAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items;
    LayoutInflater inflater;

    public AuthLogAdapter(Context context, List<T> items) {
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
        ViewHolder holder = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.layout_authlog_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Although the list is typed by T, it must hold OperationLog2 objects; any other element
        // throws ClassCastException here.
        OperationLog2 log = (OperationLog2) items.get(position);
        holder.operationtype.setText(log.getUserName());
        // A failure in either line leaves beizhu or time empty, since the exception is only printed.
        holder.beizhu.setText("");
        holder.time.setText("");
        try{
            // Permission "1" picks the first role label and any other value picks the second. A
            // null permission throws inside the try, which leaves the field empty.
            holder.beizhu.setText(log.getAuthUsername()+"("+(log.getPermission().equals("1")?"管理员":"非管理员")+")");
            holder.time.setText("有效期:"+DateUtil.formatTime(Long.parseLong(log.getFromTime()))+" - "+DateUtil.formatTime(Long.parseLong(log.getToTime())));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Unlike the two parses above, this one is not caught, so a null or non-numeric creation
        // time throws out of getView.
        holder.operationtime.setText(DateUtil.formatTime(Long.parseLong(log.getCreateTime())));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.lockimage)
        CircleImageView lockimage;
        @BindView(R.id.operationtype)
        TextView operationtype;
        @BindView(R.id.operationtime)
        TextView operationtime;
        @BindView(R.id.next)
        ImageView next;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.beizhu)
        TextView beizhu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
