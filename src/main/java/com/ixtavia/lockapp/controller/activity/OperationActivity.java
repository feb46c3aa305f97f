/*
 * Lets the user type a lock label and reads the part after its first "-" as a MAC address. With
 * that MAC the user can register a lock or list the users bound to it, and can delete a listed
 * user after re-entering the login password. Button clicks reach onClickView, which calls
 * submitLock or queryLocks. A swipe-menu click records selectedPosition and opens confirmDelete,
 * which calls deleteLock only when the password matches. All three requests share requestCallback,
 * and requestType, set before each send (0 add, 1 query, 2 delete), tells onSuccess how to parse
 * the reply.
 */
package com.ixtavia.lockapp.controller.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.http.HttpCallback;
import app.http.HttpRequest;

import app.model.BaseResponse;
import app.model.ConditionListResponse;
import app.model.DeviceUser;

import app.protocol.DensityUtils;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.adapter.MessageAdapter;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.swipe.SwipeMenu;
import com.ixtavia.lockapp.view.swipe.SwipeMenuCreator;
import com.ixtavia.lockapp.view.swipe.SwipeMenuItem;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OperationActivity extends BaseActivity {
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
    @BindView(R.id.editpassword)
    EditText editpassword;
    @BindView(R.id.btnget)
    Button btnget;
    @BindView(R.id.btnadd)
    Button btnadd;
    @BindView(R.id.locklistview)
    SwipeMenuListView locklistview;
    MessageAdapter adapter;
    List<DeviceUser> items =new ArrayList<>();
    /**
     * Row whose user is being deleted. It is set before the password dialog opens and reset to -1
     * only after a successful delete.
     */
    int selectedPosition =-1;
    /**
     * Read when a reply arrives, so it must still match the request that produced that reply.
     */
    int requestType = 0;


    @OnClick({R.id.btnleft, R.id.leftlayout,R.id.btnget,R.id.btnadd})
    protected void onClickView(View v) {
        switch (v.getId()) {
           case R.id.btnget:
              queryLocks();
                break;
            case R.id.btnadd:
                submitLock();
                break;
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;


        }
    }



    @Override
    protected void initLayoutConfig() {
       layoutId = R.layout.activity_operation;
    }

    @Override
    protected void initViews() {
        tvtitle.setText("超级管理员");
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtils.dp2px(OperationActivity.this, 90));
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
        locklistview.setMenuCreator(creator);
        adapter = new MessageAdapter<DeviceUser>(this, items);
        locklistview.setAdapter(adapter);
        locklistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                DeviceUser item = (DeviceUser) adapter.getItem(position);
                // Only menu index 0 acts; the menu built above has just that one item.
                if (index == 0)
                {
                    selectedPosition =position;
                    confirmDelete(item.getUserId());
                }
            }
        });

        // set SwipeListener
        locklistview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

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



    private void submitLock() {
        if(StringUtils.isEmpty(editpassword.getText().toString()))
        {
            ToastUtil.show(this, "请先输入内容");
            return;
        }

        // The dialog is shown before the MAC is formatted, so each early exit below must dismiss
        // it.
        loadingDialog.show();
        requestType = 0;
       String name = editpassword.getText().toString();
      String mac =  formatMac(name);
        if (mac.isEmpty()) {
            hideLoading();
            return;
        }
        Map<String, String> requestStringMap = new HashMap<>();
        // Worked example: "Lock-A1B2C3" gives sn "A1:B2:C3" and mac "A1B2C3", and the whole typed
        // text is sent as name.
        requestStringMap.put("sn", mac);
        requestStringMap.put("name", name);
        String sn = mac.replace(":","");
        Log.e("dfc","ssss--------->"+sn);
        requestStringMap.put("mac",sn);
        // A name containing "ddzw" is sent with type "2"; any other name is sent with "1".
        if(name.contains("ddzw"))
        {
            requestStringMap.put("type", "2");
        }else {
            requestStringMap.put("type", "1");
        }
        // status and groupid are the same fixed values for every add.
        requestStringMap.put("status", "1");
        requestStringMap.put("groupid", "-1");

        HttpRequest.send(this, ApiUrls.ADD_LOCK_URL, requestStringMap,
                requestCallback, this, true);
    }


    private void deleteLock(String lockid)
    {
        // The MAC is the one last queried, whatever the text field holds now.
        if(StringUtils.isEmpty(editpassword.getText().toString()))
        {
            ToastUtil.show(this, "请先输入内容");
            return;
        }

        loadingDialog.show();
        requestType = 2;

        Map<String, String> requestStringMap = new HashMap<>();
        // queriedMac stays null until a query has built a non-empty MAC.
        requestStringMap.put("mac", queriedMac);
        requestStringMap.put("lockuserid", lockid);
        requestStringMap.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));

        HttpRequest.send(this, ApiUrls.DELETE_LOCK_URL, requestStringMap,
                requestCallback, this, true);
    }


    /** The MAC of the last query; the listed users' deletes go to it. */
    private String queriedMac;

    private void queryLocks()
    {
        if(StringUtils.isEmpty(editpassword.getText().toString()))
        {
            ToastUtil.show(this, "请先输入内容");
            return;
        }
        loadingDialog.show();
        requestType = 1;

       String mac =  formatMac(editpassword.getText().toString());
        if (mac.isEmpty()) {
            hideLoading();
            return;
        }
        Map<String, String> requestStringMap = new HashMap<>();
        // Colons are stripped for the query, so queriedMac holds the plain hex form, e.g.
        // "A1B2C3".
        mac = mac.replace(":","");
        // Stored before the reply comes back, so it changes even if the query later fails.
        queriedMac = mac;
        Log.e("dfc","mac------------->"+mac);
        requestStringMap.put("mac", mac);
        requestStringMap.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));

        HttpRequest.send(this, ApiUrls.QUERY_LOCK_URL, requestStringMap,
                requestCallback, this, true);
    }


    /**
     * 取 - 后面的部分，每两个字符之间插入一个 : 分隔符
     */
    private String formatMac(String mac)
    {
        // Only the part after the first "-" is used; text after a second "-" is dropped. With no
        // "-" or nothing after it, a toast is shown and an empty string is returned, which
        // callers do not send.
        StringBuffer formatted = new StringBuffer();
        String hex = "";
        if(mac.contains("-")) {
            // The limit -1 keeps trailing empty parts. "Lock-" therefore yields an empty second
            // part instead of an out-of-range index.
            hex = mac.split("-", -1)[1];
            // Each pass copies one two-character pair, and an odd-length tail is dropped: "ABC"
            // yields only "AB".
            for (int i = 0; i < hex.length() / 2; i++) {
                // The last pair gets no trailing colon, so "A1B2C3" becomes "A1:B2:C3".
                if (i == hex.length() / 2 - 1) {
                    formatted.append(hex.substring(i * 2, i * 2 + 2));
                } else {
                    formatted.append(hex.substring(i * 2, i * 2 + 2) + ":");
                }
            }
        }
        if (formatted.length() == 0) {
            ToastUtil.show(this, "格式不对");
        }
      return formatted.toString();
    }



    /**
     * onError and onSuccess dismiss the loading dialog; onStatus does so only for status 1.
     */
    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int status) {
            if(status == 1)
            {
                hideLoading();
            }
        }

        @Override
        public void onError(VolleyError e) {
            ToastUtil.show(OperationActivity.this, R.string.connect_failed_tips);
            hideLoading();
        }

        @Override
        public void onSuccess(String res) {
            Log.e("dfc","String------>"+res);
            hideLoading();
            // A null or empty body is dropped without a toast.
            if (res == null || res.equals(""))
                return;
            if(requestType ==0)
            {
                BaseResponse response = JsonUtil.getInstance().fromJson(res, BaseResponse.class);
                if (response.getCode() == 0){
                  ToastUtil.show(OperationActivity.this,"提交成功");

                }else {
                    // Any non-zero code is shown, appended to the toast text.
                    ToastUtil.show(OperationActivity.this,"已添加"+response.getCode());
                }
            }
            else
                if(requestType ==1)
                {
                   ConditionListResponse response = JsonUtil.getInstance().fromJson(res, ConditionListResponse.class);
                    if (response.getCode() == 0){
                        // A null list leaves the shown users in place. A non-null list, even an
                        // empty one, replaces them.
                        if(response.getConditions()!=null)
                        {
                            items.clear();
                           items.addAll(response.getConditions());
                           adapter.notifyDataSetChanged();
                        }
                    }
                }else if(requestType ==2)
                {
                    BaseResponse response = JsonUtil.getInstance().fromJson(res, BaseResponse.class);
                    if(response.getCode() ==0)
                    {
                        ToastUtil.show(OperationActivity.this,R.string.tips_delete_success);
                        // The row is removed by the index recorded at menu-click time. A failed
                        // delete keeps both the row and selectedPosition.
                        items.remove(selectedPosition);
                        adapter.notifyDataSetChanged();
                        selectedPosition =-1;
                    }else {
                        ToastUtil.show(OperationActivity.this,R.string.tips_delete_failed);
                    }
                }
        }


        @Override
        public void onJson(JSONObject res) {

        }
    };



    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Asks for the login password and calls deleteLock only when the typed text equals the stored
     * LOGIN_PASSWORD exactly. A mismatch shows a toast and sends nothing.
     */
    private void confirmDelete(final String userId) {
        DialogHelper.showInputDialogCancelOnly(this,R.string.tips_pwd_hint,
                R.string.tips_inputloginpwd,"",false, new DialogHelper.TextCallback() {
                    @Override
                    public void onText(String extra) {
                        String value = AppConfig2.loginStore.getString(AppConfig.LOGIN_PASSWORD);
                        if(value.equals(extra))
                        {
                            deleteLock(userId);
                        }else {
                            ToastUtil.show(OperationActivity.this,R.string.tips_password_noequre);
                        }

                    }
                });
    }

}
