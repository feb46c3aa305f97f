/*
 * Keeps process-wide static state for the app: the application context and resources, a set of
 * named SettingsStore instances, and a few values that screens share about locks. The application
 * calls initialize once at startup, and that call fills the store fields and makes sure the app
 * directory exists. Until initialize has run, every store field is null. The lock fields (known
 * names, added serial, remote status and its changed flag, current LockInfo) are plain mutable
 * statics with no locking.
 */
package com.ixtavia.lockapp.base;

import android.content.Context;
import android.content.res.Resources;

import app.model.LockInfo;
import core.lock.app.storage.SettingsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Manager the app config
 */
public class AppConfig2 {
	public static Context appContext;
	public static Resources appResources;

	public static SettingsStore tokenStore;
	public static SettingsStore userInfoStore;
	public static SettingsStore settingsStore4;
	public static SettingsStore loginStore;
	public static SettingsStore settingsStore5;
	public static SettingsStore settingsStore6;
	public static SettingsStore settingsStore7;
	public static SettingsStore settingsStore8;
	public static SettingsStore groupListStore;
	public static SettingsStore languageStore;
	public static SettingsStore settingsStore11;
	public static SettingsStore settingsStore12;
	public static SettingsStore settingsStore13;
	public static SettingsStore widgetStore;
	public static SettingsStore settingsStore15;

	/**
	 * Starts empty and is never cleared here; whatever fills it keeps the contents for the life of
	 * the process.
	 */
	public static List<String> knownLockNames = new ArrayList<>();
	/** serial of the lock just added by scanning; the home screen names it next */
	public static String addedLockSn = "";
	/**
	 * Starts as an empty string, not null, so callers can compare it without a null check.
	 */
	public static String remoteStatus = "";
	public static boolean remoteStatusChanged = false;
	public static LockInfo lockInfo = null;

	/**
	 * 目录不存在时创建目录
	 */
	private static void makeDir(){
		// mkdir creates only the last path segment, so the parent of APP_DIR_PATH must already
		// exist; a failure is not reported.
		File file = new File(AppConfig.APP_DIR_PATH);
		if (!file.exists()){
			file.mkdir();
		}
	}

	
	/**
	 * Must be given a Context that lives as long as the process, because it is stored in a static
	 * field and reused by every store.
	 */
	public static void initialize(Context app) {
		appContext = app;
		appResources = appContext.getResources();
		//初始化相关的操作
		tokenStore = new SettingsStore(appContext, AppConfig.TOKEN_STORE_NAME);
		loginStore = new SettingsStore(appContext, AppConfig.LOGIN_STORE_NAME);
		userInfoStore = new SettingsStore(appContext, AppConfig.USER_INFO_STORE_NAME);
		settingsStore4 = new SettingsStore(appContext, AppConfig.STORE4_NAME);
		settingsStore5 = new SettingsStore(appContext, AppConfig.STORE5_NAME);
		settingsStore6 = new SettingsStore(appContext, AppConfig.STORE6_NAME);
		settingsStore7 = new SettingsStore(appContext, AppConfig.STORE7_NAME);
		groupListStore = new SettingsStore(appContext, AppConfig.GROUP_LIST_STORE_NAME);
		// Unlike the other stores, this file name is a literal here rather than an AppConfig
		// constant.
		languageStore = new SettingsStore(appContext, "language_select_all_config");
		settingsStore11 = new SettingsStore(appContext, AppConfig.STORE11_NAME);
		settingsStore12 = new SettingsStore(appContext, AppConfig.STORE12_NAME);
		widgetStore = new SettingsStore(appContext, AppConfig.WIDGET_STORE_NAME);
		settingsStore15 = new SettingsStore(appContext, AppConfig.STORE15_NAME);
		settingsStore13 = new SettingsStore(appContext, AppConfig.STORE13_NAME);

		// Runs after the stores are built, so a directory failure cannot leave any store unset.
		AppConfig2.makeDir();
	}
	
	
}
