/*
 * Shows the operation log of one lock in a swipe list whose single menu item deletes an entry. The
 * lock arrives in the intent as a LockInfo under "bean". initViews builds the loading dialog, the
 * swipe menu and the adapter over items, then calls loadList. A menu click records
 * selectedPosition and calls deleteItem. Both requests go through HttpRequest.send with the same
 * requestCallback, and requestType, set just before each send, tells onSuccess whether to parse
 * the reply as a log list or as a delete result.
 */
package com.ixtavia.lockapp.controller.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.http.HttpCallback;
import app.http.HttpRequest;

import app.model.BaseResponse;
import app.model.LockInfo;
import app.model.OpLogResponse;
import app.model.OperationLog2;

import app.protocol.DensityUtils;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.adapter.OperateAdapter;
import com.ixtavia.lockapp.view.LoadingDialog;
import com.ixtavia.lockapp.view.swipe.SwipeMenu;
import com.ixtavia.lockapp.view.swipe.SwipeMenuCreator;
import com.ixtavia.lockapp.view.swipe.SwipeMenuItem;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OperateActivity extends BaseActivity {

    @BindView(R.id.btnleft)
    Button btnleft;
    @BindView(R.id.btnopertaion)
    Button btnopertaion;
    @BindView(R.id.leftlayout)
    LinearLayout leftlayout;

    @BindView(R.id.btnright)
    Button btnright;
    @BindView(R.id.btnRight)
    TextView btnRight;
    @BindView(R.id.rightlayout)
    LinearLayout rightlayout;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;


    @BindView(R.id.rzlistview)
    SwipeMenuListView rzlistview;

    OperateAdapter adapter;
    List<OperationLog2> items = new ArrayList<>();
    LockInfo deviceBean;
    /**
     * Index of the row whose delete is in flight. The menu click sets it, a reply with code 0
     * removes that row, and it goes back to -1 after any parsed delete reply.
     */
    int selectedPosition = -1;
    /**
     * 0 for the log list and 1 for a delete. requestCallback reads it when the reply arrives, so
     * it must still match the request that produced that reply.
     */
    int requestType =0;



    private void deleteItem(OperationLog2 item)
    {
        requestType = 1;

        loadingDialog.show();

        Map<String, String> requestStringMap = new HashMap<>();
        requestStringMap.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        // Concatenating with "" turns the id into its string form, because the parameter map holds
        // only strings.
        requestStringMap.put("id", ""+item.getId());

        HttpRequest.send(this, ApiUrls.DELETE_LOG_URL, requestStringMap,
                requestCallback, this, true);
    }



    /**
     * Shared by loadList and deleteItem. onError and onSuccess dismiss the loading dialog, and
     * onSuccess picks the reply type from requestType.
     */
    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int status) {
            // Only status 1 dismisses the dialog here; other status values leave it showing.
            if(status == 1)
            {
                hideLoading();
            }
        }

        @Override
        public void onError(VolleyError e) {
            ToastUtil.show(OperateActivity.this, R.string.connect_failed_tips);
            hideLoading();
        }

        @Override
        public void onSuccess(String res) {
            hideLoading();
            // A null or empty body is ignored after the dialog is closed, so the shown list stays
            // as it was.
            if (res == null || res.equals(""))
                return;

            Log.e("dfc", "<string------->" + res);
            if(requestType ==0)
            {
                OpLogResponse response = JsonUtil.getInstance().fromJson(res, OpLogResponse.class);
                // Code 0 replaces the whole list with the returned logs. Any other code leaves the
                // shown list unchanged and shows a toast.
                if (response.getCode() == 0){
                    items.clear();
                    items.addAll(response.getOpLogs());
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.show(OperateActivity.this, R.string.tips_add_failed);
                }
            }else
                if(requestType ==1)
                {
                    BaseResponse response = JsonUtil.getInstance().fromJson(res, BaseResponse.class);
                    if (response.getCode() == 0) {

                        // The row is found by the index recorded at click time, not by id. A
                        // non-zero code keeps the row.
                        items.remove(selectedPosition);
                        adapter.notifyDataSetChanged();

                    }
                    selectedPosition = -1;
                }
        }


        @Override
        public void onJson(JSONObject res) {

        }
    };


    @Override
    protected void initLayoutConfig() {
        // Picks this screen's layout and sets the inherited customTitle flag.
        customTitle = true;
        layoutId = R.layout.activity_operate;
    }


    @Override
    protected void initViews() {
        // The dialog is created here so that it exists before loadList shows it.
        loadingDialog = new LoadingDialog(this, getResources()
        		.getString(R.string.tips_load_message));
        loadingDialog.setCancelable2(false);

        tvtitle.setText(R.string.operationrz);
        // Must be read before loadList, which sends this lock's device id.
        deviceBean = (LockInfo) getIntent().getSerializableExtra("bean");

        // Every row gets the same one-item menu, so the click listener does not check the menu
        // index.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
            	SwipeMenuItem deleteItem = new SwipeMenuItem(
            			getApplicationContext());
            	deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtils.dp2px(OperateActivity.this, 90));
                // set item title
                deleteItem.setTitle(getResources().getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        rzlistview.setMenuCreator(creator);
        // The adapter is built over items, which requestCallback later clears, fills or shrinks
        // before notifying it.
        adapter = new OperateAdapter<OperationLog2>(this, items);
        rzlistview.setAdapter(adapter);
        setupListeners();
        // Runs last, so the adapter and deviceBean already exist when the reply arrives.
        loadList();

    }


    private void setupListeners()
    {
        rzlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
        	
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Recorded before sending, because the reply handler removes the row at
                // selectedPosition.
                selectedPosition = position;
                OperationLog2 item = (OperationLog2) adapter.getItem(position);
                deleteItem(item);
            }
        });

        // set SwipeListener
        rzlistview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
                Log.e("TAG","positio2n="+position);
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
                Log.e("TAG","position="+position);
            }
        });

    }


    private void loadList()
    {
        requestType =0;
        loadingDialog.show();
        Map<String, String> requestStringMap = new HashMap<>();
        requestStringMap.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        requestStringMap.put("deviceid", deviceBean.getDeviceId());
        // The type filter is sent empty.
        requestStringMap.put("type", "");

        HttpRequest.send(this, ApiUrls.LOG_LIST_URL, requestStringMap,
                requestCallback, this, true);
    }


    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Both the back button and the layout around it close the screen.
     */
    @OnClick({R.id.btnleft, R.id.leftlayout})
    protected void onClickView(View v) {
        switch (v.getId()) {

            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
        }
    }

}
