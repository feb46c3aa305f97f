/*
 * Holds every backend endpoint as a string built from BASE_URL plus a path, grouped by area:
 * accounts, groups, locks, cards, fingerprints, passwords, orders, gateways, logs, always-open,
 * firmware, meters and air switches. Screens pass one of these constants, with a map of form
 * parameters, to HttpRequest.send; for instance, AuthLogActivity sends token, deviceid and type to
 * LOG_LIST_URL.
 */
package com.ixtavia.lockapp.base;

/**
 * The backend's endpoints, one constant each, all under BASE_URL.
 */
public class ApiUrls {

    /**
     * Every path below is appended directly with no separator, so this value must end with a
     * slash; since all the other constants are built from it, changing it moves every endpoint at
     * once.
     */
    public static final String BASE_URL = "http://127.0.0.1:8080/";

    // account
    public static final String LOGIN = BASE_URL + "user/login";
    public static final String CHECK_ACCOUNT = BASE_URL + "user/check";
    public static final String REGISTER = BASE_URL + "user/register";
    public static final String GET_SMS_CODE = BASE_URL + "user/smscode";
    public static final String RESET_PASSWORD = BASE_URL + "user/resetpwd";
    public static final String MODIFY_PWD = BASE_URL + "user/modifypwd";
    public static final String MODIFY_NICKNAME_URL = BASE_URL + "user/nickname";

    // groups and the lock list
    public static final String LOCK_LIST = BASE_URL + "group/locks";
    /**
     * The group endpoints are named BRANCH_* but live under group/, as does LOCK_LIST above;
     * MOVE_DEVICE and BIND_DEVICE in this block are under lock/.
     */
    public static final String BRANCH_LIST_URL = BASE_URL + "group/list";
    public static final String BRANCH_ADD_URL = BASE_URL + "group/add";
    public static final String BRANCH_UPDATE_URL = BASE_URL + "group/update";
    public static final String BRANCH_DELETE_URL = BASE_URL + "group/delete";
    public static final String MOVE_DEVICE = BASE_URL + "lock/move";
    public static final String BIND_DEVICE = BASE_URL + "lock/binddevice";

    // locks
    public static final String ADD_LOCK_URL = BASE_URL + "lock/check";
    public static final String BIND_LOCK_URL = BASE_URL + "lock/bind";
    public static final String ADD_LOCK = BASE_URL + "lock/add";
    public static final String MODIFY_LOCK_URL = BASE_URL + "lock/modify";
    public static final String DELETE_LOCK_URL = BASE_URL + "lock/delete";
    public static final String QUERY_LOCK_URL = BASE_URL + "lock/users";
    public static final String REMOTE_CONTROL = BASE_URL + "lock/remote";
    public static final String UPDATE_STATUS_URL = BASE_URL + "lock/status";

    // authorised users, cards, fingerprints
    public static final String AUTH_USERS_URL = BASE_URL + "auth/list";
    public static final String REMOVE_AUTH_URL = BASE_URL + "auth/remove";
    /**
     * ListCradActivity sends token, sn and permission to CARD_LIST_URL, and token, cardid and sn
     * to DELETE_CARD_URL; both answers arrive at the same callback there.
     */
    public static final String CARD_LIST_URL = BASE_URL + "card/list";
    public static final String DELETE_CARD_URL = BASE_URL + "card/delete";
    public static final String ADD_CARD = BASE_URL + "card/add";
    public static final String ADD_CARD_INNER = BASE_URL + "card/addinner";
    public static final String EDIT_CARD = BASE_URL + "card/edit";
    public static final String FINGER_LIST = BASE_URL + "finger/list";
    public static final String FINGER_INNER_ID = BASE_URL + "finger/innerid";
    public static final String ADD_FINGER = BASE_URL + "finger/add";
    public static final String MODIFY_FINGER_NAME = BASE_URL + "finger/name";
    public static final String DELETE_FINGER = BASE_URL + "finger/delete";

    // passwords
    public static final String PASSWORD_LIST = BASE_URL + "password/list";
    public static final String OFFLINE_PASSWORD = BASE_URL + "password/offline";
    public static final String DELETE_PASSWORD = BASE_URL + "password/delete";
    public static final String ADD_PASSWORD = BASE_URL + "password/add";

    // orders through the server or a gateway
    public static final String SEND_ORDER = BASE_URL + "order/send";
    public static final String GATEWAY_COMMAND = BASE_URL + "gateway/command";

    // gateways and switches
    public static final String GATEWAY_LIST = BASE_URL + "gateway/list";
    public static final String UPDATE_GATEWAY = BASE_URL + "gateway/update";
    public static final String DELETE_GATEWAY = BASE_URL + "gateway/delete";
    public static final String ADD_GATEWAY_IP_URL = BASE_URL + "gateway/checkip";
    public static final String ADD_GATEWAY_URL = BASE_URL + "gateway/add";
    public static final String ADD_GATEWAY_SN_URL = BASE_URL + "gateway/addsn";
    public static final String BIND_MAC_URL = BASE_URL + "gateway/bindmac";
    public static final String BIND_GATEWAY_URL = BASE_URL + "gateway/bindlock";
    public static final String DELETE_SWITCH_URL = BASE_URL + "switch/delete";

    // logs, always-open, firmware
    public static final String LOG_LIST_URL = BASE_URL + "log/list";
    /**
     * AuthLogActivity sends token, deviceid and type 10 to LOG_LIST_URL just above, to receive
     * only the authorisation entries of the operation log.
     */
    public static final String DELETE_LOG_URL = BASE_URL + "log/delete";
    public static final String UPLOAD_LOGS = BASE_URL + "log/upload";
    public static final String UPLOAD_OPERATION = BASE_URL + "log/operation";
    public static final String ALWAYS_ON_INFO = BASE_URL + "alwayson/info";
    public static final String ALWAYS_ON_SAVE = BASE_URL + "alwayson/save";
    public static final String ALWAYS_ON_SCHEDULE = BASE_URL + "alwayson/schedule";
    public static final String FIRMWARE_VERSIONS = BASE_URL + "firmware/versions";
    public static final String FIRMWARE_FILES = BASE_URL + "firmware/files";

    // meters and air switches
    /** a lock's meters ("list") and air switches ("data") */
    public static final String DEVICE_LIST = BASE_URL + "lock/devicelist";
    /**
     * LockDetailsActivity sends token and deviceid to DEVICE_LIST just above and reads both meters
     * and air switches from the one answer; the per-kind endpoints that follow use the separate
     * meter/ and airswitch/ prefixes, with NEIGHBOURHOOD_LIST under meter/regions.
     */
    public static final String NEIGHBOURHOOD_LIST = BASE_URL + "meter/regions";
    public static final String ADD_METER = BASE_URL + "meter/add";
    public static final String METER_STATISTICS = BASE_URL + "meter/statistics";
    public static final String DELETE_METER = BASE_URL + "meter/delete";
    public static final String GET_METER_PRICE = BASE_URL + "meter/price";
    public static final String SET_METER_PRICE = BASE_URL + "meter/setprice";
    /**
     * The air-switch endpoints cover adding, deleting, switching and reading or setting its time,
     * each as its own path under airswitch/.
     */
    public static final String ADD_AIR_SWITCH = BASE_URL + "airswitch/add";
    public static final String DELETE_AIR_SWITCH = BASE_URL + "airswitch/delete";
    public static final String SWITCH_AIR_SWITCH = BASE_URL + "airswitch/switch";
    public static final String QUERY_AIR_SWITCH_TIME = BASE_URL + "airswitch/time";
    public static final String SET_AIR_SWITCH_TIME = BASE_URL + "airswitch/settime";
}
