/*
 * Shows the user's gateways in a swipe-menu list and lets the user rename, delete, open or add
 * them. initViews builds the two-item swipe menu, wires the listeners and starts the first list
 * load. loadGateWays, deleteGateWay and updateGateWay each set requestType before sending, and the
 * one shared callback reads requestType to decide how to parse the reply. gateWays is the list the
 * adapter displays, so replies change it in place and then notify the adapter. Tapping a row opens
 * GateWayDeviceListActivity for that gateway, and the add button opens AddGatewayActivity, whose
 * RESULT_OK triggers a reload.
 */
package com.ixtavia.lockapp.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.model.BaseResponse;
import app.model.GatewayDevice;
import app.model.GatewayListResponse;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.DensityUtils;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.controller.adapter.GateWayAdapter;
import com.ixtavia.lockapp.view.DialogHelper;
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

/**
 * 描述:网关管理界面
 */
public class GateWayActivity extends BaseActivity {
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
    @BindView(R.id.gatewaylistview)
    SwipeMenuListView gatewaylistview;
    /**
     * Built over gateWays itself, so every change to that list must be followed by
     * notifyDataSetChanged to show up.
     */
    GateWayAdapter adapter;
    List<GatewayDevice> gateWays = new ArrayList<>();
    /**
     * Row position of the gateway waiting to be deleted; the delete reply removes this index from
     * gateWays and then resets it to -1.
     */
    int selectedIndex;
    /**
     * Tells the shared callback which request it is answering: 0 list, 1 delete, 3 rename. Each
     * request method overwrites it just before sending, so a reply is parsed as whichever request
     * was sent last.
     */
    int requestType;

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_gate_way;
    }

    @Override
    protected void initViews() {
        // Non-cancellable loading dialog; hideLoading closes it when a reply, an error or status
        // code 1 arrives.
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.tips_load_message));
        loadingDialog.setCancelable2(false);
        tvtitle.setText(R.string.icCard);
        btnright.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);
        tvtitle.setText(R.string.gateway);
        btnRight.setText(R.string.add);
        // The order of addMenuItem calls fixes the index passed to onMenuItemClick: the rename
        // item, added first, is index 0 and the delete item is index 1.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "rename" item
                SwipeMenuItem renameItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                renameItem.setBackground(new ColorDrawable(Color.parseColor("#C7C7C7")));
                // set item width
                renameItem.setWidth(DensityUtils.dp2px(GateWayActivity.this, 90));
                // set item title
                renameItem.setTitle(getResources().getString(R.string.renote));
                // set item title fontsize
                renameItem.setTitleSize(16);
                // set item title font color
                renameItem.setTitleColor(Color.WHITE);

                // add to menu
                menu.addMenuItem(renameItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item width
                deleteItem.setWidth(DensityUtils
                        .dp2px(GateWayActivity.this, 90));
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
// set creator
        gatewaylistview.setMenuCreator(creator);
        adapter = new GateWayAdapter(GateWayActivity.this, gateWays);
        gatewaylistview.setAdapter(adapter);
        initListeners();
        loadGateWays();
    }

    /**
     * Request code 101 is the value onActivityResult checks to reload the list once the add screen
     * returns RESULT_OK.
     */
    private void openAddGateWay() {
        Intent in = new Intent(this, AddGatewayActivity.class);
        in.putExtra("type", "1");
        startActivityForResult(in, 101);
    }

    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.btnRight})
    protected void onViewClick(View v) {
        // Both the back button and the layout around it close the screen; the Add text button
        // opens the add flow.
        switch (v.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
            case R.id.btnRight:
                openAddGateWay();
                break;
        }
    }

    private void initListeners() {
        gatewaylistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                final GatewayDevice gatewayDevice = (GatewayDevice) adapter.getItem(position);
                // Index 0 asks for a new name, prefilled with the current remark; index 1 asks for
                // confirmation before deleting.
                if (index == 0) {
                    DialogHelper.showInputDialogCancelOnly(GateWayActivity.this, R.string.intputgatename, R.string.lockgatename, gatewayDevice.getRemark(), false, new DialogHelper.TextCallback() {
                        @Override
                        public void onText(String name) {
                            // updateGateWay reads the name from this remark, so it has to be set
                            // before the call.
                            gatewayDevice.setRemark(name);
                            updateGateWay(gatewayDevice);
                        }
                    });
                } else if (index == 1) {
                    // Stored so the delete reply knows which row to drop from gateWays.
                    selectedIndex = position;
                    confirmDeleteGateWay(gatewayDevice.getId());
                }
            }
        });
        gatewaylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GatewayDevice gatewayDevice = (GatewayDevice) adapter.getItem(i);
                Intent intent = new Intent(GateWayActivity.this, GateWayDeviceListActivity.class);
                Bundle bundle = new Bundle();
                // The whole gateway goes as a Serializable extra under "bean", the key
                // GateWayDeviceListActivity reads to get the gateway id.
                bundle.putSerializable("bean", gatewayDevice);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The delete is only sent from the dialog's callback, after the user confirms.
     */
    private void confirmDeleteGateWay(final String gatewayId) {
        DialogHelper.showExitDialog(this, R.string.tips_delgateway,
                new DialogHelper.TextCallback() {
                    @Override
                    public void onText(String text) {
                        deleteGateWay(gatewayId);
                    }
                });
    }

    /**
     * Sends the token and gateway id; the reply is handled by the requestType 1 branch of
     * callback.
     */
    private void deleteGateWay(String gatewayId) {
        requestType = 1;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", gatewayId);
        HttpRequest.send(this, ApiUrls.DELETE_GATEWAY, params, callback, this, true);
    }

    /**
     * Sends the remark as the name parameter along with the id; the reply is handled by the
     * requestType 3 branch.
     */
    private void updateGateWay(GatewayDevice gatewayDevice) {
        loadingDialog.show();
        requestType = 3;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("name", gatewayDevice.getRemark());
        params.put("id", gatewayDevice.getId());
        HttpRequest.send(this, ApiUrls.UPDATE_GATEWAY, params, callback, this, true);
    }

    /**
     * Fetches every gateway for the stored token. On success the requestType 0 branch replaces
     * gateWays wholesale, so this also serves as the refresh after an add or a refused rename.
     */
    private void loadGateWays() {
        loadingDialog.show();
        requestType = 0;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        HttpRequest.send(this, ApiUrls.GATEWAY_LIST, params, callback, this, true);
    }

    /**
     * One callback serves every request from this screen and routes each reply by requestType.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onStatus(int code) {
            // Only status code 1 closes the dialog here; other codes leave it for onSuccess or
            // onError.
            if (code == 1) {
                hideLoading();
            }
        }

        @Override
        public void onJson(JSONObject json) {

        }

        @Override
        public void onError(VolleyError error) {
            // Any network failure shows the generic connection message and closes the dialog,
            // whichever request failed.
            ToastUtil.show(GateWayActivity.this, R.string.connect_failed_tips);
            hideLoading();
        }

        @Override
        public void onSuccess(String result) {
            // The dialog is closed before the empty check, so an empty reply still leaves the
            // screen usable.
            hideLoading();
            if (result == null || result.equals("")) {
                return;
            }
            if (requestType == 0) {//获取网关列表
                final GatewayListResponse bean = JsonUtil.getInstance().fromJson(result, GatewayListResponse.class);
                // A non-zero code leaves the current list untouched and shows no message.
                if (bean.getCode() == 0) {
                    gateWays.clear();
                    gateWays.addAll(bean.getGateways());
                    adapter.notifyDataSetChanged();
                }
            } else if (requestType == 1) {//删除网关
                final BaseResponse bean = JsonUtil.getInstance().fromJson(result, BaseResponse.class);
                if (bean.getCode() == 0) {
                    ToastUtil.show(GateWayActivity.this,
                            R.string.tips_delete_success);
                    // Removes by position: deleting the third row removes index 2. This relies on
                    // gateWays being unchanged since that row was swiped.
                    gateWays.remove(selectedIndex);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(GateWayActivity.this,
                            R.string.tips_delete_failed);

                }
                // Reset after either outcome so a stale position is not reused by a later reply.
                selectedIndex = -1;
            } else if (requestType == 2) {//添加网关
                // A successful add reloads the whole list instead of inserting a single item.
                final BaseResponse bean = JsonUtil.getInstance().fromJson(result, BaseResponse.class);
                if (bean.getCode() == 0) {
                    ToastUtil.show(GateWayActivity.this,
                            R.string.tips_add_success);
                    loadGateWays();
                } else {
                    ToastUtil.show(GateWayActivity.this,
                            R.string.tips_add_failed);
                }
            } else if (requestType == 3) {//修改网关
                final BaseResponse bean = JsonUtil.getInstance().fromJson(result, BaseResponse.class);
                if (bean.getCode() == 0) {
                    ToastUtil.show(GateWayActivity.this,
                            R.string.tips_modify_success);
                    // The remark was already set on the object before the request; a refused
                    // update reloads the list, which brings back the saved name.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(GateWayActivity.this,
                            R.string.tips_modify_failed);
                    loadGateWays();
                }
            }
        }
    };

    /**
     * Shared by every reply path; dismisses only when the dialog has been created.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from started screens leave the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Only the add-gateway request code triggers a reload; other request codes are
            // ignored.
            case 101:
                loadGateWays();
                break;
        }
    }
}
