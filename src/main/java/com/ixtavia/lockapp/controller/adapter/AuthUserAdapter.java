/*
 * Adapts a list of device users to an Android list view, one row each. A row shows the user's
 * nickname after a fixed label and, when a start time is present, a date range. Views are recycled
 * through the row's tag, which holds the ViewHolder filled on first inflation.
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

import app.model.DeviceUser;
import app.protocol.DateUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.CircleImageView;

import java.util.List;

public class AuthUserAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items;
    LayoutInflater inflater;

    public AuthUserAdapter(Context context, List<T> items){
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
            convertView = inflater.inflate(R.layout.layout_authusr_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The list must hold DeviceUser objects whatever T is; other elements throw
        // ClassCastException.
        DeviceUser user = (DeviceUser) items.get(position);
        // A null nickname is appended as the text "null", following Java string concatenation.
        holder.operationtype.setText(context.getResources().getString(R.string.authusername)+user.getNickName());
        // Rows with no start time show no range. The end time is parsed unchecked and throws if
        // null or non-numeric.
        if(user.getValideFrom()!=null&&!user.getValideFrom().equals(""))
            holder.operationtime.setText(DateUtil.formatDate(Long.parseLong(user.getValideFrom()))+"-"+DateUtil.formatDate(Long.parseLong(user.getValideTo())));
        else
            holder.operationtime.setText("");

        // Both branches of the check above set operationtime, so a recycled row never keeps the
        // previous user's range. lockimage and next are not touched here, so they keep what the
        // layout defines.
        return convertView;
    }

    class ViewHolder{
        @BindView(R.id.lockimage)
        CircleImageView lockimage;
        @BindView(R.id.operationtype)
        TextView operationtype;
        @BindView(R.id.operationtime)
        TextView operationtime;
        @BindView(R.id.next)
        ImageView next;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
