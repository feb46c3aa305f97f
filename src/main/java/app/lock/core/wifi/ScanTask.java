package app.lock.core.wifi;

import java.util.List;

/**
 * Hands the Wi-Fi settings to gateways waiting to be set up and collects their answers.
 */
public interface ScanTask {
    void setCallback(ScanCallback callback);

    /** Blocks until expected gateways answered or the wait ended; never an empty list. */
    List<ScanResult> scan(int expected);

    /**
     * Called from another thread to end a blocking scan early.
     */
    void cancel();
}
