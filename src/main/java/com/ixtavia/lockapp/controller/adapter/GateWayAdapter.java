/*
 * Presents gateway devices as list rows, each labelled with the device's remark. Row views and
 * their ViewHolders are created once and then recycled through the view tag.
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

import app.model.GatewayDevice;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.CircleImageView;

import java.util.List;

public class GateWayAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items;
    LayoutInflater inflater;
    boolean selected = false;

    public GateWayAdapter(Context context, List<T> items) {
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
        // A null convertView means the list has no view to recycle, so a new row is inflated and
        // its holder stored as the tag for later calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_gateway_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The list must contain GatewayDevice objects regardless of T, or this cast throws.
        GatewayDevice gateway = (GatewayDevice) items.get(position);
        // Only the name is written here. gateimage and gatepower are never set, so they show what
        // the layout gives them.
        holder.gatename.setText(gateway.getRemark());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.gateimage)
        CircleImageView gateimage;
        @BindView(R.id.gatename)
        TextView gatename;
        @BindView(R.id.gatepower)
        TextView gatepower;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
