/*
 * Checks what the app's Application sets up at start. Robolectric creates MyApplication from the
 * manifest, and the test then checks three things: the token store writes into the preferences
 * file named by TOKEN_STORE_NAME, the user info store starts empty, and three notification
 * channels exist, one with its display name checked.
 */
package com.ixtavia.lockapp.base;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startCreatesStoresAndChannels() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);

        // The value is read back through the platform API, so the assertion holds only if
        // tokenStore stores into that preferences file under that key.
        AppConfig2.tokenStore.putString(AppConfig.KEY_TOKEN, "t1");
        assertEquals("t1", app.getSharedPreferences(AppConfig.TOKEN_STORE_NAME, Context.MODE_PRIVATE)
                .getString(AppConfig.KEY_TOKEN, null));
        assertEquals(null, AppConfig2.userInfoStore.getString(AppConfig.KEY_USER_INFO));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(MyApplication.CONNECTED_DEVICE_CHANNEL));
        assertNotNull(nm.getNotificationChannel(MyApplication.FILE_SAVED_CHANNEL));
        assertEquals("Proximity warnings",
                nm.getNotificationChannel(MyApplication.PROXIMITY_WARNINGS_CHANNEL).getName().toString());
    }
}
