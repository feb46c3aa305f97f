/*
 * Helpers the password pages share: a time picker that writes into a text field, and a share
 * dialog whose two choices send a text by SMS or to a WeChat chat. shareWithWindow builds the
 * message from string resources, the password and the window, then hands it to share.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.TimePickerDialog;

/**
 * Sends a new password's text on, by SMS or WeChat, as the other password pages do.
 */
class PasswordShare {

    /** Shares a password with the window it opens the lock in. */
    static void shareWithWindow(Activity activity, CharSequence password, CharSequence from, CharSequence to) {
        // Lines are joined with CRLF. With password 123456 and window A to B, the message is
        // tips_allpwd followed by 123456, then validtime with A, then overtime with B, then
        // tips_allpwd2, each on its own line.
        share(activity, activity.getString(R.string.tips_allpwd) + password + "\r\n"
                + activity.getString(R.string.validtime) + from + "\r\n"
                + activity.getString(R.string.overtime) + to + "\r\n" + activity.getString(R.string.tips_allpwd2));
    }

    /** Lets the user pick a date and time (up to the end of 2030) into target. */
    static void pickTime(Activity activity, final TextView target, int titleRes) {
        // The picker starts from the field's current text and writes its result back as text in
        // the yyyy-MM-dd HH:mm pattern, the same pattern the callers later parse.
        TimePickerDialog picker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(String time) {
                target.setText(time);
            }
        }, target.getText().toString(), "2030-12-31 23:59", "yyyy-MM-dd HH:mm");
        picker.setTitleText(activity.getString(titleRes));
        picker.showPicker();
    }

    static void share(final Activity activity, final String text) {
        DialogHelper.showShareDialog(activity, text, "", new DialogHelper.ShareDialogCallback() {
            @Override
            public void onConfirm() {
                // An smsto: URI with no number opens a messaging app with the body filled in and
                // the recipient left for the user to choose.
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", text);
                activity.startActivity(sms);
            }

            @Override
            public void onShare() {
                // The API object is created and registered on each tap, before the install check.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                api.registerApp("YOUR_WECHAT_APP_ID");
                // Without WeChat installed, only a toast shows and nothing is sent.
                if (!api.isWXAppInstalled()) {
                    ToastUtil.show(activity, R.string.nowxtips);
                    return;
                }
                WXTextObject textObj = new WXTextObject();
                textObj.text = text;
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = text;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time goes into the transaction so that each request carries its own
                // tag.
                req.transaction = "text" + System.currentTimeMillis();
                req.message = msg;
                // WXSceneSession sends the text to a chat rather than posting it to Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        });
    }
}
