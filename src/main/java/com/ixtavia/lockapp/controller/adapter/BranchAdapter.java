/*
 * Shows a list of group members as rows that hold only a name. On first use, getView inflates a
 * row and stores its ViewHolder in the view's tag. On later calls it reuses both from the view the
 * list hands back.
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

import app.model.GroupMember;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.CircleImageView;

import java.util.List;

public class BranchAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items;
    LayoutInflater inflater;
    boolean selected = false;

    public BranchAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count follows the list given to the constructor, which is held rather than copied,
        // so later changes to that list show up once the list view is notified.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_brach_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Elements must be GroupMember instances despite the type parameter, or the cast throws.
        GroupMember member = (GroupMember) items.get(position);
        holder.lockname.setText(member.getName());
        // The secondary text view is hidden on every call, so each row, new or recycled, lays out
        // with the name alone.
        holder.lockpower.setVisibility(View.GONE);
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
