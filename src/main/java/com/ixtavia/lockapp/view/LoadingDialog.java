/*
 * Shows a modal loading dialog from an inflated layout, optionally closing it on its own after a
 * timeout. showWithTimeout starts a sleeper thread, rebuilds the view and replaces any earlier
 * AlertDialog. When the sleep ends, the thread posts a message to a Handler, whose handleMessage
 * runs onTimeout on the Handler's thread to dismiss the dialog and notify the listener. dismiss
 * and cancel interrupt the sleeper so no timeout message is posted, and timedOut records whether
 * the last close came from the timer.
 */
package com.ixtavia.lockapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.protocol.StringUtils;

import com.ixtavia.lockapp.R;

public class LoadingDialog {

    private Context context;

    private String message;

    private String title;

    private boolean cancelable;

    private View rootView;

    private AlertDialog dialog;

    private TextView messageView;

    private LoadingHandler handler;

    private int timeout;

    private TimeoutThread timeoutThread;

    /**
     * Set only by onTimeout; cleared by dismiss, cancel and a show with a positive timeout, so a
     * plain show keeps the earlier value.
     */
    private boolean timedOut;

    private LoadingListener listener;

    /**
     * onCancel can stop a cancel by returning false; onDismiss is called only on a timeout close,
     * never from dismiss().
     */
    public interface LoadingListener {

        public boolean onCancel();

        public void onDismiss();
    }

    public LoadingDialog(Context context) {
        this.context = context;

        initView();
    }

    private class TimeoutThread extends Thread {
        @Override
        public void run() {
            try {
                // timeout is positive here because the thread starts only when timeoutMillis > 0;
                // showWithTimeout(5000) sleeps 5000 ms, then posts what=1.
                Thread.sleep(timeout, 0);
                Message msg = new Message();
                msg.what = 1;
                // Posting rather than calling onTimeout directly moves the dialog work off this
                // background thread onto the Handler's thread.
                handler.sendMessage(msg);
            } catch (InterruptedException e) {
                // interrupted: the dialog was closed before the timeout elapsed
            }
        }
    }

    private static class LoadingHandler extends Handler {

        LoadingDialog dialog;

        public LoadingHandler(LoadingDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * The message's what value is not checked, so any message is treated as a timeout.
         */
        @Override
        public void handleMessage(Message msg) {
            // msg.what == 1
            dialog.onTimeout();
        }

    }

    private void initView() {
        // The no-argument Handler binds to the calling thread's Looper, so initView, and thus
        // show, must run on a thread that has one.
        handler = new LoadingHandler(this);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);

        if (message != null) {
            messageView = rootView.findViewById(R.id.loading_text);
            messageView.setText(message);
        }
    }

    private void onTimeout() {
        // A dialog already closed some other way is left alone and the listener is not called; if
        // no dialog exists yet, the flag is still set and the listener notified.
        if (dialog != null && !dialog.isShowing()) {
            return;
        }

        timedOut = true;
        if (dialog != null) {
            dialog.dismiss();
        }

        if (listener == null) {
            return;
        }

        listener.onDismiss();
    }

    public void cancel() {
        // A listener returning false stops the whole cancel: the timer keeps running and the
        // dialog stays open.
        if (listener != null && !listener.onCancel()) {
            return;
        }

        if (timeoutThread != null) {
            // Interrupting makes the sleep throw, so the timeout message is never posted.
            timeoutThread.interrupt();
        }

        timedOut = false;

        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void updateMessage(Object text) {
        message = StringUtils.valueOf(text);
        // The view is only looked up when a message exists, so the first message set after
        // construction looks it up in the layout the dialog shows.
        if (messageView == null) {
            messageView = rootView.findViewById(R.id.loading_text);
        }
        messageView.setText(message);
    }

    public void setMessageText(String text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public void dismiss() {
        if (timeoutThread != null) {
            timeoutThread.interrupt();
        }

        timedOut = false;

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    public LoadingDialog setCancelable2(boolean isCancelable) {
        cancelable = isCancelable;

        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(Object text) {
        this.updateMessage(text);
    }

    public LoadingDialog show() {
        return showWithTimeout(0);
    }

    public LoadingDialog showWithTimeout(int timeoutMillis) {
        // With zero or negative milliseconds no timer starts, and a timer from an earlier show
        // keeps running.
        if (timeoutMillis > 0) {
            if (timeoutThread != null) {
                timeoutThread.interrupt();
            }

            timeoutThread = new TimeoutThread();
            timedOut = false;

            timeout = timeoutMillis;
            timeoutThread.start();
        }

        // A fresh layout is inflated on each show, so the rootView set as content below belongs to
        // no earlier dialog.
        initView();

        // A dialog from an earlier show is closed, so dismiss and cancel reach the one on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context, R.style.loading_dialog_style).setCancelable(cancelable).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of an uncancelled back press is handled; the key-down falls
                // through as unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                        if (!cancelable) {
                            // Returning false leaves the key to the dialog, which
                            // setCancelable(false) keeps from closing.
                            return false;
                        }
                        // Going through cancel() lets the listener veto and stops the timer;
                        // returning true keeps the dialog's own cancel from also running.
                        cancel();
                        return true;
                    }
                }

                return false;
            }
        });

        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // rootView replaces the AlertDialog's own content once it is shown.
        dialog.setContentView(rootView);

        return this;
    }

    public LoadingDialog(Context context, Object text) {
        this.context = context;
        // The message is stored before initView, so initView finds and fills the text view during
        // construction.
        message = StringUtils.valueOf(text);

        initView();
    }
}
