/*
 * Connects a lock details screen's views to fields of LockDetailsActivity and sends taps on its
 * clickable views to that activity's onViewClick. The constructor finds each view by id in a root
 * view, casts it to the field's declared type and stores it in the activity. It also gives each
 * clickable view a debouncing listener and keeps its own reference to that view. unbind is the
 * only teardown: it nulls the activity's fields, detaches every listener and drops its own view
 * references. The constructor must run before unbind, and unbind may run only once per instance.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

/**
 * Implements Butterknife's Unbinder contract: one instance per bound activity, built once and torn
 * down once through unbind.
 */
public class LockDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind. unbind uses its null state as the
     * flag that the bindings were already cleared.
     */
    private LockDetailsActivity activity;
    /**
     * These view fields hold each clickable view a second time, apart from the activity's fields.
     * unbind nulls the activity's copies first, so without these fields it could no longer reach
     * the views to remove their listeners.
     */
    private View btnLeftView;
    private View leftLayoutView;
    private View batteryStatusView;
    private View openLockTipsView;
    private View lockIconView;
    private View sendPasswordView;
    private View grantManagementView;
    private View cardManagementView;
    private View passwordManagementView;
    private View grantLogView;
    private View operationLogView;
    private View seeHousePasswordView;
    private View settingView;
    private View fingerManagementView;
    private View parkLockUpStatusView;
    private View parkLockDownStatusView;
    private View parkLockFingerManagementView;
    private View parkLockGrantLogsView;
    private View parkLockSettingView;
    private View openEmergencyView;
    private View addDeviceView;
    private View airSwitchView;
    private View meterView;

    /**
     * Binds against the activity window's decor view. The layout with these ids must already be
     * set on the window, or the first required lookup fails.
     */
    @UiThread
    public LockDetailsActivity_ViewBinding(LockDetailsActivity activity) {
        // Delegates to the two-argument constructor, so both entry points share one binding path.
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Also used with an explicit root view. Every lookup below searches only under source, so each
     * id must sit inside that subtree.
     */
    @UiThread
    public LockDetailsActivity_ViewBinding(final LockDetailsActivity activity, View source) {
        this.activity = activity;

        // A scratch variable reused for each clickable view: it is found, cast into the activity,
        // copied into a field here, then given a listener.
        View view;
        // findRequiredView fails with an exception when the id is not under source. The
        // description string goes into that error message, so a missing view names the field and
        // the click method it was meant for.
        view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onViewClick'");
        // castView checks that the found view is a Button. A wrong type in the layout fails here
        // with the same field text, not later as a ClassCastException at some use site.
        activity.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
        btnLeftView = view;
        // DebouncingOnClickListener gets onClick from the view and passes it to doClick only while
        // its shared enabled flag is set. It clears the flag and posts a reset, so a second tap
        // arriving before that reset runs is dropped, even on a different bound view.
        btnLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener in this constructor calls the same onViewClick with the tapped
                // view. The activity must branch on the view, usually its id, to tell the buttons
                // apart.
                activity.onViewClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. Views bound this way
        // get no listener and no field here, so unbind only has to null them in the activity.
        activity.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
        view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onViewClick'");
        activity.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
        leftLayoutView = view;
        leftLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // btnright and btnRight are separate fields bound from separate ids: a Button and a
        // TextView. Changing one does not affect the other.
        activity.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
        activity.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
        activity.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
        activity.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        activity.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
        // The Bluetooth status text is display only, while the battery status text next to it is
        // wired for taps.
        activity.tv_Lock_BleStatus = Utils.findRequiredViewAsType(source, R.id.tv_Lock_BleStatus, "field 'tv_Lock_BleStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_Lock_BatteryStatus, "field 'tv_Lock_BatteryStatus' and method 'onViewClick'");
        activity.tv_Lock_BatteryStatus = Utils.castView(view, R.id.tv_Lock_BatteryStatus, "field 'tv_Lock_BatteryStatus'", TextView.class);
        batteryStatusView = view;
        batteryStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // The open-lock tips text, and every management, log and setting entry below it, takes
        // taps through the same pattern and the same handler.
        view = Utils.findRequiredView(source, R.id.tv_BleLock_OpenLockTips, "field 'tv_BleLock_OpenLockTips' and method 'onViewClick'");
        activity.tv_BleLock_OpenLockTips = Utils.castView(view, R.id.tv_BleLock_OpenLockTips, "field 'tv_BleLock_OpenLockTips'", TextView.class);
        openLockTipsView = view;
        openLockTipsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // The lock icon is the only ImageView bound with a listener. Its taps reach onViewClick
        // like the text entries.
        view = Utils.findRequiredView(source, R.id.iv_Lock_Lock, "field 'iv_Lock_Lock' and method 'onViewClick'");
        activity.iv_Lock_Lock = Utils.castView(view, R.id.iv_Lock_Lock, "field 'iv_Lock_Lock'", ImageView.class);
        lockIconView = view;
        lockIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_BleLock_SendPassword, "field 'tv_BleLock_SendPassword' and method 'onViewClick'");
        activity.tv_BleLock_SendPassword = Utils.castView(view, R.id.tv_BleLock_SendPassword, "field 'tv_BleLock_SendPassword'", TextView.class);
        sendPasswordView = view;
        sendPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_BleLock_GrantManagement, "field 'tv_BleLock_GrantManagement' and method 'onViewClick'");
        activity.tv_BleLock_GrantManagement = Utils.castView(view, R.id.tv_BleLock_GrantManagement, "field 'tv_BleLock_GrantManagement'", TextView.class);
        grantManagementView = view;
        grantManagementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_BleLock_CardManagement, "field 'tv_BleLock_CardManagement' and method 'onViewClick'");
        activity.tv_BleLock_CardManagement = Utils.castView(view, R.id.tv_BleLock_CardManagement, "field 'tv_BleLock_CardManagement'", TextView.class);
        cardManagementView = view;
        cardManagementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_BleLock_PasswordManagement, "field 'tv_BleLock_PasswordManagement' and method 'onViewClick'");
        activity.tv_BleLock_PasswordManagement = Utils.castView(view, R.id.tv_BleLock_PasswordManagement, "field 'tv_BleLock_PasswordManagement'", TextView.class);
        passwordManagementView = view;
        passwordManagementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_BleLock_GrantLog, "field 'tv_BleLock_GrantLog' and method 'onViewClick'");
        activity.tv_BleLock_GrantLog = Utils.castView(view, R.id.tv_BleLock_GrantLog, "field 'tv_BleLock_GrantLog'", TextView.class);
        grantLogView = view;
        grantLogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_BleLock_OperationLog, "field 'tv_BleLock_OperationLog' and method 'onViewClick'");
        activity.tv_BleLock_OperationLog = Utils.castView(view, R.id.tv_BleLock_OperationLog, "field 'tv_BleLock_OperationLog'", TextView.class);
        operationLogView = view;
        operationLogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Lock_SeeHousePassword, "field 'tv_Lock_SeeHousePassword' and method 'onViewClick'");
        activity.tv_Lock_SeeHousePassword = Utils.castView(view, R.id.tv_Lock_SeeHousePassword, "field 'tv_Lock_SeeHousePassword'", TextView.class);
        seeHousePasswordView = view;
        seeHousePasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Lock_Setting, "field 'tv_Lock_Setting' and method 'onViewClick'");
        activity.tv_Lock_Setting = Utils.castView(view, R.id.tv_Lock_Setting, "field 'tv_Lock_Setting'", TextView.class);
        settingView = view;
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_BleLock_FingerManagement, "field 'tv_BleLock_FingerManagement' and method 'onViewClick'");
        activity.tv_BleLock_FingerManagement = Utils.castView(view, R.id.tv_BleLock_FingerManagement, "field 'tv_BleLock_FingerManagement'", TextView.class);
        fingerManagementView = view;
        fingerManagementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // These container layouts are only looked up, never clickable here. The activity can use
        // them to show or hide whole groups of entries together.
        activity.layout_BleLock_SendPassword_Grant_CardManagement = Utils.findRequiredViewAsType(source, R.id.layout_BleLock_SendPassword_Grant_CardManagement, "field 'layout_BleLock_SendPassword_Grant_CardManagement'", LinearLayout.class);
        activity.layout_BleLock_GrantLog = Utils.findRequiredViewAsType(source, R.id.layout_BleLock_GrantLog, "field 'layout_BleLock_GrantLog'", RelativeLayout.class);
        activity.layout_ParkLock_GrantLog = Utils.findRequiredViewAsType(source, R.id.layout_ParkLock_GrantLog, "field 'layout_ParkLock_GrantLog'", RelativeLayout.class);
        activity.layout_BleLock_PasswordManagement = Utils.findRequiredViewAsType(source, R.id.layout_BleLock_PasswordManagement, "field 'layout_BleLock_PasswordManagement'", RelativeLayout.class);
        // The park lock up and down status texts are separate views with separate listeners.
        // onViewClick receives whichever was tapped.
        view = Utils.findRequiredView(source, R.id.tv_Lock_ParkLock_UP_Status, "field 'tv_Lock_ParkLock_UP_Status' and method 'onViewClick'");
        activity.tv_Lock_ParkLock_UP_Status = Utils.castView(view, R.id.tv_Lock_ParkLock_UP_Status, "field 'tv_Lock_ParkLock_UP_Status'", TextView.class);
        parkLockUpStatusView = view;
        parkLockUpStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Lock_ParkLock_DOWN_Status, "field 'tv_Lock_ParkLock_DOWN_Status' and method 'onViewClick'");
        activity.tv_Lock_ParkLock_DOWN_Status = Utils.castView(view, R.id.tv_Lock_ParkLock_DOWN_Status, "field 'tv_Lock_ParkLock_DOWN_Status'", TextView.class);
        parkLockDownStatusView = view;
        parkLockDownStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.layout_Lock_ParkLock_Status = Utils.findRequiredViewAsType(source, R.id.layout_Lock_ParkLock_Status, "field 'layout_Lock_ParkLock_Status'", LinearLayout.class);
        activity.layout_Lock_BleStatus_BatteryStatus = Utils.findRequiredViewAsType(source, R.id.layout_Lock_BleStatus_BatteryStatus, "field 'layout_Lock_BleStatus_BatteryStatus'", LinearLayout.class);
        activity.layout_Lock_BleLock_Status = Utils.findRequiredViewAsType(source, R.id.layout_Lock_BleLock_Status, "field 'layout_Lock_BleLock_Status'", LinearLayout.class);
        // The layout id and the field name differ here. The view with id
        // layout_BleLock_Finger_OtherManagement is stored in field
        // layout_BleLock_FingerManagement_OtherManagement, so a rename must keep both sides
        // matching.
        activity.layout_BleLock_FingerManagement_OtherManagement = Utils.findRequiredViewAsType(source, R.id.layout_BleLock_Finger_OtherManagement, "field 'layout_BleLock_FingerManagement_OtherManagement'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_ParkLock_FingerManagement, "field 'tv_ParkLock_FingerManagement' and method 'onViewClick'");
        activity.tv_ParkLock_FingerManagement = Utils.castView(view, R.id.tv_ParkLock_FingerManagement, "field 'tv_ParkLock_FingerManagement'", TextView.class);
        parkLockFingerManagementView = view;
        parkLockFingerManagementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // The id and the field name differ in the same way: id tv_ParkLock_GrantLog fills field
        // tv_ParkLock_GrantLogs. The description string gives the field name, not the id.
        view = Utils.findRequiredView(source, R.id.tv_ParkLock_GrantLog, "field 'tv_ParkLock_GrantLogs' and method 'onViewClick'");
        activity.tv_ParkLock_GrantLogs = Utils.castView(view, R.id.tv_ParkLock_GrantLog, "field 'tv_ParkLock_GrantLogs'", TextView.class);
        parkLockGrantLogsView = view;
        parkLockGrantLogsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ParkLock_Setting, "field 'tv_ParkLock_Setting' and method 'onViewClick'");
        activity.tv_ParkLock_Setting = Utils.castView(view, R.id.tv_ParkLock_Setting, "field 'tv_ParkLock_Setting'", TextView.class);
        parkLockSettingView = view;
        parkLockSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // The park lock operation container is bound between the park lock entries and the
        // Bluetooth lock emergency entry. Like the other layouts here, it gets no listener.
        activity.layout_Lock_ParkLock_Operation = Utils.findRequiredViewAsType(source, R.id.layout_Lock_ParkLock_Operation, "field 'layout_Lock_ParkLock_Operation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_BleLock_OpenEmergency, "field 'tv_BleLock_OpenEmergency' and method 'onViewClick'");
        activity.tv_BleLock_OpenEmergency = Utils.castView(view, R.id.tv_BleLock_OpenEmergency, "field 'tv_BleLock_OpenEmergency'", TextView.class);
        openEmergencyView = view;
        openEmergencyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // These containers sit around the operation, card, fingerprint, emergency and add-device
        // entries. The activity can hide each one without touching the clickable text inside it.
        activity.layout_Lock_BleLock_Operation = Utils.findRequiredViewAsType(source, R.id.layout_Lock_BleLock_Operation, "field 'layout_Lock_BleLock_Operation'", LinearLayout.class);
        activity.layout_BleLock_CardManagement = Utils.findRequiredViewAsType(source, R.id.layout_BleLock_CardManagement, "field 'layout_BleLock_CardManagement'", RelativeLayout.class);
        activity.layout_BleLock_FingerManagement = Utils.findRequiredViewAsType(source, R.id.layout_BleLock_FingerManagement, "field 'layout_BleLock_FingerManagement'", RelativeLayout.class);
        activity.layout_BleLock_OpenEmergency = Utils.findRequiredViewAsType(source, R.id.layout_BleLock_OpenEmergency, "field 'layout_BleLock_OpenEmergency'", RelativeLayout.class);
        activity.layout_BleLock_AddDevice = Utils.findRequiredViewAsType(source, R.id.layout_BleLock_AddDevice, "field 'layout_BleLock_AddDevice'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_BleLock_AddDevice, "field 'tv_BleLock_AddDevice' and method 'onViewClick'");
        activity.tv_BleLock_AddDevice = Utils.castView(view, R.id.tv_BleLock_AddDevice, "field 'tv_BleLock_AddDevice'", TextView.class);
        addDeviceView = view;
        addDeviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // The switch operation container and the progress bar are display only and need no
        // listener cleanup in unbind.
        activity.layout_Lock_Switch_Operation = Utils.findRequiredViewAsType(source, R.id.layout_Lock_Switch_Operation, "field 'layout_Lock_Switch_Operation'", RelativeLayout.class);
        // The ProgressBar is cast like any other view. If the layout used a different widget under
        // this id, binding would fail right here.
        activity.progressBar_lock = Utils.findRequiredViewAsType(source, R.id.progressBar_lock, "field 'progressBar_lock'", ProgressBar.class);
        // The air switch and meter entries are the last clickable views. Their fields must be
        // added to unbind's cleanup, as these are, or their listeners outlive the binding.
        view = Utils.findRequiredView(source, R.id.tv_BleLock_AirSwitch, "field 'tv_BleLock_AirSwitch' and method 'onViewClick'");
        activity.tv_BleLock_AirSwitch = Utils.castView(view, R.id.tv_BleLock_AirSwitch, "field 'tv_BleLock_AirSwitch'", TextView.class);
        airSwitchView = view;
        airSwitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_BleLock_Meter, "field 'tv_BleLock_Meter' and method 'onViewClick'");
        activity.tv_BleLock_Meter = Utils.castView(view, R.id.tv_BleLock_Meter, "field 'tv_BleLock_Meter'", TextView.class);
        meterView = view;
        // The listener object captures the constructor's activity parameter, not the field. It
        // keeps the activity reachable until unbind detaches it from the view.
        meterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local first, so the field can be cleared while the local still
        // reaches the activity's views.
        LockDetailsActivity activity = this.activity;
        // A second call finds null and throws IllegalStateException instead of clearing twice.
        // Callers must unbind exactly once per constructed instance.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the reference before anything else marks this binding as spent, even if a later
        // step throws.
        this.activity = null;

        // Nulling every bound field lets the activity drop its hold on the view tree. After this,
        // any use of these fields in the activity gets null, so such code must not run after
        // unbind.
        activity.btnleft = null;
        activity.btnopertaion = null;
        activity.leftlayout = null;
        activity.btnright = null;
        activity.btnRight = null;
        activity.rightlayout = null;
        activity.tvtitle = null;
        activity.titlelayout = null;
        activity.tv_Lock_BleStatus = null;
        activity.tv_Lock_BatteryStatus = null;
        activity.tv_BleLock_OpenLockTips = null;
        activity.iv_Lock_Lock = null;
        activity.tv_BleLock_SendPassword = null;
        activity.tv_BleLock_GrantManagement = null;
        activity.tv_BleLock_CardManagement = null;
        activity.tv_BleLock_PasswordManagement = null;
        activity.tv_BleLock_GrantLog = null;
        activity.tv_BleLock_OperationLog = null;
        activity.tv_Lock_SeeHousePassword = null;
        activity.tv_Lock_Setting = null;
        activity.tv_BleLock_FingerManagement = null;
        activity.layout_BleLock_SendPassword_Grant_CardManagement = null;
        activity.layout_BleLock_GrantLog = null;
        activity.layout_ParkLock_GrantLog = null;
        activity.layout_BleLock_PasswordManagement = null;
        activity.tv_Lock_ParkLock_UP_Status = null;
        activity.tv_Lock_ParkLock_DOWN_Status = null;
        activity.layout_Lock_ParkLock_Status = null;
        activity.layout_Lock_BleStatus_BatteryStatus = null;
        activity.layout_Lock_BleLock_Status = null;
        activity.layout_BleLock_FingerManagement_OtherManagement = null;
        activity.tv_ParkLock_FingerManagement = null;
        activity.tv_ParkLock_GrantLogs = null;
        activity.tv_ParkLock_Setting = null;
        activity.layout_Lock_ParkLock_Operation = null;
        activity.tv_BleLock_OpenEmergency = null;
        activity.layout_Lock_BleLock_Operation = null;
        activity.layout_BleLock_CardManagement = null;
        activity.layout_BleLock_FingerManagement = null;
        activity.layout_BleLock_OpenEmergency = null;
        activity.layout_BleLock_AddDevice = null;
        activity.tv_BleLock_AddDevice = null;
        activity.layout_Lock_Switch_Operation = null;
        activity.progressBar_lock = null;
        activity.tv_BleLock_AirSwitch = null;
        activity.tv_BleLock_Meter = null;

        // The listeners are cleared through this class's own view fields, because the activity's
        // fields are already null. Each view loses the listener holding the activity, then the
        // reference is dropped.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        leftLayoutView.setOnClickListener(null);
        leftLayoutView = null;
        batteryStatusView.setOnClickListener(null);
        batteryStatusView = null;
        openLockTipsView.setOnClickListener(null);
        openLockTipsView = null;
        lockIconView.setOnClickListener(null);
        lockIconView = null;
        sendPasswordView.setOnClickListener(null);
        sendPasswordView = null;
        grantManagementView.setOnClickListener(null);
        grantManagementView = null;
        cardManagementView.setOnClickListener(null);
        cardManagementView = null;
        passwordManagementView.setOnClickListener(null);
        passwordManagementView = null;
        grantLogView.setOnClickListener(null);
        grantLogView = null;
        operationLogView.setOnClickListener(null);
        operationLogView = null;
        seeHousePasswordView.setOnClickListener(null);
        seeHousePasswordView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        fingerManagementView.setOnClickListener(null);
        fingerManagementView = null;
        // The park lock views are cleaned up in the same order they were bound. Any newly added
        // clickable view needs a matching pair of lines here.
        parkLockUpStatusView.setOnClickListener(null);
        parkLockUpStatusView = null;
        parkLockDownStatusView.setOnClickListener(null);
        parkLockDownStatusView = null;
        parkLockFingerManagementView.setOnClickListener(null);
        parkLockFingerManagementView = null;
        parkLockGrantLogsView.setOnClickListener(null);
        parkLockGrantLogsView = null;
        parkLockSettingView.setOnClickListener(null);
        parkLockSettingView = null;
        openEmergencyView.setOnClickListener(null);
        openEmergencyView = null;
        addDeviceView.setOnClickListener(null);
        addDeviceView = null;
        airSwitchView.setOnClickListener(null);
        airSwitchView = null;
        // The meter view is the last one cleaned up. After this, the instance holds no views and
        // no activity, and any further unbind call throws.
        meterView.setOnClickListener(null);
        meterView = null;
    }
}
