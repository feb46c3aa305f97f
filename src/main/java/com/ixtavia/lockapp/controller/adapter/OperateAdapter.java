/*
 * Renders a lock's operation log in a list view, one row per entry, and reuses row views through a
 * holder kept in the tag. Each entry is read as an OperationLog2. Its type code picks the row icon
 * and the label. The label is a localized action string joined by "-" to a user name, a password
 * kind or a card name. The entry's creation time is formatted below the label. A non-empty
 * password value is also shown in its own field.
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

/**
 * getView casts each item to OperationLog2, so the list must hold only that type.
 */
public class OperateAdapter<T> extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<T> operations;

    public OperateAdapter(Context context, List<T> operations) {
        this.context = context;
        this.operations = operations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return operations.size();
    }

    @Override
    public Object getItem(int position) {
        return operations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_operate_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OperationLog2 log = (OperationLog2) operations.get(position);

        // The field is cleared in the empty case, because a recycled row could still show the
        // previous entry's password.
        if (log.getPvalue() != null && !log.getPvalue().equals("")) {
            holder.pwd.setText("密码:" + log.getPvalue());
        }else {
            holder.pwd.setText("");
        }

        // Type codes are compared as strings, so getType must not return null. Codes 1 to 5, 10,
        // 11 and 12 each pick an icon and an action label followed by the user name. Codes 8 and 9
        // consult more fields.
        if (log.getType().equals("1")) {
            holder.lockimage.setBackgroundResource(R.mipmap.opendoor1);
            holder.operationtype.setTextColor(context.getResources().getColor(R.color.ziclolr));
            holder.operationtype.setText(context.getResources().getString(R.string.opendoortype) + "-" + log.getUserName());

        } else if (log.getType().equals("2")) {
            holder.lockimage.setBackgroundResource(R.mipmap.number1);
            holder.operationtype.setTextColor(context.getResources().getColor(R.color.ziclolr));

            holder.operationtype.setText(context.getResources().getString(R.string.setpwd) + "-" + log.getUserName());

        } else if (log.getType().equals("3")) {
            holder.lockimage.setBackgroundResource(R.mipmap.number1);
            holder.operationtype.setTextColor(context.getResources().getColor(R.color.ziclolr));
            holder.operationtype.setText(context.getResources().getString(R.string.deletepwd) + "-" + log.getUserName());
        } else if (log.getType().equals("4")) {
            holder.lockimage.setBackgroundResource(R.mipmap.rfcard);
            holder.operationtype.setTextColor(context.getResources().getColor(R.color.ziclolr));
            holder.operationtype.setText(context.getResources().getString(R.string.addcard1) + "-" + log.getUserName());
        } else if (log.getType().equals("5")) {
            holder.lockimage.setBackgroundResource(R.mipmap.rfcard);
            holder.operationtype.setTextColor(context.getResources().getColor(R.color.ziclolr));
            holder.operationtype.setText(context.getResources().getString(R.string.deletecard1) + "-" + log.getUserName());
        } else if (log.getType().equals("10")) {
            holder.lockimage.setBackgroundResource(R.mipmap.user1);
            holder.operationtype.setTextColor(context.getResources().getColor(R.color.ziclolr));
            holder.operationtype.setText(context.getResources().getString(R.string.authuser1) + "-" + log.getUserName());
        } else if (log.getType().equals("8")) {
            holder.lockimage.setBackgroundResource(R.mipmap.number1);
            holder.operationtype.setTextColor(context.getResources().getColor(R.color.ziclolr));
            // Without both a data id and an operation id, the entry is labelled with the user
            // name. With both, the name field decides the suffix instead.
            if (log.getDataId() == null || log.getOptId() == null) {
                holder.operationtype.setText(context.getResources().getString(R.string.openbypass) + "-" + log.getUserName());
            } else {
                // The name field holds the password kind
                if (log.getName().equals("1")) {
                    // A kind that matches none of the branches falls back to the user name. For
                    // example, a name of "2" still yields the openbypass label followed by the
                    // user name.
                    holder.operationtype.setText(context.getResources().getString(R.string.openbypass) + "-" + context.getResources().getString(R.string.managerpwd));
                } else if (log.getName().equals("7")) {
                    holder.operationtype.setText(context.getResources().getString(R.string.openbypass) + "-" + context.getResources().getString(R.string.clearpwd));
                } else if (log.getName().equals("6")) {
                    holder.operationtype.setText(context.getResources().getString(R.string.openbypass) + "-" + context.getResources().getString(R.string.allpwd));
                } else if (log.getName().equals("5")) {
                    holder.operationtype.setText(context.getResources().getString(R.string.openbypass) + "-" + context.getResources().getString(R.string.offlinepwd));
                } else if (log.getName().equals("4")) {
                    holder.operationtype.setText(context.getResources().getString(R.string.openbypass) + "-" + context.getResources().getString(R.string.zdypwd));
                } else if (log.getName().equals("3")) {
                    holder.operationtype.setText(context.getResources().getString(R.string.openbypass) + "-" + context.getResources().getString(R.string.seehousepwd));
                } else {
                    holder.operationtype.setText(context.getResources().getString(R.string.openbypass) + "-" + log.getUserName());
                }
            }

            // Worked example: type "8", both ids set, name "5" and pvalue "1234" gives the
            // openbypass string, "-", the offlinepwd string, then "-1234". The pwd field shows
            // 密码:1234.
            if (log.getPvalue() != null && !log.getPvalue().equals("")) {
                String str = holder.operationtype.getText().toString();
                holder.operationtype.setText(str + "-" + log.getPvalue());
            }
        } else if (log.getType().equals("9")) {
            holder.lockimage.setBackgroundResource(R.mipmap.rfcard);
            holder.operationtype.setTextColor(context.getResources().getColor(R.color.ziclolr));
            // Card entries follow the same id rule as type 8. With both ids present, however, the
            // suffix is the name field itself rather than a mapped string.
            if (log.getDataId() == null || log.getOptId() == null) {
                holder.operationtype.setText(context.getResources().getString(R.string.openbymf) + "-" + log.getUserName());
            } else {
                holder.operationtype.setText(context.getResources().getString(R.string.openbymf) + "-" + log.getName());
            }
        } else if (log.getType().equals("11")) {
            holder.lockimage.setBackgroundResource(R.mipmap.lock);
            holder.operationtype.setTextColor(context.getResources().getColor(R.color.ziclolr));
            holder.operationtype.setText(context.getResources().getString(R.string.allopenmodel) + "-" + log.getUserName());
        } else if (log.getType().equals("12")) {
            // Type 12 renders exactly like type 11, with the same icon and the same label.
            holder.lockimage.setBackgroundResource(R.mipmap.lock);
            holder.operationtype.setTextColor(context.getResources().getColor(R.color.ziclolr));
            holder.operationtype.setText(context.getResources().getString(R.string.allopenmodel) + "-" + log.getUserName());
        } else {
            // Unmatched codes, such as 6 or 7, show the lock icon and an empty label.
            holder.lockimage.setBackgroundResource(R.mipmap.lock);
            holder.operationtype.setText("");
        }

        // getCreateTime must be a numeric string. Long.parseLong throws NumberFormatException on
        // null, empty or non-digit text, and that makes this row's bind fail.
        holder.operationtime.setText(DateUtil.formatDateTime(Long.parseLong(log.getCreateTime())));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.lockimage)
        CircleImageView lockimage;

        @BindView(R.id.next)
        ImageView next;


        @BindView(R.id.operationtype)
        TextView operationtype;

        @BindView(R.id.operationtime)
        TextView operationtime;

        @BindView(R.id.pwd)
        TextView pwd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
