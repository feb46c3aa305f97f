package com.ixtavia.lockapp.controller.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import com.ixtavia.lockapp.R;

import app.BleUuids;
import app.ble.BleManager;
import app.ble.event.BleDeviceStore;
import app.ble.model.UuidMessage;
import app.model.LockInfo;
import app.protocol.CommandEncoder;

/**
 * One command to a lock over Bluetooth, for a screen that forwards its BLE callbacks here:
 * connects (or reuses the link), passes the key check (10 01 → 10 41), writes the command and
 * hands the lock's answer back.
 */
class LockCommandSender {

    interface Listener {
        /** A frame after the key check; true when it is the answer that ends the command. */
        boolean onAnswer(byte[] data);

        /** The link dropped or the key was refused; the command is given up. */
        void onFailed(int tips);
    }

    private final LockInfo lock;
    private final Listener listener;
    /** The toast for a refused key. */
    private final int keyRefusedTips;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The command waiting for its answer; null when none. */
    private byte[] pending;

    LockCommandSender(LockInfo lock, int keyRefusedTips, Listener listener) {
        this.lock = lock;
        this.keyRefusedTips = keyRefusedTips;
        this.listener = listener;
    }

    /**
     * One command at a time: a second send before the answer replaces the pending command. A lock
     * already in BleDeviceStore gets the key frame at once. Otherwise the key frame waits for the
     * connection and notifications.
     */
    void send(byte[] command) {
        pending = command;
        if (BleDeviceStore.devices.containsKey(lock.getSn())) {
            BleManager.write(CommandEncoder.buildPayloadFrame(lock.getKey()), lock.getSn());
        } else {
            BleManager.connect(lock.getSn(), lock.getSn());
        }
    }

    void onConnectionChanged(boolean connected) {
        // A drop with nothing pending is ignored. During a command it gives the command up.
        if (!connected && pending != null) {
            pending = null;
            listener.onFailed(R.string.tips_connectblefailed);
        }
    }

    void onServicesDiscovered(Object tag) {
        UuidMessage uuids = new UuidMessage();
        uuids.setServiceUuid(BleUuids.SERVICE_UUID);
        uuids.setWriteUuid(BleUuids.WRITE_UUID);
        uuids.setReadUuid(BleUuids.READ_UUID);
        uuids.setNotifyUuid(BleUuids.NOTIFY_UUID);
        BleManager.setUuids(uuids, tag);
    }

    void onNotifyEnabled(boolean success, Object tag) {
        // Ignored when no command waits, so a reconnect on its own writes nothing.
        if (success && pending != null) {
            BleManager.setMode(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, tag);
            // The key frame goes out 200 ms after notifications are enabled, on the main thread.
            handler.postDelayed(new Runnable() {
                public void run() {
                    BleManager.write(CommandEncoder.buildPayloadFrame(lock.getKey()), lock.getSn());
                }
            }, 200);
        }
    }

    void onDataReceived(byte[] data) {
        // Frames under 8 bytes are dropped, so listeners can read indexes 0..7.
        if (pending == null || data.length < 8) {
            return;
        }
        if (data[5] == 0x10 && data[6] == 0x41) {
            // Byte 1 equal to 0x01 in the key answer means refused. Any other value writes the
            // waiting command.
            if (data[1] == 0x01) {
                pending = null;
                listener.onFailed(keyRefusedTips);
            } else {
                BleManager.write(pending, lock.getSn());
            }
        } else if (listener.onAnswer(data)) {
            pending = null;
        }
    }
}
