package com.ixtavia.lockapp.base;

import android.os.Environment;

/**
 * Names of the app's stores and the keys kept in them.
 */
public class AppConfig {

    public static final String APP_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/lockapp";

    public static final String STORE1_NAME = "token_config";
    public static final String STORE2_NAME = "user_info_config";
    public static final String STORE3_NAME = "user_login_config";
    public static final String STORE4_NAME = "store4_config";
    public static final String STORE5_NAME = "store5_config";
    public static final String STORE6_NAME = "store6_config";
    public static final String STORE7_NAME = "store7_config";
    public static final String STORE9_NAME = "group_list_config";
    public static final String STORE11_NAME = "store11_config";
    public static final String STORE12_NAME = "store12_config";
    public static final String STORE13_NAME = "store13_config";
    public static final String STORE14_NAME = "widget_config";
    public static final String STORE15_NAME = "store15_config";

    /** login token, store 1 */
    public static final String KEY_TOKEN = "token";
    /** the logged-in user's JSON, store 2 */
    public static final String KEY_USER_INFO = "user_info";
    /** account, store 3 */
    public static final String KEY_USER_KEY = "user_key";
    /** plain login password, store 3 */
    public static final String LOGIN_PASSWORD = "login_password";
    /** cached group list JSON, store 9 */
    public static final String settingsKey = "group_list";
    /** store 14 */
    public static final String KEY_WIDGET_ID = "widget_id";

    public static boolean debugMode = false;
    public static boolean skipGatewayLoad = false;
}
