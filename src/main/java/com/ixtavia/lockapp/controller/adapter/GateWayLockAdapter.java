/*
 * Shows a list of gateway lock names in a list view, one row per name, and reuses row views
 * through a holder kept in each view's tag. Each row shows its name. Unless the name contains one
 * of three markers, the row also shows an add button, and a click on it hands the name and row
 * position to the hosting device-list activity.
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

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.controller.activity.GateWayDeviceListActivity;
import com.ixtavia.lockapp.view.CircleImageView;

import java.util.List;

public class GateWayLockAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<String> lockNames;
    int type=0;

    public GateWayLockAdapter(Context context, List<String> lockNames, int type) {
        this.context = context;
        this.lockNames = lockNames;
        this.type=type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lockNames.size();
    }

    @Override
    public Object getItem(int position) {
        return lockNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_lelock_item, null);
            holder = new ViewHolder(convertView);
            // The holder is kept as the view's tag, so a recycled convertView skips the id lookups
            // on later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String name = lockNames.get(position);
        holder.lockname.setText(lockNames.get(position));
        // A recycled row may arrive with the button hidden, so the button is made visible again
        // before the name check decides.
        holder.addlock.setVisibility(View.VISIBLE);

        // No add button for devices with these names
        if (name.contains("DoDo") || name.contains("DDCW")|| name.contains("DDZW")) {
            holder.addlock.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so it captures this row's name and position and
        // not those of the row the view last showed. The context must be a
        // GateWayDeviceListActivity, or the click throws ClassCastException.
        holder.addlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GateWayDeviceListActivity) context).activateDevice(name,position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.lockimage)
        CircleImageView lockimage;
        @BindView(R.id.lockname)
        TextView lockname;

        @BindView(R.id.addlock)
        ImageView addlock;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
