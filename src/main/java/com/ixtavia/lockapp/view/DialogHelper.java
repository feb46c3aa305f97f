/*
 * Builds the app's AlertDialogs and turns each button press into a call on one of three callback
 * interfaces. TextCallback carries text: the SURE constant for confirmations, "cancel" for the
 * negative button of the non-cancelable confirm, or the trimmed typed text of the input dialog.
 * ConfirmCallback and ShareDialogCallback carry no data, so the caller learns which button was
 * pressed only from which method runs. Each method builds and shows its dialog at once and keeps
 * no state between calls.
 */
package com.ixtavia.lockapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ixtavia.lockapp.R;

/**
 * The app's small dialogs. A confirmation answers "sure" through TextCallback.onText.
 */
public class DialogHelper {

    /**
     * The answer every TextCallback confirmation receives for its positive button, so callers can
     * compare it with this constant.
     */
    public static final String SURE = "sure";

    /**
     * Receives one text answer: with showConfirmDialog(int) it is SURE or "cancel", with the input
     * dialog it is whatever was typed, trimmed.
     */
    public interface TextCallback {
        void onText(String text);
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Two-way choice used by showShareDialog: the positive button maps to onConfirm, the negative
     * one to onShare.
     */
    public interface ShareDialogCallback {
        void onConfirm();

        void onShare();
    }

    /** OK / Cancel; OK calls onText. */
    public static void showExitDialog(Context context, int msgRes, final TextCallback callback) {
        // Cancel has a null listener, so cancelling, the back key or a tap outside only closes the
        // dialog and the callback never runs.
        new AlertDialog.Builder(context).setMessage(msgRes)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onText(SURE);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Both buttons answer: "sure" for OK, "cancel" for the other. */
    public static void showConfirmDialog(Context context, int msgRes, final TextCallback callback) {
        // setCancelable(false) means the dialog closes only through one of its two buttons, so the
        // callback gets exactly one answer, SURE or "cancel".
        new AlertDialog.Builder(context).setMessage(msgRes).setCancelable(false)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onText(SURE);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onText("cancel");
                    }
                }).show();
    }

    /**
     * Overload with the caller's own positive button text; the callback runs only for that button,
     * never on cancel.
     */
    public static void showConfirmDialog(Context context, String msg, String buttonText, final ConfirmCallback callback) {
        new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** A text field with the initial text; OK hands the typed text to onText. */
    public static void showInputDialogCancelOnly(Context context, int titleRes, int hintRes, String initialText,
                                                 boolean flag, final TextCallback callback) {
        // Final so the click listener can read the field when OK is pressed; the initial text is
        // pre-filled and comes back unchanged if not edited.
        final EditText input = new EditText(context);
        input.setHint(hintRes);
        input.setText(initialText);
        new AlertDialog.Builder(context).setTitle(titleRes).setView(input)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // trim drops surrounding spaces, so an entry of only spaces reaches the
                        // callback as an empty string.
                        callback.onText(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Single OK button; the dialog stays cancelable, so it can close without onConfirm running.
     */
    public static void showStyledSingleButtonDialog(Context context, String title, String msg, final ConfirmCallback callback) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                }).show();
    }

    /** Sends a text on: SMS calls onConfirm, WeChat calls onShare. */
    public static void showShareDialog(Context context, String msg, String title, final ShareDialogCallback callback) {
        // SMS sits on the positive button and WeChat on the negative one; closing the dialog any
        // other way calls neither.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(R.string.share_sms, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(R.string.share_wechat, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onShare();
                    }
                }).show();
    }
}
