/*
 * Collects a meter's type, neighbourhood, number and initial reading and posts them to
 * ApiUrls.ADD_METER together with the lock id from the "LockId" extra. Type and neighbourhood are
 * picked from a bottom popup list; the neighbourhood list is fetched once from
 * ApiUrls.NEIGHBOURHOOD_LIST and cached, and the meter number can be filled by a QR scan. Both
 * network calls share one callback, and pendingRequest, set just before each send, tells it how to
 * parse the reply. TextWatchers keep four empty flags in step with the fields; those flags drive
 * the submit button's look and gate the submit tap.
 */
package com.ixtavia.lockapp.controller.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.model.BaseResponse;
import app.model.RegionInfo;
import app.model.RegionListResponse;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.skateboard.zxinglib.CaptureQRCodeActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class InputAddMeterActivity extends BaseActivity
{
    
    /**
     * These are the two values pendingRequest takes: MODE_ADD for the add-meter post and MODE_LIST
     * for the neighbourhood fetch.
     */
    final static int MODE_ADD = 0;          // 定义模式
    
    final static int MODE_LIST = 1;
    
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
    
    @BindView(R.id.et_meterType)
    EditText et_meterType;
    
    @BindView(R.id.et_neighbourhood)
    EditText et_neighbourhood;
    
    @BindView(R.id.et_meterNo)
    EditText et_meterNo;
    
    @BindView(R.id.tv_selectMeterType)
    TextView tv_selectMeterType;
    
    @BindView(R.id.tv_selectNeighbourhood)
    TextView tv_selectNeighbourhood;
    
    @BindView(R.id.et_meterInitial)
    EditText et_meterInitial;
    
    @BindView(R.id.iv_qrcode)
    ImageView qrcode;
    
    @BindView(R.id.tv_scan)
    TextView tv_scan;
    
    @BindView(R.id.btnadd)
    Button btnadd;

    /**
     * Read from the "LockId" intent extra in initViews and sent as the deviceId parameter.
     */
    String lockId;
    
    /**
     * Each empty flag starts true because its field starts empty. The matching TextWatcher updates
     * it on every edit, including text set by code from the popup or the scanner.
     */
    boolean meterTypeEmpty = true;
    
    boolean neighbourhoodEmpty = true;
    
    boolean meterNoEmpty = true;

    boolean meterInitialEmpty = true;
    
    /**
     * Holds the position of the chosen entry in meterTypes as a decimal string, sent as "type".
     * For example, picking the third entry gives "2". It stays null until a type is picked from
     * the popup.
     */
    private String meterTypeIndex;

    /**
     * Holds the popup currently shown, or null after dismissPopup. Each showSelectPopup call
     * replaces it.
     */
    private PopupWindow popupWindow;
    //缓存小区数据
    private List<RegionInfo> neighbourhoods = null;
    //缓存小区编码
    private String neighbourhoodCode;
    
    /**
     * Order matters here: the request submits the index into this list, not the label text.
     */
    private final List<String> meterTypes = Arrays.asList("电信电表","移动电表 ","联通电表","电信水表 ","移动水表","联通水表");
    
    // 用来区分后台请求
    private int pendingRequest = MODE_ADD;
    
    /**
     * Handles clicks for the views wired up in InputAddMeterActivity_ViewBinding.
     */
    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.btnadd, R.id.iv_qrcode, R.id.tv_scan, R.id.tv_selectMeterType,
            R.id.tv_selectNeighbourhood})
    protected void onClickView(View view)
    {
        switch (view.getId())
        {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
            
            case R.id.tv_selectMeterType:
                showSelectPopup(R.id.tv_selectMeterType);
                break;
            
            case R.id.iv_qrcode:
            case R.id.tv_scan:
                startScan();
                break;
            
            case R.id.btnadd:
                // Only three flags gate the tap. An empty initial reading passes here and is
                // rejected inside submitMeter instead.
                if (meterTypeEmpty ||neighbourhoodEmpty || meterNoEmpty)
                {
                    return;
                }
                submitMeter();
                break;
            
            case R.id.tv_selectNeighbourhood:
                // Shows the cached list, or fetches it first and shows it when the reply arrives.
                loadNeighbourhoods();
                break;
        }
    }
    
    /**
     * Shared by both requests. pendingRequest holds only the last request started, so every reply
     * is parsed according to that last mode.
     */
    HttpCallback requestCallback = new HttpCallback()
    {
        
        @Override
        public void onStatus(int status)
        {
            // Status 1 is treated as the end of the request, so the loading dialog closes even
            // when no response body arrives.
            if (status == 1)
            {
                dismissLoading();
            }
        }
        
        @Override
        public void onSuccess(String result)
        {
            dismissLoading();
            // An empty body is dropped silently once the loading dialog has closed.
            if (result == null || result.equals(""))
            {
                return;
            }
            switch (pendingRequest)
            {
                case MODE_LIST:
                    // The body is parsed twice: first as BaseResponse to read the code, then, only
                    // when the code is 0, as RegionListResponse for the items.
                    BaseResponse baseRes = JsonUtil.getInstance().fromJson(result, BaseResponse.class);
                    if(baseRes.getCode() != 0)
                    {
                        ToastUtil.show(InputAddMeterActivity.this
                                , "获取小区列表失败：" + "errCode=" + baseRes.getMsg());
                    }
                    else
                    {
                        final RegionListResponse resp = JsonUtil.getInstance().fromJson(result, RegionListResponse.class);
                        // An empty list leaves the cache null, so the next tap on the
                        // neighbourhood selector sends the request again.
                        if(resp.getItems() == null || resp.getItems().size() < 1)
                        {
                            ToastUtil.show(InputAddMeterActivity.this, "no datas");
                            return;
                        }
                        neighbourhoods = resp.getItems();
                        // The cache is now non-empty, so this second call opens the popup instead
                        // of sending another request. Trace: the first tap sends MODE_LIST, the
                        // reply carries 3 items, the cache fills, and the popup shows 3 rows.
                        loadNeighbourhoods();
                    }
                    break;
                case MODE_ADD:
                    BaseResponse response = JsonUtil.getInstance().fromJson(result, BaseResponse.class);
                    if (response.getCode() == 0)
                    {
                        ToastUtil.show(InputAddMeterActivity.this, R.string.tips_add_success);
                        // The caller receives this result code with no data Intent.
                        setResult(10759);
                        finish();
                    }
                    else
                    {
                        ToastUtil.show(InputAddMeterActivity.this, getString(R.string.tips_add_failed)
                                + ",errCode=" + response.getMsg());
                    }
                    break;
            }
        }
        
        @Override
        public void onError(VolleyError exception)
        {
            // Volley errors only show a toast. The fields keep what was typed, so the user can tap
            // again.
            ToastUtil.show(InputAddMeterActivity.this, R.string.connect_failed_tips);
            dismissLoading();
        }
        
        @Override
        public void onJson(JSONObject object)
        {
        }
    };
    
    @Override
    protected void initLayoutConfig()
    {
        customTitle = true;
        layoutId = R.layout.activity_input_add_meter;
    }
    
    @Override
    protected void initViews()
    {
        tvtitle.setText(R.string.input_add_meter);
        
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and that value goes into the request
        // map as-is.
        lockId = intent.getStringExtra("LockId");
        
        // Each watcher acts only in afterTextChanged. There the final text length sets the flag,
        // and then the button is restyled.
        et_meterInitial.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() > 0)
                {
                    meterInitialEmpty = false;
                }
                else
                {
                    meterInitialEmpty = true;
                }
                
                updateSubmitButton();
            }
        });
        
        et_meterType.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() > 0)
                {
                    meterTypeEmpty = false;
                }
                else
                {
                    meterTypeEmpty = true;
                }
                updateSubmitButton();
            }
        });

        et_neighbourhood.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() > 0)
                {
                    neighbourhoodEmpty = false;
                }
                else
                {
                    neighbourhoodEmpty = true;
                }
                
                updateSubmitButton();
            }
        });
        
        et_meterNo.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() > 0)
                {
                    meterNoEmpty = false;
                }
                else
                {
                    meterNoEmpty = true;
                }
                
                updateSubmitButton();
            }
        });

    }

    /**
     * Undoes the 0.5 dim applied in showSelectPopup. It runs from the popup's dismiss listener, so
     * every way the popup closes restores full opacity.
     */
    private void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    // 选择具体的某个 类型或者小区
    private void onMeterOptionSelected(AdapterView parent, View view, int position, long id)
    {
        // The label's tag is the item object stored by OptionListAdapter.getView, and its type
        // tells which list is showing. A String means meter types; a RegionInfo means
        // neighbourhoods.
        final Object o = ((ViewHolder) view.getTag()).label.getTag();
        if (o instanceof String)
        {
            et_meterType.setText(o.toString());
            meterTypeIndex = String.valueOf(position);
        }
        else if (o instanceof RegionInfo)
        {
            // The neighbourhood label and code are read from the cached list by position, not from
            // the tag object.
            et_neighbourhood.setText(neighbourhoods.get(position).getLabel());
            neighbourhoodCode = neighbourhoods.get(position).getCode();
        }
        // Dismissing also restores the window alpha through the popup's dismiss listener.
        dismissPopup();
    }

    private void onPopupCancel(View v) {
        dismissPopup();
    }

    /** 加载小区 */
    private void loadNeighbourhoods()
    {
        // A non-empty cache skips the network. A null or empty one triggers the MODE_LIST request,
        // whose success handler calls this method again.
        if(neighbourhoods != null && neighbourhoods.size() >= 1)
        {
            showSelectPopup(R.id.tv_selectNeighbourhood);
        }
        else
        {
            loadingDialog.show();
            // This must be set before sending so the shared callback parses the reply as a region
            // list.
            pendingRequest = MODE_LIST;
            HttpRequest.send(InputAddMeterActivity.this, ApiUrls.NEIGHBOURHOOD_LIST, null
                    , requestCallback, InputAddMeterActivity.this, false);
        }
    }

    /**
     * The null check matters because both the status and success paths can call this for the same
     * request.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * Holds a row's label. The label's tag also carries that row's item for onMeterOptionSelected.
     */
    public class ViewHolder
    {
        TextView label;
        
        ViewHolder(View view)
        {
            label = (TextView)view.findViewById(R.id.txt_update);
        }
    }
    
    /**
     * Backs both popup lists. items is a raw List holding either Strings or RegionInfo objects,
     * and each row is rendered according to its runtime type.
     */
    class OptionListAdapter extends BaseAdapter
    {
        LayoutInflater inflater;
        
        List items;
        
        Context context;
        
        public OptionListAdapter(List items, Context context)
        {
            inflater = LayoutInflater.from(context);
            this.items = items;
            this.context = context;
        }
        
        @Override
        public int getCount()
        {
            // A null list, as when no neighbourhoods are cached yet, shows zero rows instead of
            // throwing.
            return (items == null) ? 0 : items.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            // Positions double as ids.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            final Object o = items.get(position);
            // A fresh row is inflated and gets a ViewHolder stored as the view's tag; a recycled
            // row reuses its holder.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.layout_update_item, null);
                holder = new ViewHolder(convertView);
                // The item object is attached to the label only when the row is first inflated.
                holder.label.setTag(o);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            
            // RegionInfo rows show getLabel. Every other item, namely the meter type strings,
            // shows toString.
            if (o instanceof RegionInfo)
            {
                holder.label.setText(((RegionInfo)o).getLabel());
            }
            else
            {
                holder.label.setText(o.toString());
            }
            return convertView;
        }
    }

    /**
     * This only restyles the button and does not block clicks. It uses the
     * btn_register_background1 drawable while any of the four fields is empty and the selector
     * once all four have text.
     */
    private void updateSubmitButton()
    {
        if (meterTypeEmpty ||neighbourhoodEmpty || meterNoEmpty || meterInitialEmpty)
        {
            btnadd.setBackgroundResource(R.drawable.btn_register_background1);
        }
        else
        {
            btnadd.setBackgroundResource(R.drawable.btnback_selector);
        }
    }

    private void showSelectPopup(int id) {
        // Builds a fresh popup and list on every call instead of reusing the previous one.
        View convertView = View.inflate(InputAddMeterActivity.this,
                R.layout.layout_bottom_update_dialog, null);
        // 加载list item
        ListView lvUpdate = (ListView) convertView.findViewById(R.id.lv_update);
        TextView btnCancel = (TextView) convertView.findViewById(R.id.tv_cancel);
        // 绑定adapter：
        switch (id)
        {
            // The neighbourhood popup uses the cached list, which loadNeighbourhoods has already
            // found to be non-empty.
            case R.id.tv_selectNeighbourhood:
                lvUpdate.setAdapter(new OptionListAdapter(neighbourhoods, InputAddMeterActivity.this));
                break;
            case R.id.tv_selectMeterType:
                lvUpdate.setAdapter(new OptionListAdapter(meterTypes, InputAddMeterActivity.this));
                break;
            default:
                break;
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup is full width and as tall as
        // the list.
        popupWindow = new PopupWindow(convertView, -1, -2);
        // A background drawable, together with outside-touchable and focusable, lets a tap outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);


        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to half opacity while the popup is up. The dismiss listener set below
        // restores it.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(() -> {
            restoreWindowAlpha();
        });
        popupWindow.setAnimationStyle(R.style.main_menu_photo_anim);

        // Anchored to the decor view at the bottom edge, with no offset.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        lvUpdate.setOnItemClickListener((parent, view, position, id1) -> {
            //返回选择的项
            onMeterOptionSelected(parent,view,position,id1);
        });
        btnCancel.setOnClickListener(v -> {
            onPopupCancel(v);
        });
    }

    private void submitMeter()
    {
        // The loading dialog opens before validation, so the failure branch below has to dismiss
        // it.
        loadingDialog.show();
        pendingRequest = MODE_ADD;
        // The meter number is trimmed and lower-cased before sending; for example, " AB12 "
        // becomes "ab12".
        String meterNo = et_meterNo.getText().toString().trim().toLowerCase();
        String neighbourhood = et_neighbourhood.getText().toString().trim();
        String meterType = et_meterType.getText().toString().trim();
        String initial = et_meterInitial.getText().toString().trim();
        
        // Checks all four texts, including the initial reading that the click handler does not
        // gate on.
        if (StringUtils.isEmpty(meterNo) || StringUtils.isEmpty(neighbourhood)
                || StringUtils.isEmpty(meterType) || StringUtils.isEmpty(initial))
        {
            dismissLoading();
            ToastUtil.show(InputAddMeterActivity.this, "内容不完整，请检查输入！");
            
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("meterNo", meterNo);
        // Sends the code picked from the popup, not the neighbourhood text. It stays null unless a
        // neighbourhood row was chosen.
        params.put("xq", neighbourhoodCode);
        // Sends the popup index, not the text in et_meterType. It stays null unless a type row was
        // chosen.
        params.put("type", meterTypeIndex);
        params.put("initial", initial);
        params.put("deviceId", lockId);
        // Adds a new random integer to each submission, so repeated submissions never send
        // identical parameter sets.
        params.put("rnd", "" + new Random().nextInt());
        HttpRequest.send(InputAddMeterActivity.this, ApiUrls.ADD_METER, params
                , requestCallback, InputAddMeterActivity.this, true);

    }
    /**
     * The field is nulled only when the popup is still showing. Dismissing fires the listener that
     * restores the window alpha.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
    //开启扫描页面的操作
    public void startScan() {
        //先检查相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //没有权限，请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1001);
        } else {
            //有权限，直接启动
            startActivityForResult(new Intent(this, CaptureQRCodeActivity.class), 101);
        }
    }

    /**
     * Branches on resultCode alone. On RESULT_OK, the text under CaptureQRCodeActivity.KEY_DATA
     * replaces the meter number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode)
        {
            case RESULT_OK:
                String scannedMeterNo = data.getStringExtra(CaptureQRCodeActivity.KEY_DATA);
                // Setting the text fires the meter-number watcher, which updates meterNoEmpty and
                // the button style.
                et_meterNo.setText(scannedMeterNo);
                break;
            default:
                break;
        }
    }
}
