package com.ixtavia.lockapp.base;

import android.os.Environment;

/**
 * Names of the app's stores and the keys kept in them.
 */
public class AppConfig {

    /**
     * Evaluated once when the class loads, from the shared external storage root.
     */
    public static final String APP_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/lockapp";

    /**
     * Each name identifies a separate store. Renaming one leaves what was saved under the old name
     * unread.
     */
    public static final String TOKEN_STORE_NAME = "token_config";
    public static final String USER_INFO_STORE_NAME = "user_info_config";
    public static final String LOGIN_STORE_NAME = "user_login_config";
    public static final String STORE4_NAME = "store4_config";
    public static final String STORE5_NAME = "store5_config";
    public static final String STORE6_NAME = "store6_config";
    public static final String STORE7_NAME = "store7_config";
    public static final String GROUP_LIST_STORE_NAME = "group_list_config";
    public static final String STORE11_NAME = "store11_config";
    public static final String STORE12_NAME = "store12_config";
    public static final String STORE13_NAME = "store13_config";
    public static final String WIDGET_STORE_NAME = "widget_config";
    public static final String STORE15_NAME = "store15_config";

    /** login token, in tokenStore */
    public static final String KEY_TOKEN = "token";
    /** the logged-in user's JSON, in userInfoStore */
    public static final String KEY_USER_INFO = "user_info";
    /** account, in loginStore */
    public static final String KEY_USER_KEY = "user_key";
    /** plain login password, in loginStore */
    public static final String LOGIN_PASSWORD = "login_password";
    /** cached group list JSON, in groupListStore */
    public static final String KEY_GROUP_LIST = "group_list";
    /** the open tab of the password pages, in widgetStore */
    public static final String KEY_WIDGET_ID = "widget_id";

    /**
     * Mutable and process-wide: any screen can change these at runtime, and they start as false
     * again in a new process.
     */
    public static boolean debugMode = false;
    public static boolean skipGatewayLoad = false;
}
