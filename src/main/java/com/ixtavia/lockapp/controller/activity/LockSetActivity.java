/*
 * Shows and edits the settings of one lock: its name, group, gateway, bound switch, remote and
 * always-open modes and clock, plus the update flow and removing the lock. It works through HTTP
 * requests and a BLE command exchange. Every HTTP reply goes through requestCallback, which picks
 * its parser from opType, so each sending method sets opType just before it sends, and starting
 * another request changes how the next reply is read. BLE work runs in a fixed order: reuse or
 * open the link, wait for notifications, write the key frame 200 ms later, and when a reply has
 * byte 5 equal to 16 and byte 6 equal to 65, write the command chosen by bleStep. Later replies
 * start server calls such as card or lock deletion. The caller gets the outcome through the result
 * extras isDel, isRemote and status.
 */
package com.ixtavia.lockapp.controller.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.BleUuids;
import com.android.volley.VolleyError;
import app.ble.BleManager;
import app.ble.callback.BleCallbacks;
import app.ble.model.CharacteristicValues;
import app.ble.model.UuidMessage;
import app.ble.event.BleDeviceStore;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.model.BaseResponse;
import app.model.CardListResponse;
import app.model.CardRecord;
import app.model.GatewayDevice;
import app.model.GatewayListResponse;
import app.model.GroupListResponse;
import app.model.LockInfo;
import app.model.ResponseText;
import app.model.DeviceInfo;
import app.model.GroupMember;
import app.protocol.CommandEncoder;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.LoadingDialog;
import com.ixtavia.lockapp.view.LoopViewPopup;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 锁设置
 */
public class LockSetActivity extends BaseActivity implements BleCallbacks.BleDeviceListener,BleCallbacks.BleDataListener,LoopViewPopup.LoopItemCallback {

    @BindView(R.id.dellocklayout)
    RelativeLayout dellocklayout;
    @BindView(R.id.btnleft)
    Button btnleft;
    @BindView(R.id.btnRight)
    TextView btnRight;
    @BindView(R.id.btnopertaion)
    Button btnopertaion;
    @BindView(R.id.btnright)
    Button btnright;
    @BindView(R.id.locknamelayout)
    RelativeLayout locknamelayout;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.tvaccount)
    TextView tvaccount;
    @BindView(R.id.tvxlh)
    TextView tvxlh;
    @BindView(R.id.groupname)
    TextView groupname;
    @BindView(R.id.grouplayout)
    RelativeLayout grouplayout;
    @BindView(R.id.tvrecord)
    TextView tvrecord;
    @BindView(R.id.allopenresult)
    TextView allopenresult;
    @BindView(R.id.appversion)
    TextView appversion;
    @BindView(R.id.getloglayout)
    RelativeLayout getloglayout;
    @BindView(R.id.allopenlayout)
    RelativeLayout allopenlayout;
    @BindView(R.id.remoteresult)
    TextView remoteresult;
    @BindView(R.id.remotecontrollayout)
    RelativeLayout remotecontrollayout;

    /**
     * Filled by isBluetoothReady each time it runs; it stays null until the first check.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Lock being edited, read from the "bean" extra in initViews; most methods below read it
     * without a null check, so the screen expects that extra.
     */
    LockInfo lockInfo;
    /**
     * Switch bound to this lock, from the "switch" extra; null when none is passed, and set back
     * to null when the opType 90 reply reports a successful delete.
     */
    DeviceInfo switchInfo;
    /**
     * Chooses the reply branch in requestCallback: 0 delete lock, 1 rename, 2 group, 3 remove
     * authorisation, 4 card list, 5 delete card, 6 gateway, 7 gateway list, 8 remote delete order,
     * 9 remote time order, 90 delete switch, 103 status report.
     */
    int opType=0;
    @BindView(R.id.timelayout)
    RelativeLayout timelayout;
    @BindView(R.id.servicelayout)
    RelativeLayout servicelayout;
    @BindView(R.id.leftlayout)
    LinearLayout leftlayout;
    @BindView(R.id.rightlayout)
    LinearLayout rightlayout;
    @BindView(R.id.openmodelayout)
    RelativeLayout openmodelayout;
    @BindView(R.id.openmodelresult)
    TextView openmodelresult;
    @BindView(R.id.locksetlayout)
    LinearLayout locksetlayout;
    @BindView(R.id.updatelayout)
    RelativeLayout updatelayout;
    @BindView(R.id.fingerlayout)
    LinearLayout fingerlayout;
    @BindView(R.id.qdkglayout)
    RelativeLayout qdkglayout;
    @BindView(R.id.qdkgname)
    TextView qdkgname;
    @BindView(R.id.gatewayname)
    TextView gatewayname;
    @BindView(R.id.gatewaylayout)
    RelativeLayout gatewaylayout;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.next1)
    ImageView next1;
    @BindView(R.id.next2)
    ImageView next2;
    @BindView(R.id.next3)
    ImageView next3;
    @BindView(R.id.next4)
    ImageView next4;
    @BindView(R.id.next5)
    ImageView next5;
    @BindView(R.id.next6)
    ImageView next6;
    @BindView(R.id.next7)
    ImageView next7;
    /**
     * Parsed in initViews from the group list JSON in AppConfig2.groupListStore; the group row and
     * onResult index into the same getGroups() list.
     */
    GroupListResponse groupList;
    /**
     * Filled by the opType 7 reply; null until that reply arrives, which the gateway row checks
     * before building its popup.
     */
    private GatewayListResponse gatewayList;
    /**
     * Chooses which command handleBleResponse writes after the key frame is answered: 0 delete
     * lock, 1 set clock, 2 sync before update, 3 card by inner id, 4 log request, 6 schedule
     * frame.
     */
    int bleStep=0;
    /**
     * Cards returned by the opType 4 reply; cardIndex walks through them one card at a time, each
     * with a BLE write and a server delete.
     */
    List<CardRecord> cardList=new ArrayList<>();
    /**
     * userKey holds the raw group list JSON; nickname keeps the typed name until the opType 1
     * reply confirms it and shows it.
     */
    String userKey,nickname;
    /**
     * Tells onResult which list the popup showed: 0 for groups, 1 for gateways.
     */
    int selectType=0;


    @Override
    protected void initLayoutConfig() {
        layoutId = R.layout.activity_lock_set;
        customTitle = true;
    }

    /**
     * Fills the rows from the extras and sets row visibility by authorisation type and lock
     * version; it may open the rename dialog at once.
     */
    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable2(false);
        tvtitle.setText(R.string.set);
        // The stored group list JSON is read here and parsed just below; findGroupName relies on
        // it being present.
        userKey = AppConfig2.groupListStore.getString(AppConfig.KEY_GROUP_LIST);
        lockInfo=(LockInfo)getIntent().getSerializableExtra("bean");
        switchInfo=(DeviceInfo)getIntent().getSerializableExtra("switch");
        groupList = JsonUtil.getInstance().fromJson(userKey, GroupListResponse.class);
        if(switchInfo != null){
            qdkgname.setText(switchInfo.getName());
        }
        if(lockInfo != null){
            tvaccount.setText(lockInfo.getNickname());
            // An empty BLE name falls back to the serial number, so the serial row shows something
            // for either kind of lock.
            if(lockInfo.getBleName().equals("")){
                tvxlh.setText(lockInfo.getSn());
            }
            else {
                tvxlh.setText(lockInfo.getBleName());
            }
            // The server's group named 全部 is shown with the R.string.all text, and a lock whose
            // group id matches no group shows the default group text.
            String groupname = findGroupName();
            if(groupname.equals("全部")){
                groupname = getResources().getString(R.string.all);
            }
            this.groupname.setText(groupname.equals("")?getResources().getString(R.string.defaultgroup):groupname);
            if(lockInfo.getAppVersion() != null){
                appversion.setText(lockInfo.getAppVersion());
            }

        }
        // Guests (auth type "0") lose the time and update rows; an authorised user with permission
        // "2" also loses the update row.
        boolean isAuth = getIntent().getBooleanExtra("auth",false);
        String permission = lockInfo.getPermission();
        isGuest = lockInfo.getAuthType().equals("0")?true:false;
        timelayout.setVisibility(isGuest?View.GONE:View.VISIBLE);
        updatelayout.setVisibility(isGuest?View.GONE:View.VISIBLE);
        if(isAuth && permission.equals("2")){
            updatelayout.setVisibility(View.GONE);
        }
        // The gateway list is fetched unless the AppConfig flag skips it; only that reply fills
        // gatewayname, which the remote control row checks.
        if(!AppConfig.skipGatewayLoad)
            loadGatewayList();
        if(AppConfig.debugMode){
            tvrecord.setVisibility(View.VISIBLE);
        }
        refreshRemoteState();
        refreshAllOpenState();
        Log.e("TAG",String.valueOf(lockInfo.getAppVersion()));
        // The always-open row needs version 147 or higher: the dots are removed and the first
        // character dropped, so "a1.4.8" becomes "a148", then "148", which is 148 and shows the
        // row; "1.4.7" becomes "47" and hides it. The remainder must be all digits, or parseInt
        // throws.
        if(lockInfo.getAppVersion() != null && !lockInfo.getAppVersion().equals("")){
            String digits = lockInfo.getAppVersion().replace(".","");
            String value = digits.substring(1,digits.length());
            if(!value.equals("")){
                int version = Integer.parseInt(value);
                if(version >= 147){
                    allopenlayout.setVisibility(View.VISIBLE);
                }
                else
                    allopenlayout.setVisibility(View.GONE);
            }
            else {
                allopenlayout.setVisibility(View.GONE);
            }
        }else {
            allopenlayout.setVisibility(View.GONE);
        }
        // Callers can pass isOpenSetting to land directly in the rename dialog.
        boolean isOpenSetting = getIntent().getBooleanExtra("isOpenSetting",false);
        if(isOpenSetting) {
            showNicknameDialog();
        }
    }
    /**
     * True when the lock's auth type is "0"; it changes which delete path confirmDeleteLock takes
     * and hides some rows.
     */
    boolean isGuest=false;
    /**
     * Always-open shows as on when openStatus is "0", unlike remote control, which shows as on
     * when its status is "1"; null counts as off.
     */
    private void refreshAllOpenState() {
        if(lockInfo.getOpenStatus() != null && lockInfo.getOpenStatus().equals("0")){
            allopenresult.setText(R.string.haveopen);
        }
        else {
            allopenresult.setText(R.string.haveclose);
        }
    }

    /**
     * Mirrors lockInfo's remote status into remoteresult; it runs at start and after
     * RemoteControlActivity returns.
     */
    private void refreshRemoteState(){
        if(lockInfo.getRemoteStatus() != null && lockInfo.getRemoteStatus().equals("1")){
            remoteresult.setText(R.string.haveopen);
        }
        else {
            // Any remote status other than "1", including null, shows closed and resets the shared
            // remote status to "0".
            AppConfig2.remoteStatus="0";
            remoteresult.setText(R.string.haveclose);
        }
    }


    /**
     * Runs silently without the loading dialog; the opType 7 reply only sets the gateway label
     * when one gateway id equals the lock's.
     */
    private void loadGatewayList() {
        opType=7;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        HttpRequest.send(this, ApiUrls.GATEWAY_LIST, params, requestCallback, this, true);
    }
    /**
     * Linear search of the parsed groups by id; returns "" when none matches, which initViews
     * turns into the default group text.
     */
    private String findGroupName() {
        String groupname="";
        for (GroupMember groupItem:groupList.getGroups()
        ) {
            if (groupItem.getId().equals(lockInfo.getGroupId())){
                groupname = groupItem.getName();
                break;
            }
        }
        return groupname;
    }

    /**
     * Single HTTP callback for almost every request here; the opType set by the last sender
     * decides how the body is parsed, so only one request's reply is read per opType value.
     */
    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int code) {
            // A status of 1 dismisses the loading dialog whatever the opType is.
            if (code == 1) {
                hideLoading();
            }
        }

        @Override
        public void onError(VolleyError e) {
            ToastUtil.show(LockSetActivity.this,R.string.connect_failed_tips);
            hideLoading();
        }

        @Override
        public void onSuccess(String response) {
            // An empty body ends the flow; for the opType 103 status report the dialog stays open
            // because a BLE step is still running.
            if(response == null || response.equals("")){
                if(opType!=103) {
                    hideLoading();
                }
                return;
            }
            Log.e("dfc",opType+"<----lockersetstring------->"+response);
            // Lock delete reply: code 0 marks the lock deleted and finishes with isDel true; every
            // other code, 21 included, shows the delete-failed toast.
            if(opType==0){
                hideLoading();
                BaseResponse baseResponse= JsonUtil.getInstance().fromJson(response,BaseResponse.class);
                if(baseResponse.getCode()==0){
                    ToastUtil.show(LockSetActivity.this,R.string.tips_delete_success);
                    isDeleted=true;
                    finishWithDeleteResult();
                }
                else if(baseResponse.getCode() == 21){
                    ToastUtil.show(LockSetActivity.this,R.string.tips_delete_failed);
                }
                else{
                    ToastUtil.show(LockSetActivity.this,R.string.tips_delete_failed);
                }
                // Cleared after any delete reply so a later BLE delete confirmation can start the
                // server delete again.
                orderSent=false;
            }
            else if(opType==1){
                hideLoading();
                BaseResponse baseResponse= JsonUtil.getInstance().fromJson(response,BaseResponse.class);
                if(baseResponse.getCode()==0){
                    ToastUtil.show(LockSetActivity.this,R.string.tips_modify_success);
                    tvaccount.setText(nickname);
                }
                else{
                    ToastUtil.show(LockSetActivity.this,R.string.tips_modify_failed);
                }
            }
            else if(opType==2){
                hideLoading();
                BaseResponse baseResponse= JsonUtil.getInstance().fromJson(response,BaseResponse.class);
                if(baseResponse.getCode()==0){
                    ToastUtil.show(LockSetActivity.this,R.string.tips_modify_success);
                }
                else{
                    ToastUtil.show(LockSetActivity.this,R.string.tips_modify_failed);
                }
            }
            else if(opType==3){
                hideLoading();
                BaseResponse baseResponse= JsonUtil.getInstance().fromJson(response,BaseResponse.class);
                if(baseResponse.getCode()==0){
                    ToastUtil.show(LockSetActivity.this,R.string.tips_delete_success);
                }
                else{
                    ToastUtil.show(LockSetActivity.this,R.string.tips_delete_failed);
                }
            }
            else if(opType==4){
                 final CardListResponse bean=JsonUtil.getInstance().fromJson(response,CardListResponse.class);
                if(bean.getCode()==0){
                    Log.e("dfc","bean.getCardlist().size()------>"+bean.getCards().size());
                    if(bean.getCards().size() == 0){
                        removeAuthorization();
                    }
                    else {
                        cardList.clear();
                        cardList.addAll(bean.getCards());
                        cardIndex=0;
                        sendNextCard();
                    }
                }
                else{
                    ToastUtil.show(LockSetActivity.this,R.string.tips_delete_failed);
                }
            }
            else if(opType==5){
                // A refused card delete stops here, and the authorisation stays.
                if(JsonUtil.getInstance().fromJson(response,BaseResponse.class).getCode()!=0){
                    hideLoading();
                    ToastUtil.show(LockSetActivity.this,R.string.tips_delete_failed);
                    return;
                }
                // With 3 cards, replies for indices 0 and 1 advance to the next card, and the
                // reply for index 2 (size − 1) removes the authorisation.
                if(cardIndex==cardList.size()-1){
                    removeAuthorization();
                    cardIndex=0;
                }
                else {
                    cardIndex++;
                    sendNextCard();
                }
            }
            else if(opType==6){
                hideLoading();
                BaseResponse baseResponse= JsonUtil.getInstance().fromJson(response,BaseResponse.class);
                if(baseResponse.getCode()==0){
                    ToastUtil.show(LockSetActivity.this,R.string.tips_modify_success);
                }
                else if(baseResponse.getCode()==15){
                    ToastUtil.show(LockSetActivity.this,R.string.tips_gateway_isbind);
                }
                else{
                    ToastUtil.show(LockSetActivity.this,R.string.tips_modify_failed);
                }
            }
            else if(opType==7){
                gatewayList=JsonUtil.getInstance().fromJson(response,GatewayListResponse.class);
                for (int i=0;i<gatewayList.getGateways().size();i++){
                    if(lockInfo.getGatewayId() != null && lockInfo.getGatewayId().equals(gatewayList.getGateways().get(i).getId())){
                        gatewayname.setText(gatewayList.getGateways().get(i).getRemark());
                    }
                }
            }
            else if(opType==8){
                ResponseText responseText= JsonUtil.getInstance().fromJson(response,ResponseText.class);
                if(responseText.getResponse() == null || responseText.getResponse().equals("")){
                    hideLoading();
                    ToastUtil.show(LockSetActivity.this,R.string.tips_delete_failed);
                    return;
                }
                // Backslashes are stripped so the inner escaped JSON parses as a BaseResponse;
                // code 0 goes on to delete the lock on the server.
                response = responseText.getResponse().replace("\\","");
                BaseResponse baseResponse= JsonUtil.getInstance().fromJson(response,BaseResponse.class);
                if(baseResponse.getCode()==0){
                    deleteLockOnServer();
                }
                else{
                    hideLoading();
                    ToastUtil.show(LockSetActivity.this,R.string.tips_delete_failed);
                }
            }
            else if(opType==9){
                hideLoading();
                ResponseText responseText= JsonUtil.getInstance().fromJson(response,ResponseText.class);
                if(responseText.getResponse() == null){
                    ToastUtil.show(LockSetActivity.this,R.string.settimefailed);
                    return;
                }
                response = responseText.getResponse().replace("\\","");
                BaseResponse baseResponse= JsonUtil.getInstance().fromJson(response,BaseResponse.class);
                if(baseResponse.getCode()==0){
                    ToastUtil.show(LockSetActivity.this,R.string.settimesuccess);
                }
                else{
                    ToastUtil.show(LockSetActivity.this,R.string.settimefailed);
                }
            }
            else if(opType==90){
                hideLoading();
                BaseResponse baseResponse= JsonUtil.getInstance().fromJson(response,BaseResponse.class);
                if(baseResponse.getCode()==0){
                    ToastUtil.show(LockSetActivity.this,"删除取电开关成功");
                    qdkgname.setText("");
                    switchInfo = null;
                }
                else{
                    ToastUtil.show(LockSetActivity.this,"删除取电开关失败");
                }
            }


        }
        @Override
        public void onJson(JSONObject object) {

        }
    };
    /**
     * Sends id "0" with the lock's own permission; its reply is read as opType 3.
     */
    private void removeAuthorization() {
        opType=3;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("deviceid", lockInfo.getDeviceId());
        params.put("id", "0");
        params.put("permission", lockInfo.getPermission());
        HttpRequest.send(this, ApiUrls.REMOVE_AUTH_URL, params, requestCallback, this, true);
    }

    /**
     * cacheBusy is true only while prepareBleConnection drops all links. cardIndex stays −1 until
     * a card list arrives. isDeleted turns true only on a successful lock delete reply.
     */
    boolean cacheBusy=false;
    int cardIndex=-1;
    boolean isDeleted = false;
    /**
     * Returns true only when the device has BLE, an adapter exists and it is switched on; each
     * failed check shows a toast and returns false.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean isBluetoothReady(){
        boolean isSupport = BleManager.isBluetoothSupported(this);
        if(!isSupport){
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return false;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if(bluetoothAdapter == null){
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(!bluetoothAdapter.isEnabled()){
            Toast.makeText(this, R.string.ble_close, Toast.LENGTH_SHORT).show();
            return false;
        }
        else
            return true;
    }
    /**
     * Asks for the lock's cards with permission "1"; the opType 4 reply starts the card walk or
     * removes the authorisation directly.
     */
    private void requestAdminPermission() {
        loadingDialog.show();
        opType=4;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", lockInfo.getSn());
        params.put("permission", "1");
        HttpRequest.send(this, ApiUrls.CARD_LIST_URL, params, requestCallback, this, true);
    }
    /**
     * Binds the lock to the chosen gateway id; the reply is read as opType 6.
     */
    private void updateGateway(String gateid) {
        loadingDialog.show();
        opType=6;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("deviceid", lockInfo.getDeviceId());
        params.put("gateid", gateid);
        HttpRequest.send(this, ApiUrls.BIND_GATEWAY_URL, params, requestCallback, this, true);

    }
    /**
     * Handles the add screen (1001), the remote control screen (101) and the always-open screen
     * (102).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screen returns resultCode 1002; only state true passes the mac back with 1002
        // and closes this screen. It is checked before the RESULT_OK filter because 1002 is not
        // RESULT_OK.
        if(requestCode==1001 && resultCode==1002){
            boolean state = data.getBooleanExtra("state",false);
            if(!state){
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("state",true);
            intent.putExtra("mac",data.getStringExtra("mac"));
            setResult(1002,intent);
            finish();
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // Remote control returns "isremote"; it is stored on the lock and in AppConfig2 with a
        // changed flag, so other screens can pick up the new value.
        if(requestCode==101){
            String isremote = data.getStringExtra("isremote");

            lockInfo.setRemoteStatus(isremote);
            AppConfig2.remoteStatusChanged=true;
            AppConfig2.remoteStatus=isremote;
            refreshRemoteState();
        }
        else if(requestCode==102){
            String status = data.getStringExtra("status");
            lockInfo.setOpenStatus(status);
            refreshAllOpenState();
        }
    }
    /**
     * Does nothing when no switch is bound; otherwise it posts with switchCallback, so the delete
     * callers can send their lock request right after.
     */
    private void deleteSwitchBinding() {
        if(switchInfo == null)
            return;
        opType=90;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", switchInfo.getId());
        HttpRequest.send(this, ApiUrls.DELETE_SWITCH_URL, params, switchCallback, this, true);
    }
    /**
     * The switch reply is read as opType 90 even when the lock request sent right after it has
     * set opType to its own type; that type is kept for the lock reply.
     */
    HttpCallback switchCallback = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
            int pending = opType;
            opType = 90;
            requestCallback.onSuccess(response);
            opType = pending;
        }

        @Override
        public void onJson(JSONObject object) {
        }

        @Override
        public void onStatus(int status) {
            // Forwarded, so a status of 1 from the switch request also dismisses the shared
            // loading dialog.
            requestCallback.onStatus(status);
        }

        @Override
        public void onError(VolleyError e) {
            requestCallback.onError(e);
        }
    };
    /**
     * Starts the BLE step for the card at cardIndex; past the end of the list it does nothing.
     */
    private void sendNextCard(){
        if(cardIndex<cardList.size()){
            prepareBleConnection();
        }
    }
    /**
     * Over BLE, the cache is emptied first when 6 or more devices are connected. Only then does
     * this step block the calling thread for 1.5 s.
     */
    private void prepareBleConnection(){
        // bleStep 3 must be set before the write or connect, because handleBleResponse reads it
        // when the key frame is answered.
        bleStep=3;
        if(BleDeviceStore.devices.size()>=6){
            cacheBusy=true;
            BleManager.disconnectAll();
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        cacheBusy=false;
        // A lock already in the device store gets the key frame at once; otherwise connect, and
        // the key frame follows from bleHandler once notifications are on.
        if(BleDeviceStore.devices.containsKey(lockInfo.getSn())){
            byte[] bytesOrder = CommandEncoder.buildPayloadFrame(lockInfo.getKey());
            BleManager.write(bytesOrder,lockInfo.getSn());
        }
        else {
            BleManager.connect(lockInfo.getSn(),lockInfo.getSn());
        }
    }
    /**
     * Deletes by serial number and reads the reply as opType 0; it does not show the dialog
     * itself, so callers show it first.
     */
    private void deleteLockOnServer() {
        opType=0;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", lockInfo.getSn());
        HttpRequest.send(this, ApiUrls.DELETE_LOCK_URL, params, requestCallback, this, true);
    }

    /**
     * Safe to call when the dialog is already closed; many branches call it more than once in a
     * flow.
     */
    private void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
    /**
     * Set when the lock confirms deletion (byte 6 equal to 88) and cleared by the opType 0 reply;
     * it also suppresses the disconnect toast.
     */
    boolean orderSent=false;
    /**
     * Writes the key frame to the lock; it is first posted 200 ms after notifications are enabled,
     * and onDestroy drops pending posts.
     */
    Handler bleHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] bytesOrder = CommandEncoder.buildPayloadFrame(lockInfo.getKey());
            BleManager.write(bytesOrder,lockInfo.getSn());
            if (!BleDeviceStore.get(lockInfo.getSn()).getWriteResult()) {
                // resent 10 s later while the write has not gone out
                bleHandler.sendEmptyMessageDelayed(0, 1000 * 10);
            }
        }
    };
    /**
     * bleStep 4 makes the key-frame answer send the log request; its reply is parsed in the byte 5
     * equal to 2, byte 6 equal to 99 branch.
     */
    private void queryLockState(){
        if(isBluetoothReady()){
            bleStep =4;
            sendBleRequest();
        }
    }
    /**
     * The gateway path for setting the clock, used when the lock has a gateway id; the order
     * carries code 2, the lock key, the prefixed BLE name and the current time in ms, and its
     * reply is read as opType 9.
     */
    private void syncLockTime() {

        opType=9;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", lockInfo.getDeviceId());
        params.put("order", CommandEncoder.buildRecordJson(2, lockInfo.getKey(), "DoDo-" + lockInfo.getBleName(), "" + System.currentTimeMillis(), "", "", "" ,""));
        HttpRequest.send(this, ApiUrls.SEND_ORDER, params, requestCallback, this, true);

    }
    /**
     * Shows the dialog, then reuses a stored link or connects; the command actually sent depends
     * on bleStep, which the caller must set first.
     */
    private void sendBleRequest() {
        if(loadingDialog != null){
            loadingDialog.show();
        }
        if(BleDeviceStore.devices.containsKey(lockInfo.getSn())){
            byte[] bytesOrder = CommandEncoder.buildPayloadFrame(lockInfo.getKey());
            BleManager.write(bytesOrder,lockInfo.getSn());
        }
        else {
            BleManager.connect(lockInfo.getSn(),lockInfo.getSn());
        }
    }
    /**
     * Sends order 11 for this lock through SEND_ORDER; a code 0 answer in the opType 8 reply goes
     * on to deleteLockOnServer, so this is the gateway path for deleting a lock.
     */
    private void bindGateway() {
        loadingDialog.show();
        opType=8;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", lockInfo.getDeviceId());
        params.put("order", CommandEncoder.buildRecordJson(11, lockInfo.getKey(), "DoDo-" + lockInfo.getBleName(), "", "", "", "" ,""));
        HttpRequest.send(this, ApiUrls.SEND_ORDER, params, requestCallback, this, true);
    }
    /**
     * Chooses the delete path. Permission "1": guests delete on the server directly, others choose
     * between removing the authorisation and the card walk. Permission "2": remove the
     * authorisation. Other guests: server delete. Remote on: gateway order. Otherwise, with
     * Bluetooth ready: the BLE or server choice.
     */
    private void confirmDeleteLock() {

        if(lockInfo.getPermission() != null && (lockInfo.getPermission().equals("1") || lockInfo.getPermission().equals("2"))){
            if(lockInfo.getPermission().equals("1")){
                DialogHelper.showExitDialog(this, R.string.tips_delmanagerlock, new DialogHelper.TextCallback() {
                    @Override
                    public void onText(@NonNull String text) {
                        // deleteSwitchBinding posts with its own callback, so the request started
                        // right after keeps its own type for its reply.
                        deleteSwitchBinding();
                        if(isGuest){
                            loadingDialog.show();
                            deleteLockOnServer();
                        }
                        else {
                            confirmDeleteAuth();
                        }
                    }
                });
            }
            else if(lockInfo.getPermission().equals("2")){
                DialogHelper.showExitDialog(this, R.string.tips_delmanagerlock1, new DialogHelper.TextCallback() {
                    @Override
                    public void onText(@NonNull String text) {
                        deleteSwitchBinding();
                        loadingDialog.show();
                        removeAuthorization();
                    }
                });
            }
        }
        else if(isGuest) {
            DialogHelper.showExitDialog(this, R.string.tips_dellock, new DialogHelper.TextCallback() {
                @Override
                public void onText(@NonNull String text) {
                    loadingDialog.show();
                    deleteSwitchBinding();
                    deleteLockOnServer();
                }
            });
        }
        else if(lockInfo.getRemoteStatus() != null && lockInfo.getRemoteStatus().equals("1")){
            DialogHelper.showExitDialog(this, R.string.tips_dellock, new DialogHelper.TextCallback() {
                @Override
                public void onText(@NonNull String text) {
                    deleteSwitchBinding();
                    bindGateway();
                }
            });
        }
        else if(isBluetoothReady()){
            DialogHelper.showExitDialog(this, R.string.tips_dellock, new DialogHelper.TextCallback() {
                @Override
                public void onText(@NonNull String text) {
                    deleteSwitchBinding();
                    confirmDeleteLockOffline();
                }
            });
        }
    }
    /**
     * "sure" removes only the authorisation; any other answer goes through the card list and
     * deletes each card over BLE and on the server first.
     */
    private void confirmDeleteAuth() {
        DialogHelper.showConfirmDialog(this, R.string.tips_delauthshow, new DialogHelper.TextCallback() {
            @Override
            public void onText(@NonNull String text) {
                if(text.equals("sure")){
                    loadingDialog.show();
                    removeAuthorization();
                }
                else {
                    requestAdminPermission();
                }
            }
        });
    }
    /**
     * Result code 102 returns the new open status to onActivityResult.
     */
    private void openAlwaysOnSetting(){
        Intent intent = new Intent(this,AlwaysOnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",lockInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent,102);
    }
    /**
     * Opens the add screen with type "0" and the device id; result code 1001 is matched with
     * result 1002 in onActivityResult.
     */
    private void openAddGateway() {

        Intent intent = new Intent(this, AddGatewayActivity.class);
        intent.putExtra("type","0");
        intent.putExtra("deviceid",lockInfo.getDeviceId());
        startActivityForResult(intent,1001);
    }
    private void openMessageActivity() {
        Intent intent = new Intent(this, GetMsgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", lockInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * One popup field serves both lists; onResult dismisses whichever was shown last.
     */
    LoopViewPopup gatewayPopup;
    private void showSelectPopup(List<String> groupliststring) {

        gatewayPopup = new LoopViewPopup(this,groupliststring);
        gatewayPopup.showAtLocation((View) findViewById(R.id.locksetlayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * On API 23+ storage access is asked for first, with request code 1001; a grant continues in
     * onRequestPermissionsResult, and older versions go straight on.
     */
    private void checkStoragePermission(){

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if(storagePermission != PackageManager.PERMISSION_GRANTED){

                ActivityCompat.requestPermissions(this,

                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},

                        1001);

            }else {
                startModeTwoRequest();
            }
        }else {
            startModeTwoRequest();
        }
    }
    /**
     * bleStep 2 makes the key-frame answer send the sync request; with isDfuPending set, the next
     * disconnect opens the DFU screen.
     */
    private void startModeTwoRequest(){
        if(isBluetoothReady()){
            bleStep =2;
            sendBleRequest();

        }
    }
    /**
     * bleStep 6 sends a schedule frame with fixed values after the key frame is answered.
     */
    private void requestServiceAuth() {
        if(isBluetoothReady()){
            bleStep =6;
            sendBleRequest();
        }
    }
    /**
     * Set by a correct update password and cleared when onConnectionChanged opens the DFU screen.
     */
    boolean isDfuPending = false;
    /**
     * The text must equal the fixed update password exactly; anything else only shows a permission
     * toast.
     */
    private void showUpdatePasswordDialog() {
        DialogHelper.showInputDialogCancelOnly(this, R.string.tips_inputupdatepwd,R.string.tips_inputuppwd,"" ,false, new DialogHelper.TextCallback() {
            @Override
            public void onText(@NonNull String text) {
                if(text.equals("<update-password>")){
                    isDfuPending=true;
                    checkStoragePermission();
                }
                else {
                    Toast.makeText(LockSetActivity.this, R.string.no_required_permission, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Pre-fills the current name; the typed text is kept in nickname so the opType 1 reply can
     * show it.
     */
    private void showNicknameDialog() {
        DialogHelper.showInputDialogCancelOnly(this, R.string.tips_inputnickname,R.string.modifynick, tvaccount.getText().toString().trim(),false, new DialogHelper.TextCallback() {
            @Override
            public void onText(@NonNull String text) {
                nickname =text;
                updateLockName(text);
            }
        });
    }

    /**
     * Renames by serial number; shares MODIFY_LOCK_URL with updateGroup and differs only by the
     * name parameter and opType.
     */
    private void updateLockName(String name) {
        opType=1;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", lockInfo.getSn());
        params.put("name", name);
        HttpRequest.send(this, ApiUrls.MODIFY_LOCK_URL, params, requestCallback, this, true);

    }

    /**
     * Moves the lock to the group id chosen in onResult; the reply is read as opType 2.
     */
    private void updateGroup(String groupid) {
        opType=2;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", lockInfo.getSn());
        params.put("groupid", groupid);
        HttpRequest.send(this, ApiUrls.MODIFY_LOCK_URL, params, requestCallback, this, true);
    }
    /**
     * Routes each notification by byte 5 and byte 6; bytes 5 and 6 are always read, so shorter or
     * null buffers are dropped.
     */
    private void handleBleResponse(byte[] buf){
        Log.e("dfc","<--ddddbuflength--->"+CommandEncoder.toHexString(buf));
        if (buf == null || buf.length < 7) {
            return;
        }
        if (buf[5] == 16) {
            if(buf[6]== 65){
                // With byte 1 equal to 1 the flow only closes the dialog; otherwise the command
                // for the current bleStep is written.
                if(buf[1]==1){
                    hideLoading();
                }
                else {
                    if(bleStep==0){
                        // After the lock has confirmed deletion, orderSent stays true until the
                        // server answers, and later replies in step 0 are ignored so the delete is
                        // not started twice.
                        if (orderSent) {
                            return;
                        }
                        // Open status "0" sends an off frame first; any other status sends the
                        // history frame directly.
                        if(lockInfo.getOpenStatus() != null && lockInfo.getOpenStatus().equals("0")){
                            byte[] order = CommandEncoder.buildOffFrame(0);
                            BleManager.write(order,lockInfo.getSn());
                        }
                        else
                            BleManager.write(CommandEncoder.buildHistoryFrame(),lockInfo.getSn());
                          }
                    else if(bleStep==1){
                        byte[] order = CommandEncoder.buildDateFrame(""+System.currentTimeMillis());
                        BleManager.write(order,lockInfo.getSn());
                    }
                    else if(bleStep==2){
                        byte[] order = CommandEncoder.buildSyncRequest();
                        BleManager.write(order,lockInfo.getSn());
                    }
                    else if(bleStep==3){
                        // The inner id must parse as an int; the card at cardIndex is the one the
                        // server delete uses next.
                        byte[] order = CommandEncoder.buildOnFrame(Integer.parseInt(cardList.get(cardIndex).getInnerId()));
                        BleManager.write(order,lockInfo.getSn());
                    }
                    else if(bleStep==4){
                        byte[] order = CommandEncoder.buildLogRequest();
                        BleManager.write(order,lockInfo.getSn());
                    }
                    else if(bleStep==5){
                        byte[] order = CommandEncoder.buildConfigFrame(4);
                        BleManager.write(order,lockInfo.getSn());
                    }
                    else if(bleStep==6){
                        byte[] order = CommandEncoder.buildLongScheduleFrame("12345678","2","15","30","16","30");
                        BleManager.write(order,lockInfo.getSn());
                    }
                }
            }
            else if(buf[6]==88){
                if(orderSent){
                    return;
                }
                orderSent=true;
                deleteLockOnServer();
            }
            else if(buf[6]==66){
                hideLoading();
                tvrecord.append(CommandEncoder.toHexString(buf)+"\n------->");
            }
        }
        else if(buf[5]==2){
            if(buf[6]==66){

            }
            else if(buf[6]==65){
                hideLoading();
                ToastUtil.show(this, R.string.settimesuccess);
            }
            else if(buf[6]==72){
                // The card at cardIndex was handled by the lock, so the same card is now deleted
                // on the server (opType 5).
                deleteCardById(cardList.get(cardIndex).getId());
            }
            else if(buf[6]==99){
                hideLoading();
                if (buf.length < 8) {
                    return;
                }
                // Byte 7 gives the log length and the text starts at byte 8: for a 12-byte buffer,
                // a length of 4 copies bytes 8 to 11, while 5 exceeds 12 − 8 and is dropped, as is
                // any negative byte value.
                int len = buf[7];
                if (len < 0 || len > buf.length - 8) {
                    return;
                }
                byte[] logBuf = new byte[len];
                System.arraycopy(buf,8,logBuf,0,len);
                CommandEncoder.bytesToAsciiString(logBuf);
            }
            else if(buf[6]==73){
                hideLoading();
            }
            else if(buf[6]==0x5B){

                reportRemoteStatus();
                Log.e("dfc","<--------6655665566----->");
                byte[] order = CommandEncoder.buildHistoryFrame();
                BleManager.write(order,lockInfo.getSn());
            }
        }
        else if(buf[5]==1){
            if(buf[6]==65){
                hideLoading();
            }
        }

    }
    /**
     * Reports status "1" for this device; the empty-body check keeps the dialog open, and no reply
     * branch handles 103.
     */
    public void reportRemoteStatus(){

        opType=103;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("deviceid", lockInfo.getDeviceId());
        params.put("status", "1");
        HttpRequest.send(this, ApiUrls.UPDATE_STATUS_URL, params, requestCallback, this, true);

    }
    /**
     * "sure" deletes only on the server; any other answer runs BLE step 0 so the lock confirms
     * first and then the server delete follows.
     */
    private void confirmDeleteLockOffline() {
        DialogHelper.showConfirmDialog(this, R.string.tips_dellockshow, new DialogHelper.TextCallback() {
            @Override
            public void onText(@NonNull String text) {
                if(text.equals("sure")){
                    loadingDialog.show();
                    deleteLockOnServer();
                }
                else {
                    bleStep=0;
                    sendBleRequest();
                }
            }
        });
    }

    /**
     * Click handler for every bound row; back returns the current delete, remote and open state to
     * the caller.
     */
    @OnClick({R.id.leftlayout,R.id.btnleft, R.id.dellocklayout, R.id.updatelayout, R.id.grouplayout, R.id.locknamelayout, R.id.getloglayout, R.id.remotecontrollayout,R.id.timelayout,R.id.servicelayout,R.id.allopenlayout,R.id.gatewaylayout,R.id.qdkglayout})
    protected void onClickView(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.leftlayout:
            case R.id.btnleft:
                Log.e("dfc",isDeleted+"---lockset----------->"+lockInfo.getRemoteStatus());
                intent = new Intent();
                intent.putExtra("isDel", isDeleted);
                intent.putExtra("isRemote", lockInfo.getRemoteStatus());
                intent.putExtra("status", lockInfo.getOpenStatus());
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Popup entries follow getGroups() order, so onResult can index the same list by
            // position.
            case R.id.grouplayout:
                selectType=0;
                List<String> groupliststring=new ArrayList<>();
                for (GroupMember groupItem:groupList.getGroups()
                     ) {
                    if(groupItem.getName().equals("全部")){
                        groupliststring.add(getResources().getString(R.string.all));
                    }
                    else
                        groupliststring.add(groupItem.getName());
                }
                showSelectPopup(groupliststring);
                break;
            case R.id.dellocklayout:
                confirmDeleteLock();
                break;
            case R.id.updatelayout:
                showUpdatePasswordDialog();
                break;
            case R.id.locknamelayout:
                showNicknameDialog();
                break;
            // A lock with a gateway id sets its clock through the server; one without uses BLE
            // step 1.
            case R.id.timelayout:
                if(lockInfo.getGatewayId() != null && !lockInfo.getGatewayId().equals(""))
                    syncLockTime();
                else
                    syncClockTime();
                break;
            // Remote control needs a non-empty gateway label, which only the gateway list reply or
            // a gateway choice fills.
            case R.id.remotecontrollayout:
                if(!gatewayname.getText().toString().equals("")){
                    openRemoteControl();
                }
                else {
                    ToastUtil.show(this,"请绑定网关再进行远程控制");
                }
                break;
            // Opening the log screen needs version 145 or higher, as worked out by
            // isVersionSupported.
            case R.id.getloglayout:
                if(!isVersionSupported()){
                    ToastUtil.show(this,R.string.getlogtips1);
                    return;
                }
                openMessageActivity();
                break;
            case R.id.servicelayout:
                requestServiceAuth();
                break;
            case R.id.allopenlayout:
                openAlwaysOnSetting();
                break;
            // A null or empty gateway list shows the no-gateway toast; otherwise remarks are
            // listed in getGateways() order for onResult.
            case R.id.gatewaylayout:
                selectType=1;
                if(gatewayList != null){
                    if(gatewayList.getGateways() == null || gatewayList.getGateways().size()<=0){
                        ToastUtil.show(this,R.string.tips_nogateway);
                    }
                    else {
                        List<String> gatewaystring=new ArrayList<>();
                        for (GatewayDevice groupItem:gatewayList.getGateways()
                        ) {
                            gatewaystring.add(groupItem.getRemark());
                        }
                        showSelectPopup(gatewaystring);
                    }

                }
                else
                    ToastUtil.show(this,R.string.tips_nogateway);
                break;
            // An empty switch label opens the add screen; otherwise a confirmed delete posts
            // through requestCallback with opType 90.
            case R.id.qdkglayout:
                if(qdkgname.getText().toString().equals("")){
                    openAddGateway();
                }
                else {
                    DialogHelper.showExitDialog(this, R.string.tips_delmanagerqdkg, new DialogHelper.TextCallback() {
                        @Override
                        public void onText(@NonNull String text) {
                            opType=90;
                            loadingDialog.show();
                            Map<String, String> params = new HashMap<>();
                            params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
                            params.put("id", switchInfo.getId());
                            HttpRequest.send(LockSetActivity.this, ApiUrls.DELETE_SWITCH_URL, params, requestCallback, LockSetActivity.this, true);
                        }
                    });
                }
                break;
        }

    }

    /**
     * Same parsing as the always-open check, with 145 as the threshold: "a1.4.5" becomes "145" and
     * passes, "a1.4.4" becomes "144" and fails; a null or empty version fails.
     */
    private boolean isVersionSupported() {
        boolean versionSupported=true;
        if(lockInfo.getAppVersion() != null && !lockInfo.getAppVersion().equals("")){
            String temp = lockInfo.getAppVersion().replace(".","");
            String value = temp.substring(1,temp.length());
            if(!value.equals("")){
                int value1 = Integer.parseInt(value);
                if(value1 >= 145){
                    versionSupported = true;
                }
                else
                    versionSupported = false;
            }
            else {
                versionSupported = false;
            }
        }else {
            versionSupported = false;
        }
        return versionSupported;
    }

    /**
     * Deletes one card by id for this serial; the opType 5 reply moves the walk on or stops it.
     */
    private void deleteCardById(String cardid) {
        opType=5;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("cardid", cardid);
        params.put("sn",lockInfo.getSn());
        HttpRequest.send(this, ApiUrls.DELETE_CARD_URL, params, requestCallback, this, true);
    }

    /**
     * Result code 101 returns "isremote" to onActivityResult.
     */
    private void openRemoteControl(){
        Intent intent = new Intent(this,RemoteControlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",lockInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent,101);
    }
    /**
     * The BLE path for setting the clock; the answer with byte 5 equal to 2 and byte 6 equal to 65
     * shows the success toast.
     */
    private void syncClockTime() {
        if(isBluetoothReady()){
            bleStep =1;
            sendBleRequest();
        }
    }
    /**
     * Drops pending key-frame writes and, after a delete, the BLE link; when nothing was deleted
     * it sets the current remote status as the result.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        bleHandler.removeCallbacksAndMessages(null);
        if(isDeleted){
            BleManager.disconnect(lockInfo.getSn());
        }

        if (!isDeleted){
            Log.e("dfc",isDeleted+"---lockset----------->"+lockInfo.getRemoteStatus());
            Intent intent = new Intent();
            intent.putExtra("isDel", isDeleted);
            intent.putExtra("isRemote", lockInfo.getRemoteStatus());
            setResult(RESULT_OK, intent);
            finish();
        }
        isDeleted=false;

    }
    /**
     * Drops the link before closing so the deleted lock is not kept in the device store, and
     * returns isDel true.
     */
    private void finishWithDeleteResult(){
        BleManager.disconnect(lockInfo.getSn());
        Intent intent = new Intent();
        intent.putExtra("isDel", isDeleted);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Popup callback: result is the row index as text, read against groups or gateways depending
     * on selectType.
     */
    @Override
    public void onResult(String result) {
        if(gatewayPopup != null)
            gatewayPopup.dismiss();
        int position = Integer.parseInt(result);
        if(selectType==0){
            updateGroup(((GroupMember) groupList.getGroups().get(position)).getId());
            // Labels are updated before the server answers, so a failure leaves the new name
            // showing.
            groupname.setText(((GroupMember) groupList.getGroups().get(position)).getName());
        }
        else if(selectType==1){
            updateGateway(gatewayList.getGateways().get(position).getId());
            gatewayname.setText(gatewayList.getGateways().get(position).getRemark());
        }

    }

    /**
     * Request code 1001 here is the storage request from checkStoragePermission; only the first
     * grant result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1001){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startModeTwoRequest();
            }else {
                Toast.makeText(this, R.string.no_required_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onDevicesFound(List<BluetoothDevice> devices) {
    }

    /**
     * Sets the fixed service and characteristic UUIDs for the link named by tag, which
     * notifications need before onNotifyEnabled can run.
     */
    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services, Object tag) {
        UuidMessage uuidMessage=new UuidMessage();
        uuidMessage.setServiceUuid(BleUuids.SERVICE_UUID);
        uuidMessage.setWriteUuid(BleUuids.WRITE_UUID);
        uuidMessage.setReadUuid(BleUuids.READ_UUID);
        uuidMessage.setNotifyUuid(BleUuids.NOTIFY_UUID);
        BleManager.setUuids(uuidMessage,tag);
    }

    @Override
    public void onConnectionChanged(boolean isConnected, Object tag) {
        if(!isConnected){
            // A disconnect during a pending firmware update opens the DFU screen once, then clears
            // the flag. Other disconnects warn, unless the delete order was already confirmed or
            // the lock was deleted (this screen drops that link itself).
            if(isDfuPending){
                hideLoading();
                Intent intent = new Intent(this, DFUActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",lockInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                isDfuPending=false;
            }
            else {
                if(!orderSent && !isDeleted){
                    ToastUtil.show(this, R.string.tips_connectblefailed);
                }
                hideLoading();
            }
        }
    }

    /**
     * Only logs; write success is read by bleHandler from the device store instead.
     */
    @Override
    public void onCommandSent(boolean isSent, Object tag) {
        Log.e("dfc", "指令发送状态:" + isSent);
    }
    /**
     * Once notifications are on, the default write type is set and the key frame goes out 200 ms
     * later through bleHandler.
     */
    @Override
    public void onNotifyEnabled(boolean isEnabled, Object tag) {
        if(isEnabled){
            BleManager.setMode(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, tag);
            bleHandler.sendEmptyMessageDelayed(0, 200);
        }
    }
    /**
     * Every notification is passed to handleBleResponse, which decides the next step from its
     * bytes.
     */
    @Override
    public void onDataReceived(CharacteristicValues value, Object tag) {
        byte[] buf = value.getByteValue();
        handleBleResponse(buf);
    }

    @Override
    public void onDataRead(CharacteristicValues value, Object tag) {

    }

}
