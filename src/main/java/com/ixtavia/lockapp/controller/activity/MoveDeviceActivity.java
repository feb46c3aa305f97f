/*
 * Loads every lock for the stored token, shows them as a selectable list with a substring search,
 * and starts MoveActivity with the chosen lock ids. initViews wires the list and buttons and then
 * calls requestDevices, whose callback refills devices and refreshes the adapter. The list shows
 * either devices or filteredDevices depending on filtering, and the click handler indexes the same
 * list, so the flag and the adapter must change together. Both lists hold the same SessionHolder
 * objects, so a selection made while filtered is still marked when the full list returns.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import app.http.HttpCallback;
import app.http.HttpRequest;

import app.model.GroupListResponse;
import app.model.SessionHolder;
import app.protocol.JsonUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.view.CircleImageView;
import com.ixtavia.lockapp.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lets the user pick locks from every group and passes their ids to MoveActivity; selection
 * is kept in selectedDevices across search filters.
 */
public class MoveDeviceActivity extends BaseActivity{

    @BindView(R.id.lv_device)ListView lv_device;
    @BindView(R.id.iv_back)ImageView iv_back;
    @BindView(R.id.txt_number)TextView txt_number;
    @BindView(R.id.btn_add)Button btn_add;
    @BindView(R.id.edt_lock)EditText edt_lock;
    @BindView(R.id.btn_search)Button btn_search;
    /**
     * Locks the user has ticked, in click order; its size is shown in txt_number and its lockIds
     * go to MoveActivity.
     */
    List<SessionHolder> selectedDevices=new ArrayList<>();
    /**
     * Full lock list from the server; it is cleared and refilled in place so the adapter that
     * wraps it sees the new rows.
     */
    List<SessionHolder> devices=new ArrayList<>();
    /**
     * Subset of devices whose name contains the search text; it holds the same objects as devices,
     * not copies.
     */
    List<SessionHolder> filteredDevices=new ArrayList<>();

    DeviceAdapter adapter;
    /**
     * True while the adapter shows filteredDevices; item clicks use it to choose which list
     * position i refers to.
     */
    boolean filtering=false;

    /**
     * Picks how onSuccess reads the response; 0 means the body is a lock group list.
     */
    int requestMode=0;

    @Override
    protected void initLayoutConfig() {
        layoutId=R.layout.activity_move_device;
    }

    private void hideLoading(){
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }



    // Collects every lock of every group that has a name into the device list
    HttpCallback requestCallback=new HttpCallback() {
        @Override
        public void onStatus(int status) {

        }

        @Override
        public void onError(VolleyError e) {
            if (e.getMessage()!=null){
                Log.e("dfc","<--------------->"+e.getMessage());
            }

            // Errors only log and close the loading dialog; the list keeps its previous contents.
            hideLoading();
        }

        @Override
        public void onSuccess(String s) {
            hideLoading();
            if (requestMode==0){
                Log.e("TAG",s);
                GroupListResponse groupListResponse=JsonUtil.getInstance().fromJson(s,GroupListResponse.class);
                // A non-zero code leaves devices and the list untouched.
                if(groupListResponse.getCode()==0){
                    devices.clear();
                    // Flattens the groups into one list in server order: for example, groups with
                    // 3 and 2 locks, one of them unnamed, give 4 entries.
                    for (int i=0;i<groupListResponse.groups.size();i++){
                        for (int j=0;j<groupListResponse.groups.get(i).getLocks().size();j++){
                            if (groupListResponse.groups.get(i).getLocks().get(j).lockName!=null){
                                Log.e("TAG----->"," ----"+groupListResponse.groups.get(i).getLocks().get(j).lockName);
                                SessionHolder sessionHolder=new SessionHolder(groupListResponse.groups.get(i).getLocks().get(j).lockName,groupListResponse.groups.get(i).getLocks().get(j).lockId,groupListResponse.groups.get(i).getLocks().get(j).lockCode);
                                devices.add(sessionHolder);
                            }
                        }

                    }
                    // The refresh is posted to the UI thread because the list view's adapter must
                    // be notified there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }

        @Override
        public void onJson(JSONObject jsonObject) {

        }
    };

    /**
     * Sends the stored token to the lock list endpoint; the result arrives in requestCallback,
     * which dismisses the loading dialog on both success and error.
     */
    public void requestDevices(){
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        String token = AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN);
        map.put("token", token);
        HttpRequest.send(this, ApiUrls.LOCK_LIST, map, requestCallback,
                this, true);
    }

    @Override
    protected void initViews() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter wraps devices itself, so it must exist before requestDevices runs and its
        // callback calls notifyDataSetChanged.
        adapter=new DeviceAdapter(this,devices);
        lv_device.setAdapter(adapter);
        lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes whichever list the current adapter wraps, so filtering must
                // match the adapter set by the search button.
                if (filtering){
                    // Each click toggles the item's selected flag and adds it to or removes it
                    // from selectedDevices, so clicking a row twice leaves the count unchanged.
                    filteredDevices.get(i).setSelected(!filteredDevices.get(i).isSelected());
                    if (filteredDevices.get(i).isSelected()){
                        selectedDevices.add(filteredDevices.get(i));
                    }else {
                        selectedDevices.remove(filteredDevices.get(i));
                    }
                    // notifyDataSetChanged redraws the rows so the select icon follows the new
                    // flag.
                    txt_number.setText(""+selectedDevices.size());
                    adapter.notifyDataSetChanged();
                }else {
                    devices.get(i).setSelected(!devices.get(i).isSelected());
                    if (devices.get(i).isSelected()){
                        selectedDevices.add(devices.get(i));
                    }else {
                        selectedDevices.remove(devices.get(i));
                    }
                    txt_number.setText(""+selectedDevices.size());
                    adapter.notifyDataSetChanged();
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only query restores the full list with a new adapter.
                if(edt_lock.getText().toString().trim().equals("")){
                    filtering=false;
                    adapter=new DeviceAdapter(MoveDeviceActivity.this,devices);
                    lv_device.setAdapter(adapter);
                }else {
                    filteredDevices.clear();
                    String query=edt_lock.getText().toString().trim();
                    for (int i=0;i<devices.size();i++){
                        // String.contains is a case-sensitive substring match: the query "A1"
                        // matches "DoorA12" but not "doora12".
                        if (devices.get(i).getLockName().contains(query)){
                            filteredDevices.add(devices.get(i));
                        }
                    }
                    filtering=true;
                    // Each search builds a fresh adapter; filteredDevices is cleared and refilled
                    // first so earlier results do not linger.
                    adapter=new DeviceAdapter(MoveDeviceActivity.this,filteredDevices);
                    lv_device.setAdapter(adapter);
                }
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a short toast is shown and MoveActivity is not started.
                if (selectedDevices.size()==0){
                    Toast.makeText(MoveDeviceActivity.this,"请选择设备",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent=new Intent(MoveDeviceActivity.this,MoveActivity.class);
                    // Selected devices are passed on as a comma-separated list
                    String deviceIds="";
                    for (int i=0;i<selectedDevices.size();i++){
                        // Each id is followed by a comma, so two selections give "a,b," with
                        // a trailing comma the receiver must tolerate.
                        deviceIds=deviceIds+selectedDevices.get(i).lockId+",";
                    }
                    // MoveActivity receives the id list as a single string under the "data" extra.
                    intent.putExtra("data",deviceIds);
                    startActivity(intent);
                }

            }
        });


        // Called last so the list, the adapter and the listeners are ready before the response
        // arrives.
        requestDevices();

    }




    /**
     * Plain list adapter over whatever list it is given; it keeps the reference, so changes to
     * that list show after notifyDataSetChanged.
     */
    class DeviceAdapter extends BaseAdapter{
        private List<SessionHolder> items;
        private Context context;
        LayoutInflater inflater;
        public DeviceAdapter(Context context, List<SessionHolder> items) {
            this.items=items;
            this.context=context;
            inflater=LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are just positions, so they shift when the list is filtered.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its ViewHolder stored as the tag only
            // when ListView passes no old view.
            if (view == null) {
                view = inflater.inflate(R.layout.move_lock_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            SessionHolder device = items.get(i);

            holder.lockname.setText(device.getLockName());
            // Only the name, the next text and the select icon are set per row, and next is
            // cleared each time.
            holder.next.setText("");
            // Both branches set the icon from the selected flag toggled by the click handler, so a
            // recycled row always matches its item.
            if (device.selected){
                holder.iv_select.setImageResource(R.mipmap.select_on);
            }else {
                holder.iv_select.setImageResource(R.mipmap.select_off);
            }
            return view;
        }

        class ViewHolder {
            @BindView(R.id.lockimage)
            CircleImageView lockimage;
            @BindView(R.id.lockname)
            TextView lockname;
            @BindView(R.id.lockpower)
            TextView lockpower;
            @BindView(R.id.next)
            TextView next;
            @BindView(R.id.lockitemlayout)
            RelativeLayout lockitemlayout;
            @BindView(R.id.iv_select)
            ImageView iv_select;

            ViewHolder(View view) {
                // Fills the six fields through the matching ViewHolder binding; a view missing
                // from move_lock_item fails here.
                ButterKnife.bind(this, view);
            }

        }
    }
}
