package lockstub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * STAND-IN: the air between the phone and the StandInLocks. A Robolectric shadow of the LE
 * scanner: a scan finds every lock in range under its advertised name.
 */
@Implements(BluetoothLeScanner.class)
public class LockScannerShadow extends ShadowBluetoothLeScanner {

    /** The locks answer a moment (100 ms) after the scan starts, as advertisements do. */
    @Implementation
    @Override
    protected void startScan(final List<ScanFilter> filters, final ScanSettings settings, final ScanCallback callback) {
        for (StandInLock lock : StandInLock.present) {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(lock.address);
            shadowOf(device).setName(lock.name);
            // Every result has a fixed -50 dBm and timestamp 0; real scans report measured signal
            // strength and when each advertisement arrived.
            addScanResult(new ScanResult(device, null, -50, 0));
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                LockScannerShadow.super.startScan(filters, settings, callback);
            }
        }, 100);
    }
}
