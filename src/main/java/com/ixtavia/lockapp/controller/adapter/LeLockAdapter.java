/*
 * Lists Bluetooth devices found by scanning, one row per device. The scan code can grow, replace
 * or clear the list, and each change is followed by notifyDataSetChanged so the list view redraws.
 * Scan batches are merged by device address, and devices with a null or empty name are skipped. In
 * mode 0, each named row without one of three name markers offers an add button that passes the
 * device address and name to the hosting lock-list activity. In any other mode, rows show only the
 * name.
 */
package com.ixtavia.lockapp.controller.adapter;

import android.bluetooth.BluetoothDevice;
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
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.activity.LockListActivity;
import com.ixtavia.lockapp.view.CircleImageView;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import java.util.List;

public class LeLockAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<BluetoothDevice> devices;
    boolean enabled = false;
    /**
     * A value of 0 shows the add button for eligible devices, and every other value hides it on
     * all rows.
     */
    int mode = 0;


    public LeLockAdapter(Context context, List<BluetoothDevice> devices, int mode) {
        this.context = context;
        this.devices = devices;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    public void addDevice(BluetoothDevice device) {
        // List.contains relies on BluetoothDevice.equals, which compares hardware addresses, so a
        // device that is already listed is neither added again nor redrawn.
        if (!devices.contains(device)) {
            devices.add(device);
            notifyDataSetChanged();
        }
    }

    public void clearDevices() {
        devices.clear();
        notifyDataSetChanged();
    }

    public void setDevices(List<BluetoothDevice> devices) {
        // The list given to the constructor stays the backing list, because its contents are
        // swapped while the reference is kept.
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    /**
     * This matches the whole upper-cased name exactly. It is not called in this class.
     */
    private boolean isKnownName(String name) {
        for (int i = 0; i < AppConfig2.knownLockNames.size(); i++) {
            if (AppConfig2.knownLockNames.get(i).equals(name.toUpperCase())) {
                return true;
            }
        }

        return false;
    }

    public void addScanResults(List<ScanResult> results) {
        // findDevice searches the live list, so a device seen twice in one batch is added only on
        // its first result, since that first add is already in the list.
        for (ScanResult result : results) {
            BluetoothDevice device = findDevice(result);
            if (device == null) {
                if (result.getDevice().getName() != null && !result.getDevice().getName().equals("")) {
                    devices.add(result.getDevice());
                }
            }
        }
        // This notifies once per batch, even when nothing was added.
        notifyDataSetChanged();
    }


    /**
     * Linear search that compares address strings and returns the listed device, or null when none
     * matches.
     */
    private BluetoothDevice findDevice(ScanResult result) {
        for (BluetoothDevice device : devices) {
            if (device.getAddress().equals(result.getDevice().getAddress())) {
                return device;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_lelock_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BluetoothDevice device = devices.get(position);

        if (mode == 0) {
            // A recycled row may have had its button hidden, so the button is shown again before
            // the name decides.
            holder.addlock.setVisibility(View.VISIBLE);
            // A device with a null name shows no name and no add button.
            if (device != null && device.getName() != null) {
                holder.lockname.setText(device.getName());

                if (device.getName().contains("DoDo") || device.getName().contains("DDCW") || device.getName().contains("DDZW")) {
                    holder.addlock.setVisibility(View.GONE);
                } else {
                    holder.addlock.setVisibility(View.VISIBLE);
                    // The listener is set on each bind so the click uses this row's device. The
                    // context must be a LockListActivity, or the click throws ClassCastException.
                    holder.addlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((LockListActivity) context).startAddLock(device.getAddress(), device.getName());
                        }
                    });
                }
            } else {
                holder.lockname.setText("");
                holder.addlock.setVisibility(View.GONE);
            }
        } else {
            holder.addlock.setVisibility(View.GONE);
            if (device != null && device.getName() != null) {
                holder.lockname.setText(device.getName());
            }
        }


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
