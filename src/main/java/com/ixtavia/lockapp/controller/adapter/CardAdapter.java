/*
 * Lists card records as rows that show a name and a validity span. Rows are built from the card
 * item layout once and then recycled. The ViewHolder kept in each view's tag lets later calls skip
 * the view lookups.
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

import app.model.CardRecord;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.CircleImageView;

import java.util.List;

public class CardAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items;
    LayoutInflater inflater;
    boolean selected = false;

    public CardAdapter(Context context, List<T> items){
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
        // The list must hold CardRecord objects; any other element type throws ClassCastException.
        CardRecord card = (CardRecord) items.get(position);
        holder.lockname.setText(card.getName());
        // The row shows the forever string resource only when both times are empty strings.
        // Otherwise the two strings are joined raw with a hyphen, so from "a" and to "" gives
        // "a-". A null time throws NullPointerException here.
        if(card.getFromTime().equals("")&&card.getToTime().equals(""))
            holder.lockpower.setText(R.string.forever);
        else
            holder.lockpower.setText(card.getFromTime()+"-"+card.getToTime());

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
