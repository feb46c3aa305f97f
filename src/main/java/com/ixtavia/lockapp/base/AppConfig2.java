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

	public static SettingsStore settingsStore1;
	public static SettingsStore settingsStore2;
	public static SettingsStore settingsStore4;
	public static SettingsStore settingsStore3;
	public static SettingsStore settingsStore5;
	public static SettingsStore settingsStore6;
	public static SettingsStore settingsStore7;
	public static SettingsStore settingsStore8;
	public static SettingsStore settingsStore9;
	public static SettingsStore settingsStore10;
	public static SettingsStore settingsStore11;
	public static SettingsStore settingsStore12;
	public static SettingsStore settingsStore13;
	public static SettingsStore settingsStore14;
	public static SettingsStore settingsStore15;

	public static List<String> list = new ArrayList<>();
	public static String tv = "";
	public static String tv1 = "";
	public static boolean vibratorflag = false;
	public static LockInfo lockInfo = null;

	/**
	 * 目录不存在时创建目录
	 */
	private static void makedir(){
		// mkdir creates only the last path segment, so the parent of APP_DIR_PATH must already
		// exist; a failure is ignored.
		File file = new File(AppConfig.APP_DIR_PATH);
		if (!file.exists()){
			file.mkdir();
		}
	}

	
	/**
	 * Must run before any static store field is read; until then every store, appContext and
	 * appResources are null.
	 */
	public static void initialize(Context app) {
		appContext = app;
		appResources = appContext.getResources();
		//初始化相关的操作
		settingsStore1 = new SettingsStore(appContext, AppConfig.STORE1_NAME);
		settingsStore3 = new SettingsStore(appContext, AppConfig.STORE3_NAME);
		settingsStore2 = new SettingsStore(appContext, AppConfig.STORE2_NAME);
		settingsStore4 = new SettingsStore(appContext, AppConfig.STORE4_NAME);
		settingsStore5 = new SettingsStore(appContext, AppConfig.STORE5_NAME);
		settingsStore6 = new SettingsStore(appContext, AppConfig.STORE6_NAME);
		settingsStore7 = new SettingsStore(appContext, AppConfig.STORE7_NAME);
		settingsStore9 = new SettingsStore(appContext, AppConfig.STORE9_NAME);
		// This store uses a literal name rather than an AppConfig constant; renaming it would
		// orphan the saved language choice.
		settingsStore10 = new SettingsStore(appContext, "language_select_all_config");
		settingsStore11 = new SettingsStore(appContext, AppConfig.STORE11_NAME);
		settingsStore12 = new SettingsStore(appContext, AppConfig.STORE12_NAME);
		// settingsStore8 is never assigned here and stays null.
		settingsStore14 = new SettingsStore(appContext, AppConfig.STORE14_NAME);
		settingsStore15 = new SettingsStore(appContext, AppConfig.STORE15_NAME);
		settingsStore13 = new SettingsStore(appContext, AppConfig.STORE13_NAME);

		// Runs after the stores are set up, so a failed directory creation does not leave them
		// null.
		AppConfig2.makedir();
	}
	
	
}
