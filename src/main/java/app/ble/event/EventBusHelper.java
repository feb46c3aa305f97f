package app.ble.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Carries the BLE events from the GATT threads to the screens.
 */
public class EventBusHelper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    /**
     * Goes to the default bus; subscribers must register on EventBus.getDefault().
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
