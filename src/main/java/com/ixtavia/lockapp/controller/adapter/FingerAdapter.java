/*
 * Lists FingerRecord entries using the same row layout as the card list, but swaps in its own
 * icon. The ViewHolder built on first inflation rides in the view's tag and is reused when the
 * list recycles that view.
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

import app.model.FingerRecord;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.CircleImageView;

import java.util.List;

public class FingerAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items;
    LayoutInflater inflater;
    boolean selected = false;

    public FingerAdapter(Context context, List<T> items){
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
            convertView = inflater.inflate(R.layout.layout_card_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Elements must be FingerRecord instances whatever T is; others fail the cast.
        FingerRecord finger = (FingerRecord) items.get(position);
        // The background is set on every call, not only at inflation, so recycled rows also stay
        // on this icon.
        holder.lockimage.setBackgroundResource(R.mipmap.fingericon);
        holder.lockname.setText(finger.getName());
        // Both times must be non-null. Two empty strings show the forever string resource. Any
        // other pair is shown unformatted as from, hyphen, to, so a single empty time leaves a
        // dangling hyphen.
        if(finger.getFromTime().equals("")&&finger.getToTime().equals(""))
            holder.lockpower.setText(R.string.forever);
        else
            holder.lockpower.setText(finger.getFromTime()+"-"+finger.getToTime());

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.lockimage)
        CircleImageView lockimage;
        @BindView(R.id.lockname)
        TextView lockname;
        @BindView(R.id.lockpower)
        TextView lockpower;
        @BindView(R.id.next)
        ImageView next;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
