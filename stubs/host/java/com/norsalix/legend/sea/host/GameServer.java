// Stand-in for the game's servers: the SDK API (the sdk.dungeons.* services), the translation
// service and the event receiver. A plain in-memory HTTP server (JDK only) on 127.0.0.1 that tests
// and the start command point the app at through the pix.base.url, pix.translate.url and pix.es.url
// system properties. Answers are computed from the requests; nothing is sent anywhere.
package com.norsalix.legend.sea.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game's servers in one in-memory HTTP server, one per JVM.
 * <ul>
 *     <li>SDK API at "/": POST form fields {@code data} (JSON), {@code service}, {@code clientid};
 *     replies {@code {"stateCode":"1"|"0","message":..,"data":{..}}} (versionUpdate replies
 *     {@code {"state":{"code":..},"data":{"url":..}}}).</li>
 *     <li>Translation at "/translate": POST form field {@code data} (JSON with text and targetLanguage).</li>
 *     <li>Event receiver at "/events": POST JSON body, stored as it is.</li>
 * </ul>
 * All state is guarded by this object's lock.
 */
public final class GameServer {

    private static final String SERVICE_PREFIX = "sdk.dungeons.";
    private static final String PLATFORM_FACEBOOK = "3";
    private static final String PLATFORM_GOOGLE = "5";
    private static final String TYPE_RESET = "resetpass";
    private static final String TYPE_BIND = "bindemail";
    private static final long CODE_LIFE_SECONDS = 600;
    private static final String UPDATE_URL = "market://details?id=com.norsalix.legend.sea";

    private static GameServer instance;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String> settings = new LinkedHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> guests = new HashMap<>(); // udid -> guest account
    private final Map<String, Code> codes = new HashMap<>(); // email + "|" + type -> code
    private final Map<String, String> lastCodes = new HashMap<>(); // email -> last code made
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, JSONObject> roles = new LinkedHashMap<>(); // userName + "|" + roleID
    private final List<Call> calls = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private long nextUid;
    private long nextOrder;

    private GameServer(HttpServer http) {
        this.http = http;
        reset();
    }

    /**
     * Starts the server once per JVM on 127.0.0.1 with a free port and sets the system properties
     * pix.base.url, pix.translate.url and pix.es.url to it; later calls return the same server.
     */
    public static synchronized GameServer start() {
        if (instance != null) {
            return instance;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            GameServer server = new GameServer(http);
            http.createContext("/", server::handle);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "game-server");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            // The dispatcher thread takes the daemon state of the thread that starts it, so start it
            // from a daemon thread: the server then never keeps the JVM alive.
            Thread starter = new Thread(http::start, "game-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            System.setProperty("pix.base.url", base);
            System.setProperty("pix.translate.url", base + "/translate");
            System.setProperty("pix.es.url", base + "/events");
            instance = server;
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("game server did not start", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("game server did not start", e);
        }
    }

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Forgets accounts, codes, orders, roles, calls and events, and restores the default settings. */
    public synchronized void reset() {
        settings.clear();
        settings.put("work_url", "https://support.example.invalid/service.html");
        settings.put("fbmsg", "https://messenger.example.invalid/legendsea");
        settings.put("fbfans", "https://fans.example.invalid/legendsea");
        settings.put("email", "support@example.invalid");
        settings.put("fb_isopen", "1");
        settings.put("enableHeartReport", "1");
        settings.put("latestVersion", "103");
        accounts.clear();
        guests.clear();
        codes.clear();
        lastCodes.clear();
        orders.clear();
        roles.clear();
        calls.clear();
        events.clear();
        nextUid = 100001;
        nextOrder = 1;
    }

    /**
     * Sets what initsdk answers (work_url, fbmsg, fbfans, email, fb_isopen, enableHeartReport or any
     * other key) or, with the key "latestVersion", the version versionUpdate compares with.
     */
    public synchronized void setting(String key, String value) {
        settings.put(key, value);
    }

    public synchronized String setting(String key) {
        return settings.get(key);
    }

    // ------------------------------------------------------------------ records for tests

    /** One SDK call received: its service name as sent and its data JSON. */
    public static final class Call {
        public final String service;
        public final JSONObject data;

        Call(String service, JSONObject data) {
            this.service = service;
            this.data = data;
        }

        @Override
        public String toString() {
            return service + " " + data;
        }
    }

    /** The SDK calls received, in order (data objects are copies). */
    public synchronized List<Call> calls() {
        List<Call> list = new ArrayList<>();
        for (Call call : calls) {
            list.add(new Call(call.service, copy(call.data)));
        }
        return list;
    }

    /** The service names received, in order, as sent (e.g. "sdk.dungeons.initsdk"). */
    public synchronized List<String> services() {
        List<String> list = new ArrayList<>();
        for (Call call : calls) {
            list.add(call.service);
        }
        return list;
    }

    /**
     * The data of the last call to a service, given in full ("sdk.dungeons.initsdk") or short
     * ("initsdk"); null if none.
     */
    public synchronized JSONObject lastData(String service) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            String name = calls.get(i).service;
            if (name.equals(service) || name.equals(SERVICE_PREFIX + service)) {
                return copy(calls.get(i).data);
            }
        }
        return null;
    }

    /** The events posted to the event receiver, in order (copies). */
    public synchronized List<JSONObject> events() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject event : events) {
            list.add(copy(event));
        }
        return list;
    }

    /** The last code "mailed" to this e-mail (either type), or null. */
    public synchronized String lastCode(String email) {
        return lastCodes.get(email);
    }

    /** The account with this user name or bound e-mail, or null. */
    public synchronized Account account(String nameOrEmail) {
        Account account = findAccount(nameOrEmail);
        return account;
    }

    /** A test's own arrangement: binds an e-mail to an account, as an earlier e-mail bind would have. */
    public synchronized void bindEmail(String userName, String email) {
        findAccount(userName).email = email;
    }

    /** The account bound to platform ("3" Facebook, "5" Google) and openId, or null. */
    public synchronized Account accountByOpenId(String platform, String openId) {
        Account account = findByOpenId(platform, openId);
        return account;
    }

    /** The role uploaded by entergame (its data JSON) for this user name and role id, or null. */
    public synchronized JSONObject role(String userName, String roleId) {
        JSONObject role = roles.get(userName + "|" + roleId);
        return role == null ? null : copy(role);
    }

    /** An order by order_id, or null. */
    public synchronized Order order(String orderId) {
        Order order = orders.get(orderId);
        return order;
    }

    /** All orders, in the order they were made. */
    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** An account. */
    public static final class Account {
        private String uid;
        private String userName;
        private String password;
        private String email;
        private final Map<String, String> openIds = new HashMap<>(); // platform -> openId
        private final Set<LocalDate> loginDays = new LinkedHashSet<>();

        public String uid() {
            return uid;
        }

        public String userName() {
            return userName;
        }

        /** The plain password. */
        public String password() {
            return password;
        }

        /** The bound e-mail, or null. */
        public String email() {
            return email;
        }

        public String facebookId() {
            return openIds.get(PLATFORM_FACEBOOK);
        }

        public String googleId() {
            return openIds.get(PLATFORM_GOOGLE);
        }
    }

    /** An order made by fororder. */
    public static final class Order {
        private String orderId;
        private String sku;
        private String price;
        private String userName;
        private boolean paid;
        private String paidBy; // the service that verified it

        public String orderId() {
            return orderId;
        }

        public String sku() {
            return sku;
        }

        public String userName() {
            return userName;
        }

        public boolean paid() {
            return paid;
        }

        /** "sdk.dungeons.notification" or "sdk.dungeons.notificationSupplement", or null if unpaid. */
        public String paidBy() {
            return paidBy;
        }
    }

    private static final class Code {
        final String code;
        final String userName;
        final long deadline; // epoch seconds

        Code(String code, String userName, long deadline) {
            this.code = code;
            this.userName = userName;
            this.deadline = deadline;
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (path.startsWith("/events")) {
                reply = event(body).toString();
            } else {
                Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
                form.putAll(parseForm(body));
                if (path.startsWith("/translate")) {
                    reply = translate(form.get("data")).toString();
                } else {
                    reply = sdk(form.get("service"), form.get("data"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = "{\"stateCode\":\"0\",\"message\":" + JSONObject.quote("server error: " + e) + ",\"data\":{}}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    // ------------------------------------------------------------------ SDK API

    private synchronized String sdk(String service, String dataText) throws JSONException {
        JSONObject data;
        try {
            data = dataText == null || dataText.isEmpty() ? new JSONObject() : new JSONObject(dataText);
        } catch (JSONException e) {
            data = null;
        }
        calls.add(new Call(service == null ? "" : service, data == null ? new JSONObject() : copy(data)));
        if (service == null || service.isEmpty()) {
            return fail("no service given", new JSONObject()).toString();
        }
        if (data == null) {
            return fail("the data field is not JSON", new JSONObject()).toString();
        }
        String name = service.startsWith(SERVICE_PREFIX) ? service.substring(SERVICE_PREFIX.length()) : service;
        switch (name) {
            case "initsdk":
                return initSdk().toString();
            case "versionUpdate":
                return versionUpdate(data).toString();
            case "quickLoginNew":
                return quickLogin(data).toString();
            case "guestLogin":
                return guestLogin(data).toString();
            case "silentLogin":
                return silentLogin(data).toString();
            case "silentLoginBind":
                return silentLoginBind(data).toString();
            case "entergame":
                return enterGame(data).toString();
            case "fororder":
                return forOrder(data).toString();
            case "notification":
            case "notificationSupplement":
                return notification(SERVICE_PREFIX + name, data).toString();
            case "sendEmailCode":
                return sendEmailCode(data).toString();
            case "bindEmail":
                return bindEmail(data).toString();
            case "updatePwdByEmail":
                return updatePwdByEmail(data).toString();
            default:
                return fail("unknown service " + service, new JSONObject()).toString();
        }
    }

    private JSONObject initSdk() throws JSONException {
        JSONObject data = new JSONObject();
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            if (!"latestVersion".equals(entry.getKey())) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        return ok(data);
    }

    private JSONObject versionUpdate(JSONObject in) throws JSONException {
        long version = toLong(in.optString("gameversion"), Long.MAX_VALUE);
        long latest = toLong(settings.get("latestVersion"), 0);
        boolean update = version < latest;
        JSONObject reply = new JSONObject();
        reply.put("state", new JSONObject().put("code", update ? "1" : "0")
                .put("message", update ? "version " + latest + " is out" : "up to date"));
        reply.put("data", new JSONObject().put("url", update ? UPDATE_URL : ""));
        return reply;
    }

    private JSONObject quickLogin(JSONObject in) throws JSONException {
        String udid = in.optString("udid");
        if (udid.isEmpty()) {
            return fail("no device id", new JSONObject());
        }
        Account account = guests.get(udid);
        if (account == null) {
            account = newAccount("guest", udid);
            guests.put(udid, account);
        }
        JSONObject data = loginData(account);
        data.put("password", account.password);
        return ok(data);
    }

    private JSONObject guestLogin(JSONObject in) throws JSONException {
        String name = in.optString("username");
        Account account = findAccount(name);
        if (name.isEmpty() || account == null) {
            return fail("account " + name + " does not exist", new JSONObject());
        }
        if (!md5(account.password).equalsIgnoreCase(in.optString("passwd"))) {
            return fail("wrong password", new JSONObject());
        }
        return ok(loginData(account));
    }

    private JSONObject silentLogin(JSONObject in) throws JSONException {
        String platform = in.optString("platform");
        String openId = in.optString("openId");
        if (!isPlatform(platform)) {
            return fail("unknown platform " + platform, new JSONObject());
        }
        if (openId.isEmpty()) {
            return fail("no account id from the sign-in", new JSONObject());
        }
        Account account = findByOpenId(platform, openId);
        boolean isNew = account == null;
        if (isNew) {
            account = newAccount(PLATFORM_FACEBOOK.equals(platform) ? "fb" : "gg", in.optString("udid", null));
            account.openIds.put(platform, openId);
        }
        JSONObject data = loginData(account);
        data.put("password", account.password);
        data.put("isnew", isNew ? 1 : 0);
        return ok(data);
    }

    private JSONObject silentLoginBind(JSONObject in) throws JSONException {
        String platform = in.optString("platform");
        String openId = in.optString("openId");
        Account account = findAccount(in.optString("username"));
        if (account == null) {
            return fail("account " + in.optString("username") + " does not exist", new JSONObject());
        }
        if (!isPlatform(platform)) {
            return fail("unknown platform " + platform, new JSONObject());
        }
        if (openId.isEmpty()) {
            return fail("no account id from the sign-in", new JSONObject());
        }
        Account owner = findByOpenId(platform, openId);
        if (owner != null && owner != account) {
            return fail("this " + platformName(platform) + " account is already bound to another game account",
                    new JSONObject());
        }
        String bound = account.openIds.get(platform);
        if (bound != null && !bound.equals(openId)) {
            return fail("this game account is already bound to another " + platformName(platform) + " account",
                    new JSONObject());
        }
        account.openIds.put(platform, openId);
        return ok(bindData(account).put("uid", account.uid).put("user_name", account.userName));
    }

    private JSONObject enterGame(JSONObject in) throws JSONException {
        String userName = in.optString("userName");
        String roleId = in.optString("roleID");
        if (roleId.isEmpty()) {
            return fail("no role id", new JSONObject());
        }
        roles.put(userName + "|" + roleId, copy(in));
        return ok(new JSONObject());
    }

    private JSONObject forOrder(JSONObject in) throws JSONException {
        String userName = in.optString("username");
        String goodsId = in.optString("goodsID");
        String price = in.optString("price");
        if (findAccount(userName) == null) {
            return fail("account " + userName + " does not exist", new JSONObject());
        }
        if (goodsId.isEmpty()) {
            return fail("no goods id", new JSONObject());
        }
        try {
            if (Double.parseDouble(price) <= 0) {
                return fail("bad price " + price, new JSONObject());
            }
        } catch (NumberFormatException e) {
            return fail("bad price " + price, new JSONObject());
        }
        Order order = new Order();
        order.orderId = "GS" + LocalDate.now().toString().replace("-", "") + String.format("%06d", nextOrder++);
        order.sku = skuOf(goodsId);
        order.price = price;
        order.userName = userName;
        orders.put(order.orderId, order);
        return ok(new JSONObject().put("order_id", order.orderId).put("googlesku", order.sku));
    }

    private JSONObject notification(String service, JSONObject in) throws JSONException {
        Order order = orders.get(in.optString("order_id"));
        if (order == null) {
            return payFail("order " + in.optString("order_id") + " does not exist", "0");
        }
        if (order.paid) {
            return payFail("order " + order.orderId + " is already paid", "1");
        }
        JSONObject purchase;
        try {
            purchase = new JSONObject(in.optString("data"));
        } catch (JSONException e) {
            return payFail("the purchase data is not JSON", "0");
        }
        if (!order.sku.equals(purchase.optString("productId"))) {
            return payFail("the purchase's product " + purchase.optString("productId")
                    + " is not the order's " + order.sku, "0");
        }
        order.paid = true;
        order.paidBy = service;
        return ok(new JSONObject().put("status", "success").put("payMoney", order.price).put("orderState", "1"));
    }

    private JSONObject payFail(String message, String orderState) throws JSONException {
        return fail(message, new JSONObject().put("status", "fail").put("payMoney", "0").put("orderState", orderState));
    }

    private JSONObject sendEmailCode(JSONObject in) throws JSONException {
        String email = in.optString("email");
        String type = in.optString("type");
        if (!email.contains("@")) {
            return fail("bad e-mail address " + email, new JSONObject());
        }
        Account owner = findByEmail(email);
        String userName;
        if (TYPE_RESET.equals(type)) {
            if (owner == null) {
                return fail("no account is bound to " + email, new JSONObject());
            }
            userName = owner.userName;
        } else if (TYPE_BIND.equals(type)) {
            Account account = findAccount(in.optString("username"));
            if (account == null) {
                return fail("account " + in.optString("username") + " does not exist", new JSONObject());
            }
            if (owner != null && owner != account) {
                return fail(email + " is already bound to another account", new JSONObject());
            }
            userName = account.userName;
        } else {
            return fail("unknown code type " + type, new JSONObject());
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        long deadline = System.currentTimeMillis() / 1000 + CODE_LIFE_SECONDS;
        codes.put(email + "|" + type, new Code(code, userName, deadline));
        lastCodes.put(email, code);
        System.out.println("mail to " + email + ": code " + code);
        JSONObject data = new JSONObject().put("deadline", String.valueOf(deadline));
        if (TYPE_RESET.equals(type)) {
            data.put("user_name", userName);
        }
        return ok(data);
    }

    private JSONObject bindEmail(JSONObject in) throws JSONException {
        String email = in.optString("email");
        Account account = findAccount(in.optString("username"));
        if (account == null) {
            return fail("account " + in.optString("username") + " does not exist", new JSONObject());
        }
        Account owner = findByEmail(email);
        if (owner != null && owner != account) {
            return fail(email + " is already bound to another account", new JSONObject());
        }
        String wrong = checkCode(email, TYPE_BIND, in.optString("code"));
        if (wrong != null) {
            return fail(wrong, new JSONObject());
        }
        account.email = email;
        return ok(bindData(account).put("uid", account.uid).put("user_name", account.userName));
    }

    private JSONObject updatePwdByEmail(JSONObject in) throws JSONException {
        String email = in.optString("email");
        String password = in.optString("passwdMW");
        Account account = findByEmail(email);
        if (account == null) {
            return fail("no account is bound to " + email, new JSONObject());
        }
        if (password.length() < 6 || password.length() > 10) {
            return fail("the password must have 6 to 10 characters", new JSONObject());
        }
        String wrong = checkCode(email, TYPE_RESET, in.optString("code"));
        if (wrong != null) {
            return fail(wrong, new JSONObject());
        }
        account.password = password;
        return ok(new JSONObject().put("user_name", account.userName));
    }

    /** Null when the code is right (it is then used up), else the reason. */
    private String checkCode(String email, String type, String code) {
        Code kept = codes.get(email + "|" + type);
        if (kept == null || !kept.code.equals(code)) {
            return "wrong verification code";
        }
        if (System.currentTimeMillis() / 1000 > kept.deadline) {
            return "the verification code has expired";
        }
        codes.remove(email + "|" + type);
        return null;
    }

    // ------------------------------------------------------------------ translation and events

    private synchronized JSONObject translate(String dataText) throws JSONException {
        JSONObject in;
        try {
            in = new JSONObject(dataText == null ? "" : dataText);
        } catch (JSONException e) {
            return new JSONObject().put("stateCode", "0").put("message", "the data field is not JSON").put("data", "");
        }
        String text = in.optString("text");
        if (text.trim().isEmpty()) {
            return new JSONObject().put("stateCode", "0").put("message", "nothing to translate").put("data", "");
        }
        String language = in.optString("targetLanguage");
        if (language.isEmpty()) {
            language = "en";
        }
        return new JSONObject().put("stateCode", "1").put("message", "").put("data", "[" + language + "] " + text);
    }

    private synchronized JSONObject event(String body) throws JSONException {
        try {
            events.add(new JSONObject(body));
        } catch (JSONException e) {
            return new JSONObject().put("stateCode", "0").put("message", "the event is not a JSON object");
        }
        return new JSONObject().put("stateCode", "1").put("message", "ok");
    }

    // ------------------------------------------------------------------ helpers

    private Account newAccount(String prefix, String udid) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.userName = prefix + account.uid;
        account.password = randomText(8, "abcdefghijkmnpqrstuvwxyz23456789");
        accounts.add(account);
        return account;
    }

    /** Counts today as a login day and answers uid, user_name, sid, login_days and isBind*. */
    private JSONObject loginData(Account account) throws JSONException {
        account.loginDays.add(LocalDate.now());
        return bindData(account)
                .put("uid", account.uid)
                .put("user_name", account.userName)
                .put("sid", randomText(32, "0123456789abcdef"))
                .put("login_days", String.valueOf(account.loginDays.size()));
    }

    private static JSONObject bindData(Account account) throws JSONException {
        return new JSONObject()
                .put("isBindEmail", account.email != null ? 1 : 0)
                .put("isBindFb", account.openIds.containsKey(PLATFORM_FACEBOOK) ? 1 : 0)
                .put("isBindGoogle", account.openIds.containsKey(PLATFORM_GOOGLE) ? 1 : 0);
    }

    private Account findAccount(String nameOrEmail) {
        if (nameOrEmail == null || nameOrEmail.isEmpty()) {
            return null;
        }
        for (Account account : accounts) {
            if (nameOrEmail.equals(account.userName)) {
                return account;
            }
        }
        return findByEmail(nameOrEmail);
    }

    private Account findByEmail(String email) {
        for (Account account : accounts) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private Account findByOpenId(String platform, String openId) {
        for (Account account : accounts) {
            if (openId != null && openId.equals(account.openIds.get(platform))) {
                return account;
            }
        }
        return null;
    }

    private static boolean isPlatform(String platform) {
        return PLATFORM_FACEBOOK.equals(platform) || PLATFORM_GOOGLE.equals(platform);
    }

    private static String platformName(String platform) {
        return PLATFORM_FACEBOOK.equals(platform) ? "Facebook" : "Google";
    }

    /** A Play product id made from the goods id: lower case, other characters as '_'. */
    private static String skuOf(String goodsId) {
        return goodsId.toLowerCase().replaceAll("[^a-z0-9._]", "_");
    }

    private String randomText(int length, String alphabet) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return builder.toString();
    }

    private static long toLong(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject copy(JSONObject object) {
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("stateCode", "1").put("message", "ok").put("data", data);
    }

    private static JSONObject fail(String message, JSONObject data) throws JSONException {
        return new JSONObject().put("stateCode", "0").put("message", message).put("data", data);
    }
}
