/*
 * Reads the phone's current Wi-Fi connection through the system WifiManager, taken from the
 * application context, and strips the quotes from an SSID.
 */
package app.lock.core.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's current Wi-Fi connection.
 */
public class WifiAdmin {

    private final WifiManager wifiManager;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    public String getBssid() {
        return wifiManager.getConnectionInfo().getBSSID();
    }

    /** The SSID without the quotes Android puts around it. */
    public String formatSsid(String ssid) {
        // Example: "\"Home\"" gives "Home". A lone quote (length 1), an unquoted name or null is
        // returned unchanged.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
