package app.lock.core.wifi;

/**
 * A gateway's answer to the Wi-Fi set-up: its MAC (12 hex digits) and IP address.
 */
public class ScanResult {

    /**
     * data is the MAC and address is the IP; both are null in the no-answer result.
     */
    private final String data;
    private final String address;
    /**
     * False only in the single result scan returns when nobody answered; cancelled then tells
     * whether cancel ended it.
     */
    private final boolean success;
    private final boolean cancelled;

    public ScanResult(String data, String address, boolean success, boolean cancelled) {
        this.data = data;
        this.address = address;
        this.success = success;
        this.cancelled = cancelled;
    }

    public String getData() {
        return data;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
