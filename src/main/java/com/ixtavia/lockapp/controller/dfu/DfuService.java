package com.ixtavia.lockapp.controller.dfu;

import android.app.Activity;

import com.ixtavia.lockapp.controller.activity.DFUActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The firmware update service of the Nordic DFU library; its notification opens the DFU screen.
 */
public class DfuService extends DfuBaseService {

    /**
     * The library calls this for the activity that a tap on its progress notification opens.
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DFUActivity.class;
    }
}
