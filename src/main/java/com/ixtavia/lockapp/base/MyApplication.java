/*
 * Sets up the process on launch: global config first, then the HTTP and Bluetooth helpers, then,
 * on Android 8.0 and later, the notification channels. The DFU library's foreground service and
 * other notifications post to these channels. The class also frees Bluetooth resources when the
 * process terminates and asks for garbage collection when memory is low.
 */
package com.ixtavia.lockapp.base;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ixtavia.lockapp.R;

import app.http.HttpRequest;
import app.ble.BleManager;
import no.nordicsemi.android.dfu.DfuServiceInitiator;

/**
 * 全局的Application
 */
public class MyApplication extends Application {

	/**
	 * These IDs must stay stable, because Android keys each channel by its ID. A renamed ID
	 * creates a new channel and leaves the old one in the system settings.
	 */
	public final static String CONNECTED_DEVICE_CHANNEL = "connected_device_channel";
	public final static String FILE_SAVED_CHANNEL = "file_saved_channel";
	public final static String PROXIMITY_WARNINGS_CHANNEL = "proximity_warnings_channel";
	public static StringBuilder sb = new StringBuilder();

	public void releaseResources() {
		BleManager.release(this);
	}

	public void onCreate() {
		super.onCreate();
		// This runs first so the static stores in AppConfig2 already exist when the HTTP and
		// Bluetooth helpers initialize.
		AppConfig2.initialize(getApplicationContext());//初始化配置
		HttpRequest.init(this);//初始化网络请求
		BleManager.init(this);//初始化蓝牙管理

		// NotificationChannel and createNotificationChannel exist only from API 26. On older
		// versions notifications need no channel, so the whole block is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Create notification channel for foreground service used by DFU
			DfuServiceInitiator.createDfuNotificationChannel(this);
			NotificationChannel connectedChannel = new NotificationChannel(CONNECTED_DEVICE_CHANNEL,
					this.getString(R.string.channel_connected_devices_title),
					NotificationManager.IMPORTANCE_LOW);
			connectedChannel.setDescription(this.getString(R.string.channel_connected_devices_description));
			connectedChannel.setShowBadge(false);
			connectedChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

			// This channel alone is VISIBILITY_PRIVATE, so its content is hidden on a secure lock
			// screen. The other two channels are public.
			NotificationChannel filesChannel = new NotificationChannel(FILE_SAVED_CHANNEL,
					this.getString(R.string.channel_files_title),
					NotificationManager.IMPORTANCE_LOW);
			filesChannel.setDescription(this.getString(R.string.channel_files_description));
			filesChannel.setShowBadge(false);
			filesChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

			NotificationChannel proximityChannel = new NotificationChannel(PROXIMITY_WARNINGS_CHANNEL,
					this.getString(R.string.channel_proximity_warnings_title),
					NotificationManager.IMPORTANCE_LOW);
			proximityChannel.setDescription(this.getString(R.string.channel_proximity_warnings_description));
			proximityChannel.setShowBadge(false);
			proximityChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

			final NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			// Re-creating a channel with an existing ID on each launch is allowed. It does not
			// reset the importance or other settings the user has changed.
			nm.createNotificationChannel(connectedChannel);
			nm.createNotificationChannel(filesChannel);
			nm.createNotificationChannel(proximityChannel);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// The call is only a hint to the runtime. It frees nothing that is still referenced.
		System.gc();
	}

	public void onTerminate() {
		super.onTerminate();
		// Android calls onTerminate only in emulated environments, never on production devices, so
		// BleManager.release cannot be relied on to run from here.
		releaseResources();
	}


}
