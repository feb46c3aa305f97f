package app.ble.listener;

/**
 * Owner of a GattCallback; only stored with it.
 */
public interface GattCallbackSink {
}
