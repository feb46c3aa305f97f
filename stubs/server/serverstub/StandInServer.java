package serverstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.ixtavia.lockapp.base.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN: the app's backend, which cannot be had here. An in-memory HTTP server on the address
 * ApiUrls names: one handler per endpoint, each doing the work from the request (form POST in,
 * JSON out with the keys of the app's models). SMS codes are printed, not sent.
 * Standalone: see the README; tests start it in-process with {@link #startOnce()}.
 */
public class StandInServer {

    public static final int PORT = 8080;

    /** A refused request: its code and message become the reply. */
    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Endpoint {
        /** Fills reply (code 0 is added) or throws a Refusal; user is null for open endpoints. */
        void handle(Map<String, String> params, Account user, Map<String, Object> reply) throws Refusal;
    }

    public static class Account {
        public final List<Map<String, Object>> gateways = new ArrayList<>();
        String userid;
        String username;
        String pwd;
        String nickname;
        public final List<Map<String, Object>> groups = new ArrayList<>();
    }

    private static StandInServer running;

    /** The gateway on this machine's Wi-Fi, waiting to be set up. */
    public final StandInGateway gateway = new StandInGateway();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Endpoint> open = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;
    private int nextId = 1;

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** What the factory recorded of each lock the backend was asked about, by its address. */
    public final Map<String, Map<String, Object>> factory = new HashMap<>();
    /** Firmware images offered for download, by file name; none unless one is put here. */
    public final Map<String, byte[]> firmware = new LinkedHashMap<>();
    /** Every bound lock by its sn, and who owns it. */
    final Map<String, Account> owners = new HashMap<>();
    /** Endpoints whose next request fails as a backend that is down does (HTTP 503, no body). */
    public final Set<String> failOnce = ConcurrentHashMap.newKeySet();

    public StandInServer() {
        open.put(ApiUrls.REGISTER, this::register);
        open.put(ApiUrls.CHECK_ACCOUNT, this::checkAccount);
        open.put(ApiUrls.LOGIN, this::login);
        open.put(ApiUrls.GET_SMS_CODE, this::smsCode);
        open.put(ApiUrls.RESET_PASSWORD, this::resetPassword);
        open.put(ApiUrls.NEIGHBOURHOOD_LIST, this::neighbourhoods);
        endpoints.put(ApiUrls.MODIFY_NICKNAME_URL, this::modifyNickname);
        endpoints.put(ApiUrls.MODIFY_PWD, this::modifyPassword);
        endpoints.put(ApiUrls.LOCK_LIST, this::groupList);
        endpoints.put(ApiUrls.BRANCH_LIST_URL, this::groupList);
        endpoints.put(ApiUrls.BRANCH_ADD_URL, this::addGroup);
        endpoints.put(ApiUrls.BRANCH_UPDATE_URL, this::renameGroup);
        endpoints.put(ApiUrls.BRANCH_DELETE_URL, this::deleteGroup);
        endpoints.put(ApiUrls.MOVE_DEVICE, this::moveLocks);
        open.put(ApiUrls.ADD_LOCK_URL, this::checkOrRegisterLock);
        endpoints.put(ApiUrls.QUERY_LOCK_URL, this::lockUsers);
        endpoints.put(ApiUrls.LOG_LIST_URL, this::operationLog);
        endpoints.put(ApiUrls.DELETE_LOG_URL, this::deleteLogEntry);
        endpoints.put(ApiUrls.BIND_LOCK_URL, this::bindLock);
        endpoints.put(ApiUrls.ADD_LOCK, this::addLockBySerial);
        endpoints.put(ApiUrls.MODIFY_LOCK_URL, this::modifyLock);
        endpoints.put(ApiUrls.DELETE_LOCK_URL, this::deleteLockOrUser);
        endpoints.put(ApiUrls.AUTH_USERS_URL, this::authUsers);
        endpoints.put(ApiUrls.REMOVE_AUTH_URL, this::removeAuth);
        endpoints.put(ApiUrls.CARD_LIST_URL, this::userCards);
        endpoints.put(ApiUrls.DELETE_CARD_URL, this::deleteCard);
        endpoints.put(ApiUrls.PASSWORD_LIST, this::passwordList);
        endpoints.put(ApiUrls.ADD_PASSWORD, this::addPassword);
        endpoints.put(ApiUrls.DELETE_PASSWORD, this::deletePassword);
        endpoints.put(ApiUrls.OFFLINE_PASSWORD, this::offlinePassword);
        endpoints.put(ApiUrls.SEND_ORDER, this::sendOrder);
        endpoints.put(ApiUrls.GATEWAY_LIST, this::gatewayList);
        endpoints.put(ApiUrls.UPDATE_GATEWAY, this::renameGateway);
        endpoints.put(ApiUrls.DELETE_GATEWAY, this::deleteGateway);
        endpoints.put(ApiUrls.ADD_GATEWAY_IP_URL, this::checkGateway);
        endpoints.put(ApiUrls.ADD_GATEWAY_URL, this::addGateway);
        endpoints.put(ApiUrls.GATEWAY_COMMAND, this::gatewayCommand);
        endpoints.put(ApiUrls.BIND_GATEWAY_URL, this::bindGatewayLock);
        endpoints.put(ApiUrls.BIND_DEVICE, this::bindDevice);
        endpoints.put(ApiUrls.DEVICE_LIST, this::deviceList);
        endpoints.put(ApiUrls.ADD_METER, this::addMeter);
        endpoints.put(ApiUrls.METER_STATISTICS, this::meterStatistics);
        endpoints.put(ApiUrls.DELETE_METER, this::deleteMeter);
        endpoints.put(ApiUrls.GET_METER_PRICE, this::meterPrice);
        endpoints.put(ApiUrls.SET_METER_PRICE, this::setMeterPrice);
        endpoints.put(ApiUrls.ADD_AIR_SWITCH, this::addAirSwitch);
        endpoints.put(ApiUrls.DELETE_AIR_SWITCH, this::deleteAirSwitch);
        endpoints.put(ApiUrls.SWITCH_AIR_SWITCH, this::switchAirSwitch);
        endpoints.put(ApiUrls.QUERY_AIR_SWITCH_TIME, this::airSwitchTime);
        endpoints.put(ApiUrls.SET_AIR_SWITCH_TIME, this::setAirSwitchTime);
        endpoints.put(ApiUrls.ADD_CARD, this::addCard);
        endpoints.put(ApiUrls.ADD_CARD_INNER, this::addCard);
        endpoints.put(ApiUrls.EDIT_CARD, this::editCard);
        endpoints.put(ApiUrls.FINGER_INNER_ID, this::fingerSlot);
        endpoints.put(ApiUrls.ADD_FINGER, this::addFinger);
        endpoints.put(ApiUrls.FINGER_LIST, this::fingerList);
        endpoints.put(ApiUrls.MODIFY_FINGER_NAME, this::renameFinger);
        endpoints.put(ApiUrls.DELETE_FINGER, this::deleteFinger);
        endpoints.put(ApiUrls.UPDATE_STATUS_URL, this::lockStatus);
        endpoints.put(ApiUrls.REMOTE_CONTROL, this::remoteMode);
        endpoints.put(ApiUrls.ALWAYS_ON_INFO, this::alwaysOnInfo);
        endpoints.put(ApiUrls.ALWAYS_ON_SAVE, this::saveAlwaysOn);
        endpoints.put(ApiUrls.ALWAYS_ON_SCHEDULE, this::saveAlwaysOn);
        endpoints.put(ApiUrls.UPLOAD_LOGS, this::uploadLogs);
        endpoints.put(ApiUrls.UPLOAD_OPERATION, this::uploadOperation);
        endpoints.put(ApiUrls.FIRMWARE_VERSIONS, this::firmwareVersions);
        endpoints.put(ApiUrls.FIRMWARE_FILES, this::firmwareFiles);
        endpoints.put(ApiUrls.BIND_MAC_URL, this::bindPowerSwitch);
        endpoints.put(ApiUrls.DELETE_SWITCH_URL, this::deletePowerSwitch);
    }

    /** Starts the server once for this JVM; later calls forget all accounts and keep it running. */
    public static synchronized StandInServer startOnce() throws IOException {
        if (running == null) {
            running = new StandInServer();
            running.start();
        }
        running.reset();
        return running;
    }

    public static void main(String[] args) throws IOException {
        new StandInServer().start();
        System.out.println("stand-in server listening on " + ApiUrls.BASE_URL);
    }

    public synchronized void reset() {
        accounts.clear();
        tokens.clear();
        smsCodes.clear();
        factory.clear();
        firmware.clear();
        owners.clear();
        failOnce.clear();
        gateway.nearby.clear();
        gateway.ssid = null;
        gateway.password = null;
        gateway.silent = false;
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::serve);
        http.createContext("/firmware/file/", this::serveFirmware);
        http.start();
        gateway.start();
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String url = ApiUrls.BASE_URL + exchange.getRequestURI().getPath().substring(1);
        if (failOnce.remove(url)) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        int status = 200;
        synchronized (this) {
            Endpoint endpoint = open.get(url);
            Account user = null;
            if (endpoint == null) {
                endpoint = endpoints.get(url);
                user = tokens.get(params.get("token"));
            }
            reply.put("code", 0);
            try {
                if (endpoint == null) {
                    status = 404;
                } else if (user == null && !open.containsKey(url)) {
                    throw new Refusal(2, "token invalid");
                } else {
                    endpoint.handle(params, user, reply);
                }
            } catch (Refusal r) {
                reply.clear();
                reply.put("code", r.code);
                reply.put("msg", r.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
            }
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static String required(Map<String, String> params, String key) throws Refusal {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refusal(1, key + " missing");
        }
        return value;
    }

    // ---- accounts ----

    private void checkAccount(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        if (accounts.containsKey(required(p, "account"))) {
            throw new Refusal(101, "account exists");
        }
    }

    private void register(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String username = required(p, "username");
        if (accounts.containsKey(username)) {
            throw new Refusal(101, "account exists");
        }
        Account account = new Account();
        account.userid = newId();
        account.username = username;
        account.pwd = required(p, "pwd");
        account.nickname = username;
        newGroup(account, "");
        accounts.put(username, account);
    }

    private void newGroup(Account account, String name) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", newId());
        group.put("userid", account.userid);
        group.put("name", name);
        group.put("createtime", String.valueOf(System.currentTimeMillis()));
        group.put("locks", new ArrayList<Map<String, Object>>());
        account.groups.add(group);
    }

    private Map<String, Object> userJson(Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userid", account.userid);
        user.put("username", account.username);
        user.put("nickname", account.nickname);
        user.put("mobile", account.username);
        return user;
    }

    private void login(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Account account = accounts.get(required(p, "username"));
        if (account == null) {
            throw new Refusal(1, "no such account");
        }
        if (!account.pwd.equals(p.get("pwd"))) {
            throw new Refusal(1, "wrong password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        reply.put("token", token);
        reply.put("user", userJson(account));
    }

    private void smsCode(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String mobile = required(p, "mobile");
        if (!accounts.containsKey(mobile)) {
            throw new Refusal(1, "no such account");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": code " + code);
    }

    /** The code last printed for this phone, as its owner reads it from the SMS. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void resetPassword(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String username = required(p, "username");
        Account account = accounts.get(username);
        if (account == null || !required(p, "smscode").equals(smsCodes.get(username))) {
            throw new Refusal(1, "wrong code");
        }
        smsCodes.remove(username);
        account.pwd = required(p, "pwd");
    }

    private void modifyNickname(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        user.nickname = required(p, "nickname");
    }

    private void modifyPassword(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        if (!user.pwd.equals(p.get("oldpwd"))) {
            throw new Refusal(1, "wrong old password");
        }
        user.pwd = required(p, "newpwd");
    }

    // ---- groups and locks ----

    private void groupList(Map<String, String> p, Account user, Map<String, Object> reply) {
        reply.put("grouplist", user.groups);
    }

    private void addGroup(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        newGroup(user, required(p, "name"));
    }

    private Map<String, Object> ownGroup(Account user, String id) throws Refusal {
        for (Map<String, Object> group : user.groups) {
            if (group.get("id").equals(id)) {
                return group;
            }
        }
        throw new Refusal(1, "no such group");
    }

    private void renameGroup(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        ownGroup(user, required(p, "id")).put("name", required(p, "name"));
    }

    /** A group that still holds locks, or the last one, stays. */
    private void deleteGroup(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> group = ownGroup(user, required(p, "id"));
        if (!locks(group).isEmpty() || user.groups.size() == 1) {
            throw new Refusal(1, "the group is not empty");
        }
        user.groups.remove(group);
    }

    /** Moves the locks with the given ids into the other account's first group. */
    private void moveLocks(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Account to = accounts.get(required(p, "username"));
        if (to == null) {
            throw new Refusal(1, "no such account");
        }
        List<String> ids = Arrays.asList(required(p, "deviceIds").split(","));
        for (Map<String, Object> group : user.groups) {
            for (Iterator<Map<String, Object>> it = locks(group).iterator(); it.hasNext(); ) {
                Map<String, Object> lock = it.next();
                if (ids.contains(lock.get("id"))) {
                    it.remove();
                    lock.put("groupid", to.groups.get(0).get("id"));
                    locks(to.groups.get(0)).add(lock);
                    owners.put((String) lock.get("sn"), to);
                }
            }
        }
    }

    private String hex(int bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            out.append(String.format("%02X", random.nextInt(256)));
        }
        return out.toString();
    }

    static int lockType(String name) {
        return name.contains("ddzw") ? 2 : name.contains("ddcw") ? 3 : 1;
    }

    /**
     * A lock about to be added: its users (one key of each kind 0-2, four timed ones; 8 digits for
     * the keypad) and, last, the lock itself: its type, its serial (8 hex characters, also its key)
     * and a 150-byte blob.
     */
    private void checkLock(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String sn = required(p, "sn");
        if (owners.containsKey(sn)) {
            throw new Refusal(121, "already bound");
        }
        Map<String, Object> record = factory.get(sn);
        if (record == null) {
            List<Map<String, Object>> entries = new ArrayList<>();
            for (int type : new int[]{0, 1, 2, 3, 3, 3, 3}) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("type", type);
                entry.put("sn", String.format("%08d", random.nextInt(100000000)));
                entries.add(entry);
            }
            Map<String, Object> self = new LinkedHashMap<>();
            self.put("type", lockType(required(p, "name")));
            self.put("sn", hex(4));
            self.put("name", p.get("name"));
            self.put("hexdata", hex(150));
            entries.add(self);
            record = new LinkedHashMap<>();
            record.put("entries", entries);
            factory.put(sn, record);
        }
        reply.putAll(record);
    }

    Map<String, Object> group(Account user, String id) {
        for (Map<String, Object> group : user.groups) {
            if (group.get("id").equals(id)) {
                return group;
            }
        }
        return user.groups.get(0);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> locks(Map<String, Object> group) {
        return (List<Map<String, Object>>) group.get("locks");
    }

    private Map<String, Object> newLock(Map<String, String> p, Account user, String sn) throws Refusal {
        if (owners.containsKey(sn)) {
            throw new Refusal(121, "already bound");
        }
        Map<String, Object> lock = new LinkedHashMap<>();
        lock.put("id", newId());
        lock.put("name", required(p, "name"));
        lock.put("sn", sn);
        lock.put("code", "");
        lock.put("authtype", "1");
        lock.put("usertype", "0");
        lock.put("groupid", group(user, p.get("groupid")).get("id"));
        locks(group(user, p.get("groupid"))).add(lock);
        owners.put(sn, user);
        return lock;
    }

    /** Binds a checked lock to the account, in the given group. */
    @SuppressWarnings("unchecked")
    private void bindLock(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String sn = required(p, "sn");
        Map<String, Object> record = factory.get(sn);
        if (record == null) {
            throw new Refusal(1, "lock not checked");
        }
        List<Map<String, Object>> entries = (List<Map<String, Object>>) record.get("entries");
        Map<String, Object> lock = newLock(p, user, sn);
        lock.put("mac", p.get("mac"));
        lock.put("key", entries.get(entries.size() - 1).get("sn"));
        lock.put("code", p.get("name").replaceAll("^[A-Za-z]+-?", ""));
        lock.put("type", p.get("type"));
        lock.put("version", p.get("version"));
        lock.put("gatewayid", "");
        lock.put("gatewaymode", "0");
        lock.put("passwords", gson.toJson(entries));
        lock.put("cardinputtype", "1");
    }

    private void addLockBySerial(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = newLock(p, user, required(p, "sn"));
        lock.put("mac", p.get("mac"));
        lock.put("type", p.get("type"));
        lock.put("version", p.get("version"));
        reply.put("id", lock.get("id"));
    }

    private Map<String, Object> ownLock(Account user, String sn) throws Refusal {
        for (Map<String, Object> group : user.groups) {
            for (Map<String, Object> lock : locks(group)) {
                if (lock.get("sn").equals(sn)) {
                    return lock;
                }
            }
        }
        throw new Refusal(1, "no such lock");
    }

    /**
     * ADD_LOCK_URL has two forms: with a token it checks a lock about to be added; the super
     * admin's form (status, no token) registers a lock by its Bluetooth name.
     */
    private void checkOrRegisterLock(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        if (p.containsKey("status")) {
            Map<String, Object> registered = new LinkedHashMap<>();
            registered.put("sn", required(p, "sn"));
            registered.put("name", required(p, "name"));
            registered.put("type", p.get("type"));
            factory.put(p.get("sn"), registered);
            return;
        }
        Account account = tokens.get(p.get("token"));
        if (account == null) {
            throw new Refusal(2, "token invalid");
        }
        checkLock(p, account, reply);
    }

    /** Every account that holds the lock with this MAC, as the super admin sees them. */
    private void lockUsers(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String mac = required(p, "mac");
        List<Map<String, Object>> users = new ArrayList<>();
        for (Account account : accounts.values()) {
            for (Map<String, Object> group : account.groups) {
                for (Map<String, Object> lock : locks(group)) {
                    if (mac.equalsIgnoreCase(String.valueOf(lock.get("mac")))) {
                        Account owner = owners.get(lock.get("sn"));
                        Map<String, Object> entry = new LinkedHashMap<>();
                        entry.put("id", lock.get("id"));
                        entry.put("userId", account.userid);
                        entry.put("deviceName", lock.get("name"));
                        entry.put("createUserId", owner == null ? "" : owner.userid);
                        entry.put("createNickName", owner == null ? "" : owner.nickname);
                        users.add(entry);
                    }
                }
            }
        }
        reply.put("conds", users);
    }

    /** DELETE_LOCK_URL's super admin form (mac, lockuserid) takes the lock off that user's list. */
    private void deleteLockOrUser(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        if (!p.containsKey("lockuserid")) {
            deleteLock(p, user, reply);
            return;
        }
        for (Account account : accounts.values()) {
            if (account.userid.equals(p.get("lockuserid"))) {
                for (Map<String, Object> group : account.groups) {
                    locks(group).removeIf(lock -> required0(p, "mac").equalsIgnoreCase(String.valueOf(lock.get("mac"))));
                }
                return;
            }
        }
        throw new Refusal(1, "no such user");
    }

    private static String required0(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    /** Writes an operation into a lock's log (types as OperateAdapter names them). */
    void log(Map<String, Object> lock, Account user, String type, String value) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", newId());
        entry.put("userid", user.userid);
        entry.put("deviceid", lock.get("id"));
        entry.put("type", type);
        entry.put("createtime", String.valueOf(System.currentTimeMillis()));
        entry.put("username", user.nickname);
        entry.put("pvalue", value);
        records(lock, "oplog").add(entry);
    }

    /**
     * A lock's operation log; type "10" asks for its authorisation records, one for each user
     * authorised on it.
     */
    private void operationLog(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = lockById(required(p, "deviceid"));
        if (!"10".equals(p.get("type"))) {
            reply.put("oplogList", records(lock, "oplog"));
            return;
        }
        List<Map<String, Object>> auths = new ArrayList<>();
        for (Map<String, Object> authorised : records(lock, "users")) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", authorised.get("id"));
            entry.put("type", "10");
            entry.put("createtime", authorised.getOrDefault("valideFrom", "0"));
            entry.put("authUsername", authorised.get("nickName"));
            entry.put("fromTime", authorised.getOrDefault("valideFrom", "0"));
            entry.put("toTime", authorised.getOrDefault("valideTo", "0"));
            entry.put("permission", authorised.get("permission"));
            auths.add(entry);
        }
        reply.put("oplogList", auths);
    }

    private void deleteLogEntry(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String id = required(p, "id");
        for (Map<String, Object> lock : allLocks()) {
            if (records(lock, "oplog").removeIf(e -> e.get("id").equals(id))) {
                return;
            }
        }
        throw new Refusal(1, "no such record");
    }

    /** Takes the lock off this account's list; the owner's delete also unbinds it. */
    private void deleteLock(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = ownLock(user, required(p, "sn"));
        for (Map<String, Object> group : user.groups) {
            locks(group).remove(lock);
        }
        if (owners.get(p.get("sn")) == user) {
            owners.remove(p.get("sn"));
        }
    }

    /** Every lock on every account's list. */
    private List<Map<String, Object>> allLocks() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Account account : accounts.values()) {
            for (Map<String, Object> group : account.groups) {
                all.addAll(locks(group));
            }
        }
        return all;
    }

    /** The lock with this server id, among all accounts' locks. */
    Map<String, Object> lockById(String id) throws Refusal {
        for (Map<String, Object> lock : allLocks()) {
            if (lock.get("id").equals(id)) {
                return lock;
            }
        }
        throw new Refusal(1, "no such lock");
    }

    /** A list kept on a lock (its users, its cards), made on first use. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> records(Map<String, Object> lock, String key) {
        if (!lock.containsKey(key)) {
            lock.put(key, new ArrayList<Map<String, Object>>());
        }
        return (List<Map<String, Object>>) lock.get(key);
    }

    /** The users authorised on a lock with the given permission ("1" admins, "2" the others). */
    private void authUsers(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> authorised : records(lockById(required(p, "deviceid")), "users")) {
            if (authorised.get("permission").equals(p.get("permission"))) {
                found.add(authorised);
            }
        }
        reply.put("conds", found);
    }

    /** Id "0" removes every authorisation with the given permission. */
    private void removeAuth(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String id = required(p, "id");
        if (id.equals("0")) {
            records(lockById(required(p, "deviceid")), "users").removeIf(u -> u.get("permission").equals(p.get("permission")));
            return;
        }
        if (!records(lockById(required(p, "deviceid")), "users").removeIf(u -> u.get("id").equals(id))) {
            throw new Refusal(1, "no such user");
        }
    }

    /** The cards on a lock; with createuserid, only those that user issued. */
    private void userCards(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> card : records(ownLock(user, required(p, "sn")), "cards")) {
            if (!p.containsKey("createuserid") || card.get("createbyUserid").equals(p.get("createuserid"))) {
                found.add(card);
            }
        }
        reply.put("cardlist", found);
    }

    private void deleteCard(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String id = required(p, "cardid");
        if (!records(ownLock(user, required(p, "sn")), "cards").removeIf(c -> c.get("id").equals(id))) {
            throw new Refusal(1, "no such card");
        }
    }

    // ---- passwords ----

    /** Milliseconds from a milliseconds string or a "yyyy-MM-dd HH:mm:ss" text; "" stays "". */
    static String millis(String time) throws Refusal {
        if (time == null || time.isEmpty() || time.matches("\\d+")) {
            return time == null ? "" : time;
        }
        try {
            return "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new Refusal(1, "bad time " + time);
        }
    }

    private void passwordList(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        reply.put("list", records(ownLock(user, required(p, "sn")), "pwdlist"));
    }

    private Map<String, Object> storePassword(Map<String, Object> lock, String type, String password, Map<String, String> p)
            throws Refusal {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", newId());
        item.put("type", type);
        item.put("password", password);
        item.put("name", p.get("name"));
        item.put("innerId", p.containsKey("innerId") ? p.get("innerId") : "");
        item.put("from", millis(p.containsKey("from") ? p.get("from") : p.get("fromtime")));
        item.put("to", millis(p.containsKey("to") ? p.get("to") : p.get("totime")));
        records(lock, "pwdlist").add(item);
        return item;
    }

    private void addPassword(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = ownLock(user, required(p, "sn"));
        storePassword(lock, required(p, "type"), required(p, "password"), p);
        log(lock, user, "2", p.get("password"));
        reply.put("password", p.get("password"));
    }

    private void deletePassword(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String id = required(p, "passwordid");
        Map<String, Object> lock = ownLock(user, required(p, "sn"));
        if (!records(lock, "pwdlist").removeIf(x -> x.get("id").equals(id))) {
            throw new Refusal(1, "no such password");
        }
        log(lock, user, "3", "");
    }

    /** A password the lock accepts offline: digits derived from its key and the window. */
    private void offlinePassword(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = ownLock(user, required(p, "sn"));
        String seed = lock.get("key") + required(p, "fromtime") + required(p, "totime") + p.get("type");
        String password = String.format("%08d", (seed.hashCode() & 0x7fffffff) % 100000000);
        storePassword(lock, required(p, "pwdtype"), password, p);
        reply.put("password", password);
    }

    /**
     * The kind of an order. The app writes orders with every backslash removed, so an order that
     * carries JSON in it is not JSON any more: only its leading "type" is read.
     */
    static String orderType(String order) throws Refusal {
        Matcher m = Pattern.compile("\"type\":\"([^\"]*)\"").matcher(order);
        if (!m.find()) {
            throw new Refusal(1, "bad order");
        }
        return m.group(1);
    }

    /**
     * An order for a lock behind a gateway, carried out on the server's record of the lock. A
     * password or card order takes the next free slot, which the reply gives back as "inerid".
     */
    private void sendOrder(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = lockById(required(p, "id"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 0);
        String type = orderType(required(p, "order"));
        if (type.equals("4") || type.equals("C") || type.equals("8")) {
            int slot = records(lock, "slots").size() + 1;
            records(lock, "slots").add(new LinkedHashMap<String, Object>());
            result.put("inerid", "" + slot);
            result.put("cardnum", "" + slot);
        }
        reply.put("response", gson.toJson(result));
    }

    // ---- gateways ----

    private void gatewayList(Map<String, String> p, Account user, Map<String, Object> reply) {
        reply.put("gatewaylist", user.gateways);
    }

    private Map<String, Object> ownGateway(Account user, String id) throws Refusal {
        for (Map<String, Object> gateway : user.gateways) {
            if (gateway.get("id").equals(id)) {
                return gateway;
            }
        }
        throw new Refusal(1, "no such gateway");
    }

    private void renameGateway(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        ownGateway(user, required(p, "id")).put("remark", required(p, "name"));
    }

    private void deleteGateway(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        user.gateways.remove(ownGateway(user, required(p, "id")));
    }

    private boolean gatewayBound(String sn) {
        for (Account account : accounts.values()) {
            for (Map<String, Object> gateway : account.gateways) {
                if (gateway.get("sn").equals(sn)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a set-up gateway may be added: 14 when its sn is already bound. */
    private void checkGateway(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        if (gatewayBound(required(p, "sn"))) {
            throw new Refusal(14, "gateway already bound");
        }
        required(p, "ip");
    }

    private void addGateway(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        checkGateway(p, user, reply);
        Map<String, Object> gateway = new LinkedHashMap<>();
        gateway.put("id", newId());
        gateway.put("sn", p.get("sn"));
        gateway.put("remark", required(p, "name"));
        gateway.put("ip", p.get("ip"));
        user.gateways.add(gateway);
    }

    /** An order to the gateway: "5" lists the locks near it, "A" adds one of them. */
    private void gatewayCommand(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        ownGateway(user, required(p, "id"));
        String type = orderType(required(p, "order"));
        if (gateway.silent) {
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 0);
        if (type.equals("5")) {
            StringBuilder names = new StringBuilder();
            for (String name : gateway.nearby) {
                names.append(names.length() > 0 ? "," : "").append('\'').append(name).append('\'');
            }
            result.put("device", names.toString());
        } else if (type.equals("A")) {
            result.put("msg", "OK");
        }
        reply.put("response", gson.toJson(result));
    }

    /** The lock now answers through the gateway. */
    private void bindGatewayLock(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> gateway = ownGateway(user, required(p, "gateid"));
        Map<String, Object> lock = lockById(required(p, "deviceid"));
        if (gateway.get("id").equals(lock.get("gatewayid"))) {
            throw new Refusal(15, "already bound to this gateway");
        }
        lock.put("gatewayid", gateway.get("id"));
        lock.put("gatewaymode", "1");
    }

    /** A device (by its sn and address) now serves the lock. */
    private void bindDevice(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = lockById(required(p, "deviceid"));
        lock.put("devicesn", required(p, "sn"));
        lock.put("deviceip", p.get("mac"));
    }

    // ---- meters and air switches ----

    private void neighbourhoods(Map<String, String> p, Account user, Map<String, Object> reply) {
        List<Map<String, Object>> regions = new ArrayList<>();
        for (String[] region : new String[][]{{"XQ001", "Garden Court"}, {"XQ002", "River Park"}}) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("xq", region[0]);
            item.put("xqmc", region[1]);
            regions.add(item);
        }
        reply.put("data", regions);
    }

    private void deviceList(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = lockById(required(p, "deviceid"));
        reply.put("list", records(lock, "meters"));
        reply.put("data", records(lock, "switches"));
    }

    private void addMeter(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> meter = new LinkedHashMap<>();
        meter.put("meterNo", required(p, "meterNo"));
        meter.put("type", Integer.parseInt(required(p, "type")));
        meter.put("xq", p.get("xq"));
        List<Double> readings = new ArrayList<>();
        readings.add(Double.parseDouble(required(p, "initial")));
        meter.put("readings", readings);
        records(lockById(required(p, "deviceId")), "meters").add(meter);
    }

    /** A lock's last meter of the kind (water or electricity), the one lock details hands on; or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> meter(Map<String, Object> lock, boolean water) {
        Map<String, Object> last = null;
        for (Map<String, Object> meter : records(lock, "meters")) {
            if ((((Number) meter.get("type")).intValue() >= 3) == water) {
                last = meter;
            }
        }
        return last;
    }

    /**
     * Figures from a meter's daily readings, oldest first: the current reading, yesterday's and
     * this month's use (the last 30 readings), and the month's cost at the lock's price.
     */
    @SuppressWarnings("unchecked")
    private void figures(Map<String, Object> lock, boolean water, Map<String, Object> into) {
        String kind = water ? "water" : "power";
        String price = (String) lock.getOrDefault(kind + "Price", "0");
        into.put(kind + "Price", price);
        Map<String, Object> meter = meter(lock, water);
        if (meter == null) {
            return;
        }
        List<Double> readings = (List<Double>) meter.get("readings");
        double current = readings.get(readings.size() - 1);
        double yesterday = readings.size() > 1 ? current - readings.get(readings.size() - 2) : 0;
        double month = current - readings.get(Math.max(0, readings.size() - 31));
        into.put(kind + "Current", String.format(Locale.US, "%.2f", current));
        into.put(kind + "Yesterday", String.format(Locale.US, "%.2f", yesterday));
        into.put(kind + "Month", String.format(Locale.US, "%.2f", month));
        into.put(kind + "MonthPrice", String.format(Locale.US, "%.2f", month * Double.parseDouble(price)));
    }

    private void meterStatistics(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = lockById(required(p, "deviceId"));
        Map<String, Object> data = new LinkedHashMap<>();
        figures(lock, false, data);
        figures(lock, true, data);
        reply.put("data", data);
    }

    private void deleteMeter(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String meterNo = required(p, "meterNo");
        if (!records(lockById(required(p, "deviceId")), "meters").removeIf(m -> m.get("meterNo").equals(meterNo))) {
            throw new Refusal(1, "no such meter");
        }
    }

    private void meterPrice(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = lockById(required(p, "deviceId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("powerPrice", lock.getOrDefault("powerPrice", "0"));
        data.put("waterPrice", lock.getOrDefault("waterPrice", "0"));
        reply.put("data", data);
    }

    private void setMeterPrice(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = lockById(required(p, "deviceId"));
        for (String kind : new String[]{"powerPrice", "waterPrice"}) {
            if (p.get(kind) != null && !p.get(kind).isEmpty()) {
                Double.parseDouble(p.get(kind));
                lock.put(kind, p.get(kind));
            }
        }
    }

    private void addAirSwitch(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> airSwitch = new LinkedHashMap<>();
        airSwitch.put("id", newId());
        airSwitch.put("name", required(p, "airSwitchNo"));
        airSwitch.put("deviceId", required(p, "deviceId"));
        airSwitch.put("on", false);
        records(lockById(p.get("deviceId")), "switches").add(airSwitch);
    }

    /** An air switch by its number, among all locks' switches. */
    Map<String, Object> airSwitch(String number) throws Refusal {
        for (Map<String, Object> lock : allLocks()) {
            for (Map<String, Object> airSwitch : records(lock, "switches")) {
                if (airSwitch.get("name").equals(number)) {
                    return airSwitch;
                }
            }
        }
        throw new Refusal(1, "no such air switch");
    }

    private void deleteAirSwitch(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        records(lockById(required(p, "deviceId")), "switches").remove(airSwitch(required(p, "airSwitchNo")));
    }

    private void switchAirSwitch(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        airSwitch(required(p, "airSwitchNo")).put("on", "1".equals(required(p, "type")));
    }

    private void airSwitchTime(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> airSwitch = airSwitch(required(p, "airSwitchNo"));
        Map<String, Object> timer = new LinkedHashMap<>();
        timer.put("startTime", airSwitch.getOrDefault("startTime", ""));
        timer.put("endTime", airSwitch.getOrDefault("endTime", ""));
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(timer);
        reply.put("data", data);
    }

    private void setAirSwitchTime(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> airSwitch = airSwitch(required(p, "airSwitchNo"));
        String start = millis(required(p, "openTime"));
        String end = millis(required(p, "closeTime"));
        airSwitch.put("startTime", start);
        airSwitch.put("endTime", end);
    }

    // ---- cards and fingerprints ----

    /** A validity end as the card and fingerprint lists show it: "yyyy-MM-dd HH:mm", or "". */
    static String shown(String millis) throws Refusal {
        String ms = millis(millis);
        return ms.isEmpty() || ms.equals("0") ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(ms)));
    }

    private void addCard(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", newId());
        card.put("name", required(p, "cardname"));
        card.put("cardno", required(p, "cardno"));
        card.put("innerId", p.containsKey("innerId") ? p.get("innerId") : "");
        card.put("fromTime", shown(p.get("from")));
        card.put("toTime", shown(p.get("to")));
        card.put("createbyUserid", user.userid);
        Map<String, Object> lock = ownLock(user, required(p, "sn"));
        records(lock, "cards").add(card);
        log(lock, user, "4", p.get("cardno"));
    }

    private Map<String, Object> record(Map<String, Object> lock, String list, String id) throws Refusal {
        for (Map<String, Object> item : records(lock, list)) {
            if (item.get("id").equals(id)) {
                return item;
            }
        }
        throw new Refusal(1, "no such record");
    }

    private void editCard(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> card = record(ownLock(user, required(p, "sn")), "cards", required(p, "cardid"));
        card.put("name", required(p, "cardname"));
        card.put("fromTime", shown(p.get("from")));
        card.put("toTime", shown(p.get("to")));
    }

    /** The lowest fingerprint slot the lock has free. */
    private void fingerSlot(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        List<Map<String, Object>> fingers = records(ownLock(user, required(p, "sn")), "fingers");
        int slot = 1;
        for (boolean taken = true; taken; slot++) {
            taken = false;
            for (Map<String, Object> finger : fingers) {
                taken |= finger.get("innerId").equals("" + slot);
            }
        }
        reply.put("innerid", "" + (slot - 1));
    }

    private void addFinger(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> finger = new LinkedHashMap<>();
        finger.put("id", newId());
        finger.put("name", required(p, "name"));
        finger.put("innerId", required(p, "innerId"));
        finger.put("fromTime", "");
        finger.put("toTime", "");
        records(ownLock(user, required(p, "sn")), "fingers").add(finger);
    }

    private void fingerList(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        reply.put("fingerlist", records(ownLock(user, required(p, "sn")), "fingers"));
    }

    private void renameFinger(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        record(ownLock(user, required(p, "sn")), "fingers", required(p, "fingerid")).put("name", required(p, "name"));
    }

    private void deleteFinger(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = ownLock(user, required(p, "sn"));
        records(lock, "fingers").remove(record(lock, "fingers", required(p, "fingerid")));
    }

    /** Renames a lock, or moves it to another group. */
    private void modifyLock(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = ownLock(user, required(p, "sn"));
        if (p.containsKey("name")) {
            lock.put("name", required(p, "name"));
        }
        if (p.containsKey("groupid")) {
            for (Map<String, Object> group : user.groups) {
                locks(group).remove(lock);
            }
            lock.put("groupid", group(user, p.get("groupid")).get("id"));
            locks(group(user, p.get("groupid"))).add(lock);
        }
    }

    // ---- lock settings ----

    private void lockStatus(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        lockById(required(p, "deviceid")).put("openstatus", required(p, "status"));
    }

    /** Remote opening through the gateway: needs a gateway bound to the lock. */
    private void remoteMode(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = ownLock(user, required(p, "sn"));
        if (lock.get("gatewayid") == null) {
            throw new Refusal(1, "no gateway");
        }
        lock.put("isremote", required(p, "isremote"));
        reply.put("innerid", lock.get("id"));
    }

    private void alwaysOnInfo(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        reply.put("list", records(lockById(required(p, "deviceid")), "alwayson"));
    }

    /** The lock's always-open period: status "0" on, its week day and daily start and end (as text). */
    private void saveAlwaysOn(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = lockById(required(p, "deviceid"));
        Map<String, Object> period = new LinkedHashMap<>();
        period.put("status", required(p, "status"));
        period.put("week", required(p, "week"));
        SimpleDateFormat text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (String key : new String[]{"starttime", "endtime"}) {
            try {
                period.put(key, text.format(new Date(Long.parseLong(required(p, key)))));
            } catch (NumberFormatException e) {
                throw new Refusal(1, key + " not a time");
            }
        }
        records(lock, "alwayson").clear();
        records(lock, "alwayson").add(period);
        lock.put("openstatus", p.get("status"));
    }

    /** Records read from the lock: a JSON array of {optid, id, type, time, pValue}. */
    private void uploadLogs(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> lock = lockById(required(p, "deviceid"));
        List<Map<String, Object>> entries;
        try {
            entries = gson.fromJson(required(p, "content"), new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            throw new Refusal(1, "bad content");
        }
        for (Map<String, Object> entry : entries) {
            log(lock, user, String.valueOf(entry.get("type")), String.valueOf(entry.get("pValue")));
        }
    }

    private void uploadOperation(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        log(lockById(required(p, "deviceid")), user, required(p, "type"), required(p, "dataid"));
    }

    /** The released images: every one but those made for one account. */
    private void firmwareVersions(Map<String, String> p, Account user, Map<String, Object> reply) {
        List<Map<String, Object>> versions = new ArrayList<>();
        for (String name : firmware.keySet()) {
            if (name.matches("\\d+-.*")) {
                continue;
            }
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("version", name);
            version.put("uri", ApiUrls.BASE_URL + "firmware/file/" + name);
            versions.add(version);
        }
        reply.put("list", versions);
    }

    /** The images made for one account's locks: those named after its mobile number. */
    private void firmwareFiles(Map<String, String> p, Account user, Map<String, Object> reply) {
        List<String> files = new ArrayList<>();
        for (String name : firmware.keySet()) {
            if (name.startsWith(p.get("mobile") + "-")) {
                files.add(ApiUrls.BASE_URL + "firmware/file/" + name);
            }
        }
        reply.put("list", files);
    }

    private void serveFirmware(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = firmware.get(path.substring(path.lastIndexOf('/') + 1));
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** A power switch, found by its address, now serves the lock. */
    private void bindPowerSwitch(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        Map<String, Object> powerSwitch = new LinkedHashMap<>();
        powerSwitch.put("id", newId());
        powerSwitch.put("mac", required(p, "mac"));
        powerSwitch.put("name", p.get("name"));
        records(lockById(required(p, "deviceId")), "powerswitches").add(powerSwitch);
    }

    private void deletePowerSwitch(Map<String, String> p, Account user, Map<String, Object> reply) throws Refusal {
        String id = required(p, "id");
        for (Map<String, Object> lock : allLocks()) {
            if (records(lock, "powerswitches").removeIf(s -> s.get("id").equals(id))) {
                return;
            }
        }
        throw new Refusal(1, "no such switch");
    }
}
