/*
 * Shows a lock's permanent password and lets the user send it by SMS or share it as WeChat text.
 * newInstance packs the lock kind and a serializable LockInfo into the arguments, and onCreate
 * reads them back. The onPrepare, onBindViews and onLoadData overrides set the layout, create the
 * loading dialog and attach the getCode handler, and that handler relies on the dialog already
 * existing. A click fills editpwd with the password parsed from lockInfo's JSON and opens a share
 * dialog whose two callbacks build the same message text.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import app.model.LockInfo;
import app.model.LockListResponse;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;
import com.google.gson.reflect.TypeToken;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.controller.activity.BaseFragment;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.List;

public class PermanentFragment extends BaseFragment {
    // fragment argument keys
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String lockKind;
    /**
     * Source of the password; it must be set before getCode is clicked, because getPassword reads
     * it directly.
     */
    LockInfo lockInfo;

    @BindView(R.id.editpwd)
    EditText editpwd;
    @BindView(R.id.getCode)
    Button getCode;

    private IWXAPI wxApi;
    /**
     * Every share goes to a WeChat chat session, since nothing in this class changes this value.
     */
    private int wxScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Appends the current time in milliseconds to the type, so "text" becomes "text" followed by
     * the millisecond count; a null type yields just the count.
     */
    private String buildTransactionId(String type) {
        return  type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    private void showShareDialog(){
        // Also puts the password into the edit field before the dialog opens.
        editpwd.setText(getPassword());
        DialogHelper.showShareDialog(this.getActivity(), getResources().getString(R.string.tips_allpwd) + getPassword() + "\r\n" + getResources().getString(R.string.tips_allpwd2), "",  new DialogHelper.ShareDialogCallback() {
            @Override
            public void onConfirm() {
                // Unlike the dialog text, the SMS body joins the two strings without the line
                // break.
                String smsBody = getResources().getString(R.string.tips_allpwd) + getPassword() + getResources().getString(R.string.tips_allpwd2);
                // An empty smsto: URI opens a messaging app with no recipient filled in, leaving
                // the user to choose one.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", smsBody);
                startActivity(intent);
            }

            @Override
            public void onShare()
            {
                String smsBody = getResources().getString(R.string.tips_allpwd) + getPassword() + getResources().getString(R.string.tips_allpwd2);
                shareToWeChat(smsBody);
            }
        });
    }


    // returns the value of the first entry of type 2 in the lock's password list
    private String getPassword(){
        String string = lockInfo.getPasswordsJson();
        // The TypeToken carries the full generic list type, so the parser builds LockEntry
        // objects.
        Type listType = new TypeToken<List<LockListResponse.LockEntry>>() {}.getType();
        List<LockListResponse.LockEntry> listData = (List<LockListResponse.LockEntry>) JsonUtil.getInstance().fromJson(string, listType);
        for (LockListResponse.LockEntry lockEntry:listData){
            if (lockEntry.getType() == 2){
                return lockEntry.getSn();
            }
        }
        // When no entry has type 2, the shared message goes out with an empty password.
        return "";
    }

    LoadingDialog loadingDialog;


    public static PermanentFragment newInstance(String lockKind, LockInfo lockInfo) {
        PermanentFragment fragment = new PermanentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, lockKind);
        args.putSerializable(ARG_PARAM2, lockInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public void logPosition(int position) {
        Log.e("dfc", "<---permanentposition--->" + position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there are no arguments, and lockKind and lockInfo then stay null.
        if (getArguments() != null) {
            lockKind = getArguments().getString(ARG_PARAM1);
            lockInfo = (LockInfo) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    private void shareToWeChat(String text) {
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Shows a toast and sends nothing when WeChat is not installed.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(getActivity(), R.string.nowxtips);
            return;
        }

        WXTextObject textObj = new WXTextObject();

        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        msg.mediaTagName = "我是mediaTagName啊";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("text");
        req.message = msg;
        req.scene = wxScene;
        wxApi.sendReq(req);
    }

    @Override
    protected void onPrepare() {
        layoutRes = R.layout.fragment_permanent;
    }

    @Override
    protected void onBindViews(View view) {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable2(false);
    }

    @Override
    protected void onLoadData() {
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading dialog, with 2000 passed as its timeout, before the share
                // dialog appears.
                loadingDialog.showWithTimeout(2000);
                showShareDialog();
            }
        });
    }
}
