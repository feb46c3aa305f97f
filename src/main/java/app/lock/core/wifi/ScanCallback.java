package app.lock.core.wifi;

/**
 * Hears each gateway that took the Wi-Fi settings, as it answers.
 */
public interface ScanCallback {
    /**
     * Runs on the thread that called scan, once per answer, before scan returns.
     */
    void onScanResult(ScanResult result);
}
