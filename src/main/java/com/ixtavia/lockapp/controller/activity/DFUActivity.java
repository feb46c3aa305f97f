/*
 * Updates a lock's firmware over Bluetooth LE. On start the activity scans for nearby devices for
 * five seconds and fetches the firmware list from the server. The user picks a device and then a
 * firmware entry from a bottom popup. The system DownloadManager saves the chosen zip to one fixed
 * file, and its completion broadcast starts DfuService against the selected device. Service events
 * drive the shared loading dialog. Results that arrive while the activity is paused are held in
 * fields and shown in onResume. The steps share selectedDevice, downloadPath, firmwareList and
 * requestType.
 */
package com.ixtavia.lockapp.controller.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.model.LockInfo;
import app.model.VersionListResponse;
import app.model.VersionInfo;
import app.model.StringListResponse;
import app.model.UserProfile;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.adapter.LeLockAdapter;
import com.ixtavia.lockapp.controller.dfu.DfuService;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.json.JSONObject;

public class DFUActivity extends BaseActivity {

    /**
     * Scan length in milliseconds; startScan posts stopScanOnTimeout after this delay.
     */
    private static final long SCAN_DURATION = 5000;
    /**
     * Created while the activity is constructed, so delayed posts such as the scan timeout run on
     * the UI thread.
     */
    private final Handler handler = new Handler();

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
    @BindView(R.id.dfulistview)
    ListView dfulistview;
    /**
     * The file fields are reset and then filled by startDfu on every run before they are passed to
     * the DFU initiator.
     */
    private int mFileType;
    private String mFilePath;
    private Uri mFileStreamUri;
    private String mDeviceName;

    LeLockAdapter deviceAdapter;

    LockInfo deviceBean;
    BluetoothDevice selectedDevice;

    BroadcastReceiver downloadReceiver;
    String downloadPath;

    String firmwareUrl144 = "https://firmware.example/download/144.zip" ;
    String firmwareUrl143 = "https://firmware.example/download/143.zip" ;
    /**
     * Backing list handed to LeLockAdapter, which fills it from scan batches.
     */
    List<BluetoothDevice> scannedDevices = new ArrayList<>();
    /**
     * True between startScan and stopScan. The timeout, the item click and onDestroy can all call
     * stopScan, and this flag makes only the first of them actually stop the scanner.
     */
    boolean scanning = false;
    /**
     * Filled by both server responses. The version response replaces the contents, and the file
     * response appends one entry per file name.
     */
    private List<VersionInfo> firmwareList = new ArrayList<>();
    private PopupWindow popupWindow;

    /**
     * Tells the shared responseListener how to parse the next response: 1 for the version list, 2
     * for the file list. It is set just before each send, so its value when the response arrives
     * picks the branch.
     */
    int requestType;

    /**
     * The report delay is 1000 ms, so devices arrive batched about once a second through
     * onBatchScanResults. Each batch also dismisses the loading dialog that initViews showed.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            loadingDialog.dismiss();
            deviceAdapter.addScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            loadingDialog.dismiss();
            ToastUtil.show(DFUActivity.this, R.string.tips_scanfailed);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
        }
    };

    HttpCallback responseListener = new HttpCallback() {

        @Override
        public void onSuccess(String response) {

            // Null or empty bodies change nothing. For a version response this also means the file
            // request is never chained.
            if(response==null||response.equals(""))return;

            Log.e("dfc","<string------->" + response);
            // Version list first, then requestFirmwareInfo switches requestType to 2, so the two
            // requests run one after the other.
            if(requestType == 1) {
                VersionListResponse versions = JsonUtil.getInstance().fromJson(response, VersionListResponse.class);
                if (versions.getCode() == 0) {
                    firmwareList.clear();
                    firmwareList.addAll(versions.getItems());
                }

                // Chained whether or not the version response's code was 0.
                requestFirmwareInfo() ;

            }else{
                StringListResponse files = JsonUtil.getInstance().fromJson(response, StringListResponse.class);
                if (files.getCode() == 0) {
                    for(int i=0;i<files.getNames().size();i++){
                        VersionInfo versionInfo = new VersionInfo();
                        String uri = files.getNames().get(i);
                        versionInfo.setUri(uri);
                        // The label is the text after the last slash, e.g. "fw/lock_v2.zip" gives
                        // "lock_v2.zip". With no slash, lastIndexOf returns -1, +1 makes 0, and
                        // the whole string is used.
                        versionInfo.setVersion(uri.substring(uri.lastIndexOf("/")+1));
                        firmwareList.add(versionInfo);
                    }
                }
            }
        }

        @Override
        public void onStatus(int status) {
        }

        @Override
        public void onError(VolleyError exception) {
            ToastUtil.show(DFUActivity.this, R.string.connect_failed_tips);
        }

        @Override
        public void onJson(JSONObject response) {}
    };

    /**
     * Looks for DfuService's class name among the running services; startDfu uses the answer to
     * choose between pausing and starting.
     */
    private boolean isDfuServiceRunning() {
        final ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            if (DfuService.class.getName().equals(service.service.getClassName()))
                return true;
        return false;
    }

    private void stopScanOnTimeout() {
        if(scanning){
            stopScan();
        }
    }

    /**
     * Starts DFU only when the completion broadcast carries the id captured here. A broadcast
     * without the extra reads as -1 and is ignored.
     */
    private void registerDownloadReceiver(long downloadId){

        IntentFilter filter = new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Only the receiver for the latest download stays registered.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                long referenceId=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if(referenceId==downloadId){
                    startDfu();
                }
            }
        };

        registerReceiver(downloadReceiver,filter);
    }

    /**
     * Reads the stored login response for the user's mobile and sends it with the token to the
     * file endpoint. The reply lands in responseListener's else branch, because requestType is set
     * to 2 first.
     */
    private void requestFirmwareInfo() {
        String loginResponse = AppConfig2.userInfoStore.getString(AppConfig.KEY_USER_INFO);
        UserProfile userProfile = JsonUtil.getInstance().fromJson(loginResponse, UserProfile.class);

        requestType = 2;
        Map<String,String> params = new HashMap<>();

        params.put("token",AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("mobile",userProfile.getMobile());

        HttpRequest.send(this,
                ApiUrls.FIRMWARE_FILES,
                params,responseListener,this,true) ;
    }

    /**
     * Sends the token alone; the version-list reply then triggers requestFirmwareInfo.
     */
    private void requestFirmwareList() {

        requestType = 1;

        Map<String,String> params = new HashMap<>();

        params.put("token",AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));

        HttpRequest.send(this,
                ApiUrls.FIRMWARE_VERSIONS,
                params,responseListener,this,true) ;
    }

    /**
     * Returns with a toast while firmwareList is empty, for example before either server reply has
     * arrived.
     */
    private void showUpdateDialog() {

        if(firmwareList.size() == 0) {
            Toast.makeText(getApplicationContext(),"没有升级文件",Toast.LENGTH_SHORT).show();
            return;
        }

        View popupView = View.inflate(this, R.layout.layout_bottom_update_dialog, null);
        //获得布局文件中的控件
        ListView lv_update = popupView.findViewById(R.id.lv_update);

        TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);

        // The adapter wraps firmwareList itself, so a row's position indexes straight into that
        // list.
        lv_update.setAdapter(new FirmwareListAdapter(firmwareList,this));

        // Spans the full width and is only as tall as its rows.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        //点击PopupWindow外部区域，隐藏pop（前提是需要设置PopupWindow的背景不能为空）
        popupWindow.setFocusable(true);

        // Dims the activity to half opacity while the popup is open. The dismiss listener restores
        // it whether the popup closes by item, cancel or outside tap.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });
        //设置动画
        popupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);//相对某个控件的位置，参数以此为：parent,gravity,x,y。parent 即参照物 ，gravity是理由父控件的位置，x,y 偏移量

        lv_update.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Passes the chosen entry's uri on; the download's completion later triggers
                // startDfu for selectedDevice.
                downloadFirmware(getApplicationContext(),firmwareList.get(position).getUri());

                dismissPopup() ;
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismissPopup() ;
            }
        });
    }

    /**
     * Shows each entry's version text in layout_update_item rows and reuses row views through
     * FirmwareItemHolder. It holds a reference to the list it is given rather than a copy.
     */
    class FirmwareListAdapter extends BaseAdapter {

        List<VersionInfo> items ;
        Context context ;
        LayoutInflater inflater;
        public FirmwareListAdapter(List<VersionInfo> items, Context context) {
            this.items = items;
            this.context = context;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FirmwareItemHolder holder = null;
            // New rows are inflated once and tagged with their holder; recycled rows take the
            // holder back from the tag.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.layout_update_item, null);

                holder = new FirmwareItemHolder(convertView);

                convertView.setTag(holder);
            } else {

                holder = (FirmwareItemHolder) convertView.getTag();
            }

            holder.titleText.setText(items.get(position).getVersion());

            return convertView;
        }
    }

    class FirmwareItemHolder {
        TextView titleText;

        FirmwareItemHolder(View view) {

            titleText = view.findViewById(R.id.txt_update);
        }
    }

    /**
     * Sets fields inherited from BaseActivity that pick this screen's layout and custom title.
     */
    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_dfu;
    }

    private void startScan() {

        // The permission request is asynchronous, so the scan below starts in the same call
        // whether or not it has been granted yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Android M Permission check
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Toast.makeText(DFUActivity.this, R.string.ble_need_location, Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 16);
        }

        // Drops the devices from any earlier scan before new batches arrive.
        deviceAdapter.clearDevices();
        // Scanning settings
        final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        // Low-latency scanning, with results batched in software every 1000 ms.
        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(1000)
                .setUseHardwareBatchingIfSupported(false)
                .build();

        // An empty filter list reports every advertiser in range.
        scanner.startScan(new ArrayList<>(), settings, scanCallback);

        scanning = true;
        // 5 秒后停止搜索
        handler.postDelayed(this::stopScanOnTimeout, SCAN_DURATION);
    }

    /**
     * Does nothing unless a scan is in progress.
     */
    private void stopScan() {

        if (scanning) {
            final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            // Stop scanner
            scanner.stopScan(scanCallback);

            // Clear scanning flag
            scanning = false;
        }
    }

    /**
     * Called from the download receiver. If the downloaded zip is missing it stops with a toast.
     * If DfuService is already running it broadcasts a pause action instead of starting. Otherwise
     * it starts the service for selectedDevice with the zip at downloadPath.
     */
    private void startDfu() {
        mFileType =   DfuService.TYPE_AUTO;
        mFilePath = null;
        mFileStreamUri = null;
        final String filePath = downloadPath;
        final File file = new File(filePath);
        if(!file.exists()){
            loadingDialog.dismiss();
            ToastUtil.show(this,R.string.tips_nofile);
            return;
        }
        mFilePath = filePath;

        final boolean keepBond = false;
        if (isDfuServiceRunning()) {
            final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            final Intent pauseAction = new Intent(DfuService.BROADCAST_ACTION);
            pauseAction.putExtra(DfuService.EXTRA_ACTION, DfuService.ACTION_PAUSE);
            manager.sendBroadcast(pauseAction);
        } else {
            final DfuServiceInitiator starter = new DfuServiceInitiator(selectedDevice.getAddress())
                    .setDeviceName(selectedDevice.getName())
                    .setKeepBond(keepBond)
                    .setForceDfu(false)
                    .setPacketsReceiptNotificationsEnabled(true)
                    .setPacketsReceiptNotificationsValue(Integer.parseInt(String.valueOf(12)))
                    .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

            // Always true here, since mFileType was just set to TYPE_AUTO. The zip is passed by
            // path, with a null uri.
            if (mFileType == DfuService.TYPE_AUTO) {
                starter.setZip(mFileStreamUri, mFilePath);
            }

            starter.start(this, DfuService.class);
        }
    }

    /**
     * Registered in initViews and unregistered in onDestroy. It turns service events into loading
     * dialog messages and toasts, deferring them to onResume when the activity is paused.
     */
    private final DfuProgressListener progressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnected(String deviceAddress) {
            Log.i("TEST","onDeviceConnected: " + deviceAddress);
        }

        @Override
        public void onDeviceConnecting(String deviceAddress) {
            Log.i("TEST","onDeviceConnecting: " + deviceAddress);
            loadingDialog.setMessage(getResources().getString(R.string.dfu_status_connecting));
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            Log.i("TEST","onDeviceDisconnected: " + deviceAddress);
            loadingDialog.dismiss();
            ToastUtil.show(DFUActivity.this,R.string.dfu_status_disconnecting);
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            Log.i("TEST","onDeviceDisconnecting: " + deviceAddress);
            loadingDialog.dismiss();
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            Log.i("TEST","onDfuCompleted: " + deviceAddress);
            // Completion is handled 200 ms later when resumed; when paused, only the flag is set
            // and onResume reports it.
            if (resumed) {
                new Handler().postDelayed(this::handleCompleted, 200);
            } else {
                // If the activity is in the background set the flag. The notification will be cancelled in onResume(...)
                completedWhilePaused = true;
            }
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            Log.i("TEST","onDfuAborted: " + deviceAddress);
            new Handler().postDelayed(this::handleAborted, 200);
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            Log.i("TEST","onDfuProcessStarted: " + deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            Log.i("TEST","onDfuProcessStarting: " + deviceAddress);
            loadingDialog.setMessage(getResources().getString(R.string.dfu_status_starting));
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Log.i("TEST","onProgressChanged: " + deviceAddress + "百分比" + percent + ",speed " + speed + ",avgSpeed " + avgSpeed + ",currentPart " + currentPart + ",partTotal " + partsTotal);
            // The status string is formatted with the percent and "%" is appended, so 42 shows
            // that string's text for 42 followed by "%".
            String status = getResources().getString(R.string.dfu_status_uploading_part1, percent) + "%" ;
            loadingDialog.setMessage(status);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            Log.i("TEST","onFirmwareValidating: " + deviceAddress);
            loadingDialog.setMessage(getResources().getString(R.string.dfu_status_validating));
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            Log.i("TEST","onEnablingDfuMode: " + deviceAddress);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            Log.e("TEST","onError: " + deviceAddress + ",message:" + message);
            // While paused, the message is kept in errorMessage and onResume shows it once.
            if (resumed) {

                loadingDialog.dismiss();
                ToastUtil.show(DFUActivity.this,message);

                new Handler().postDelayed(this::clearNotification, 200);
            } else {
                errorMessage = message;
            }
        }

        private void handleCompleted() {
            loadingDialog.dismiss();
            ToastUtil.show(DFUActivity.this,R.string.dfu_status_completed);
            // Removes the downloaded zip so the next download starts without an old file at
            // downloadPath.
            File file = new File(downloadPath);
            if(file.exists()){
                file.delete();
            }

            clearNotification();

        }

        private void handleAborted() {
            loadingDialog.dismiss();
            ToastUtil.show(DFUActivity.this,R.string.dfu_status_aborted);

            clearNotification();

        }

        // Cancels the notification with fixed id 283, the same id that onResume cancels.
        private void clearNotification() {
            final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(283);
        }
    };
    /**
     * Set by onPause and onResume; decides whether listener results are shown now or deferred.
     */
    private boolean resumed = false;
    private boolean completedWhilePaused = false;
    private String errorMessage;

    /**
     * Shows the dialog, then deletes any old file at downloadPath. It then queues the download
     * into the external "myDownLoad" directory as "1.zip", the same path initViews builds. That
     * match is what lets startDfu find the file.
     */
    public void downloadFirmware(Context context, String url) {

        loadingDialog.show();

        //创建下载任务

        File file = new File(downloadPath);
        if(file.exists()) {
            file.delete();
        }

        Uri uri = Uri.parse(url);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //为DownloadManager设置下载的网络条件
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                DownloadManager.Request.NETWORK_MOBILE);

        // 设置下载路径和文件名
        request.setDestinationInExternalFilesDir(context,"myDownLoad","1.zip");
        request.setVisibleInDownloadsUi(false);
        request.allowScanningByMediaScanner();
        request.setTitle(getResources().getString(R.string.tips_downloadfile));
        request.setVisibleInDownloadsUi(false);

        // 将下载任务加入下载队列，否则不会进行下载
        long downloadId = downloadManager.enqueue(request);

        // Registered after enqueue because the receiver needs the returned id to match its
        // broadcast.
        registerDownloadReceiver(downloadId);
    }

    @Override
    protected void initViews() {
        tvtitle.setText(R.string.update);
        // Must name the same directory and file as downloadFirmware's destination.
        downloadPath = new File(getApplicationContext().getExternalFilesDir("myDownLoad"), "1.zip").getPath();
        requireBle();
        if (!isBluetoothEnabled()) {
            requestEnableBluetooth();
        }

        deviceBean = (LockInfo) getIntent().getSerializableExtra("bean");
        // Backed by scannedDevices; the adapter is created before startScan, whose callbacks feed
        // it.
        deviceAdapter = new LeLockAdapter(this, scannedDevices, 1);
        dfulistview.setAdapter(deviceAdapter);

        loadingDialog.setMessage("");
        loadingDialog.show();

        startScan();

        dfulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stops the scan first so the list does not change under the selection.
                stopScan();
                // Kept for startDfu, which runs later once the download completes.
                selectedDevice = (BluetoothDevice) deviceAdapter.getItem(position);
                showUpdateDialog();
            }
        });

        // Starts the version-then-files request chain that fills firmwareList.
        requestFirmwareList();

        // Registered before any update can start, so no progress event is missed.
        DfuServiceListenerHelper.registerProgressListener(this, progressListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();



        resumed = true;

        // check if the service completed any action pending when the application was paused
        if (completedWhilePaused) {
            ToastUtil.show(DFUActivity.this,R.string.dfu_status_completed);
            new File(downloadPath).delete();
        }

        if (errorMessage != null) {
            ToastUtil.show(DFUActivity.this,"" + errorMessage);
        }

        // Both deferred fields are cleared together, so each deferred result is shown only once.
        if (completedWhilePaused || errorMessage != null) {
            loadingDialog.dismiss();
            final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(283);
            completedWhilePaused = false;
            errorMessage = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a scan that is still running, and drops the receiver and listener so that later
        // broadcasts and DFU events no longer reach this activity.
        stopScan();

        if(downloadReceiver!=null){
            unregisterReceiver(downloadReceiver);
        }

        DfuServiceListenerHelper.unregisterProgressListener(this, progressListener);
    }

    /**
     * Both the left button and its surrounding layout close the screen.
     */
    @OnClick({R.id.btnleft, R.id.leftlayout})
    protected void onClickView(View v) {
        switch (v.getId()) {

            case R.id.leftlayout:
            case R.id.btnleft:
                this.finish();
                break;

            default:
                break;

        }
    }

    /**
     * Clears the field so the next showUpdateDialog builds a fresh popup.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
