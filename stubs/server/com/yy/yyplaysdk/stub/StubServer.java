/*
 * STAND-IN for the servers the SDK cannot reach: the account server (account-api.example), the
 * auth server (auth.example), the pay servers (pay.example, pay-test.example), the captcha
 * server (captcha.example), the YY account server (udb.example), the game-config server
 * (game-api.example), the game package downloads (download.example), the report server
 * (report.example) and the web pages (help.game.example, register.example, security.example,
 * account.example and the pay page on pay.example). One JDK HTTP server on
 * 127.0.0.1, every record in memory. With System property yyplaysdk.server set to baseUrl(),
 * BaseApiClient.resolveUrl turns https://<host>.example/<path> into baseUrl()/<host>.example/<path>;
 * the first path segment picks the host here. URLs this server hands out are already in that form,
 * except payUrl (https://pay.example/..., which the pay screen resolves itself).
 *
 * Replies are JSON {"code": 0 or an error code, "message", "data"}. Its own rules:
 * - a login after a wrong password, the registration of a new named account (types 2 and 3)
 *   and every SMS after the first one to a phone need a picture code (-600, data = captcha URL);
 *   picture codes are single-use; SMS codes are verified into an smsToken that binding a mobile,
 *   registering a phone (type 1) and resetting a password take;
 * - guest accounts come from genAccount; register type 3 on such an account claims it;
 * - the auth server checks "sign" (MD5 of the sorted k=v&... text) and turns account cookies,
 *   YY tokens, WeChat codes and QQ openids into a union uid (guid) with a sid and a credit;
 * - orders are placed unpaid; only markOrderPaid (a test's own call) pays one;
 * - the UDB server (form posts, always HTTP 200, flat JSON {"code", "reason", ...}) may ask a
 *   second step per account (1 picture, 2 SMS, 3 hardware token, 4 mobile token) and issues the
 *   login token that convertLoginAuthForYyLogin takes;
 * - WeChat codes "<user>:<n>" and QQ openids name the third-party user; the first login of a user
 *   answers command 1, later ones 0, an empty grant or a refused user 2.
 * Every SMS, picture code and token it "sends" is printed to stdout with the prefix [stand-in SMS],
 * [stand-in captcha] or [stand-in token].
 */
package com.yy.yyplaysdk.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Every request passes through one handler that counts itself in busy, merges the query string
 * with a form-encoded body, and then routes on the host-prefixed path while holding the object's
 * lock. Route handlers read and change the in-memory maps and return a Reply, which is either JSON
 * that Gson turns into bytes or ready bytes such as a PNG, a page or a package file. Any exception
 * becomes a -606 JSON reply with status 200. The public test methods take the same lock, so they
 * never see a half-finished request. stop clears the system property only while it still holds
 * this server's baseUrl.
 */
public class StubServer {

    public static final String PROPERTY = "yyplaysdk.server";

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();

    private long nextUid = 50000001L;
    private long nextGuid = 10000001L;
    private int nextOrder = 1;
    private final Map<Long, Account> accounts = new HashMap<Long, Account>();
    private final Map<String, Account> accountsByName = new HashMap<String, Account>(); // name or bound mobile
    private final Set<String> picCodeNeeded = new HashSet<String>();   // accounts after a wrong password
    private final Map<String, String> picCodes = new HashMap<String, String>();   // target -> pending code
    private final Map<String, String> smsCodes = new HashMap<String, String>();   // phone -> pending code
    private final Map<String, String> smsTokens = new HashMap<String, String>();  // token -> phone
    private final Map<String, Integer> smsSent = new HashMap<String, Integer>();
    private final Map<String, String> lastSent = new HashMap<String, String>();   // "sms:"/"pic:" + target
    private final Map<String, Long> guids = new HashMap<String, Long>();          // "yy:", "wx:", "qq:"
    private final Map<String, Session> credits = new HashMap<String, Session>();
    private final Map<String, Session> sids = new HashMap<String, Session>();
    private final Map<Long, RealName> realNames = new HashMap<Long, RealName>();
    private final Map<String, List<Map<String, Object>>> notices = new HashMap<String, List<Map<String, Object>>>();
    private final Map<String, Map<String, Object>> gameUpdates = new HashMap<String, Map<String, Object>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final List<Map<String, Object>> payChannels = new ArrayList<Map<String, Object>>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();
    private final List<String> reports = new ArrayList<String>();
    private long nextYyuid = 900000001L;
    private final Map<String, UdbAccount> udbAccounts = new HashMap<String, UdbAccount>();
    private final Map<String, String> udbCodes = new HashMap<String, String>();   // account -> pending code
    private final Map<String, String> udbPicIds = new HashMap<String, String>();  // account -> picId
    private final Map<String, Long> udbTokens = new HashMap<String, Long>();      // login token -> yyuid
    private final Set<String> refusedThird = new HashSet<String>();               // WeChat users, QQ openids

    private static class UdbAccount {
        String account, password;
        int step;  // second step: 0 none, 1 picture, 2 SMS, 3 hardware token, 4 mobile token
        long yyuid, udbuid;
    }

    private static class Account {
        long uid;
        String account, password, mobile, cookie;
        int accountType;  // 1 phone, 2 named account, 3 guest
    }

    private static class Session {
        final long guid;
        final String appId;

        Session(long guid, String appId) {
            this.guid = guid;
            this.appId = appId;
        }
    }

    private static class RealName {
        String name, idCard;
        int status;  // 1 verified, 2 refused; an account without a record answers 0 (none)
    }

    private static class Reply {
        int status = 200;
        Object json;
        byte[] bytes;
        String type;
    }

    /** Requests being answered now (the start waits for them before a step is over). */
    public final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                busy.incrementAndGet();
                try {
                    serve(exchange);
                } finally {
                    busy.decrementAndGet();
                }
            }
        });
        payChannels.add(map("payChannelId", 1, "payChannelName", "支付宝"));
        payChannels.add(map("payChannelId", 5, "payChannelName", "微信支付"));
    }

    // ---- what tests and the start call ----

    /** Starts on a free port of 127.0.0.1 and points the app's hosts here (yyplaysdk.server). */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        stub.server.start();
        System.setProperty(PROPERTY, stub.baseUrl);
        return stub;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (baseUrl.equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
    }

    /** The last SMS code sent to phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSent.get("sms:" + phone);
    }

    /** The last picture code drawn for target (an account or a phone), or null. */
    public synchronized String lastPicCode(String target) {
        return lastSent.get("pic:" + target);
    }

    /** Creates a named account (accountType 2, or 1 when mobile is set) and returns its uid. */
    public synchronized long addAccount(String account, String password, String mobile) {
        return createAccount(account, password, mobile, mobile == null ? 2 : 1).uid;
    }

    public synchronized void addNotice(String appId, String serverId, String title, String content) {
        noticeList(appId, serverId).add(map("title", title, "content", content));
    }

    /**
     * Offers a newer game package in the init info of appId; the file is served for download and
     * its md5 and size are announced with it.
     */
    public synchronized void offerGameVersion(String appId, String channel, int versionCode, String versionName,
                                              String description, boolean force, byte[] file) {
        String path = "download.example/" + appId + "/" + versionCode + ".apk";
        files.put(path, file);
        gameUpdates.put(appId, map("appId", appId, "channel", channel, "versionCode", versionCode,
                "versionName", versionName, "description", description, "forceUpdate", force,
                "downloadUrl", baseUrl + "/" + path, "md5", md5(file), "size", (long) file.length));
    }

    /**
     * Serves file under the offered version's download URL while its md5 and size stay as
     * announced; null removes it (the download then fails with 404).
     */
    public synchronized void serveGameFile(String appId, int versionCode, byte[] file) {
        String path = "download.example/" + appId + "/" + versionCode + ".apk";
        if (file == null) {
            files.remove(path);
        } else {
            files.put(path, file);
        }
    }

    /** The payOrderId of the newest order, or null. */
    public synchronized String lastOrderId() {
        String last = null;
        for (String id : orders.keySet()) {
            last = id;
        }
        return last;
    }

    /** Marks an order paid; false when there is no such order. */
    public synchronized boolean markOrderPaid(String payOrderId) {
        Map<String, Object> order = orders.get(payOrderId);
        if (order == null) {
            return false;
        }
        order.put("state", 1);
        return true;
    }

    /** Creates a YY (UDB) account whose logins need secondStepType (0 none, 1-4); returns its yyuid. */
    public synchronized long addUdbAccount(String account, String password, int secondStepType) {
        UdbAccount udb = new UdbAccount();
        udb.account = account;
        udb.password = password;
        udb.step = secondStepType;
        udb.yyuid = nextYyuid++;
        udb.udbuid = udb.yyuid + 300000000L;
        udbAccounts.put(account, udb);
        return udb.yyuid;
    }

    /** The last picture, SMS or token code made for the YY account, or null. */
    public synchronized String lastUdbCode(String account) {
        return lastSent.get("udb:" + account);
    }

    /** Makes every WeChat/QQ login of user (WeChat user or QQ openid) answer command 2. */
    public synchronized void refuseThirdLogin(String user) {
        refusedThird.add(user);
    }

    /** Every event the report endpoint received, as JSON text, oldest first. */
    public synchronized List<String> reportedEvents() {
        return new ArrayList<String>(reports);
    }

    // ---- routing ----

    private Reply route(String route, Map<String, String> p, String body) throws Exception {
        int slash = route.indexOf('/');
        String host = slash < 0 ? route : route.substring(0, slash);
        String path = slash < 0 ? "" : route.substring(slash);
        if (host.equals("pay-test.example")) {
            host = "pay.example";
        }
        if (host.equals("auth.example") && !signed(p)) {
            return fail(-500, "签名错误");
        }
        switch (host + path) {
            case "account-api.example/api/login.do": return login(p);
            case "account-api.example/api/loginToken.do": return loginToken(p);
            case "account-api.example/api/logout.do": return logout(p);
            case "account-api.example/api/genAccount.do": return genAccount();
            case "account-api.example/api/register.do": return register(p);
            case "account-api.example/api/getSmsCode.do": return sendSms(p);
            case "account-api.example/api/verifySmsCode.do": return verifySms(p);
            case "account-api.example/api/bindMobile.do": return bindMobile(p);
            case "account-api.example/api/resetPwd.do": return resetPassword(p);
            case "account-api.example/api/changePwd.do": return changePassword(p);
            case "account-api.example/api/getPicCode.do": return picture(p.get("target"));
            case "captcha.example/captcha": return picture(p.get("phone"));
            case "auth.example/webservice/convertLoginAuthForMgsdk.do": return convertMgsdk(p);
            case "auth.example/webservice/convertLoginAuthForYyLogin.do": return convertYy(p);
            case "auth.example/credit/login.do": return creditLogin(p);
            case "auth.example/credit/getSid.do": return getSid(p);
            case "pay.example/channel/channel4sy.do": return ok(payChannels);
            case "pay.example/deposit/placeOrder4sy.do": return placeOrder(p);
            case "pay.example/order/orderState.do": return orderState(p);
            case "game-api.example/api/initInfo.do": return initInfo(p.get("appid"));
            case "game-api.example/api/configWX.do": return configWx(p);
            case "game-api.example/api/configQQ.do": return configQq(p);
            case "game-api.example/api/realName/query.do": return queryRealName(p);
            case "game-api.example/api/realName/submit.do": return submitRealName(p);
            case "game-api.example/api/notices.do": return ok(noticeList(p.get("appid"), p.get("serverId")));
            case "report.example/report": return report(body);
            case "udb.example/login": return udbLogin(p);
            case "udb.example/sms": return udbSms(p);
            case "udb.example/pic": return udbPic(p);
            default:
                if (files.containsKey(route)) {
                    return bytes("application/vnd.android.package-archive", files.get(route));
                }
                if (PAGES.containsKey(host)) {
                    return page(host, p.get("payOrderId"));
                }
                Reply missing = fail(404, "no such endpoint: " + route);
                missing.status = 404;
                return missing;
        }
    }

    // ---- account server ----

    private Reply login(Map<String, String> p) {
        String name = p.get("account");
        if (picCodeNeeded.contains(name)) {
            Reply picFault = checkPicCode(name, p.get("picCode"));
            if (picFault != null) {
                return picFault;
            }
        }
        Account account = accountsByName.get(name);
        if (account == null || !account.password.equals(p.get("password"))) {
            picCodeNeeded.add(name);
            return fail(-603, "账号或密码错误");
        }
        picCodeNeeded.remove(name);
        return ok(user(signIn(account), false));
    }

    private Reply loginToken(Map<String, String> p) {
        Account account = byCookie(p.get("uid"), p.get("cookie"));
        return account == null ? fail(-617, "登录已过期，请重新登录") : ok(user(account, false));
    }

    private Reply logout(Map<String, String> p) {
        Account account = byCookie(p.get("uid"), p.get("cookie"));
        if (account == null) {
            return fail(-617, "登录已过期，请重新登录");
        }
        // The stored login (cookie) stays valid: the SDK offers it again from its history list.
        return ok(null);
    }

    private Reply genAccount() {
        String name;
        do {
            name = "yk" + digits(8);
        } while (accountsByName.containsKey(name));
        return ok(user(createAccount(name, token().substring(0, 8), null, 3), true));
    }

    private Reply register(Map<String, String> p) {
        String name = p.get("account");
        String password = p.get("password");
        int type = Integer.parseInt(p.get("type"));
        if (name == null || name.length() == 0 || password == null || password.length() < 6) {
            return fail(-606, "账号或密码格式错误");
        }
        Account existing = accountsByName.get(name);
        if (type == 3 && existing != null && existing.accountType == 3 && existing.password.equals(password)) {
            return ok(user(signIn(existing), false));
        }
        if (existing != null) {
            return fail(-602, "该账号已存在");
        }
        switch (type) {
            case 1:
                if (!isPhone(name) || !name.equals(smsTokens.remove(p.get("smsToken")))) {
                    return fail(-605, "短信验证已失效，请重新获取验证码");
                }
                return ok(user(signIn(createAccount(name, password, name, 1)), false));
            case 4:
                if (!isPhone(name)) {
                    return fail(-606, "手机号码格式错误");
                }
                return ok(user(signIn(createAccount(name, password, name, 1)), false));
            case 2:
            case 3:
                Reply picFault = checkPicCode(name, p.get("picCode"));
                if (picFault != null) {
                    return picFault;
                }
                return ok(user(signIn(createAccount(name, password, null, type)), false));
            default:
                return fail(-606, "未知的注册类型");
        }
    }

    private Reply sendSms(Map<String, String> p) {
        String phone = p.get("target");
        if (!isPhone(phone)) {
            return fail(-606, "手机号码格式错误");
        }
        Integer sent = smsSent.get(phone);
        if (sent != null) {
            Reply picFault = checkPicCode(phone, p.get("picCode"));
            if (picFault != null) {
                return picFault;
            }
        }
        String code = digits(6);
        smsCodes.put(phone, code);
        smsSent.put(phone, sent == null ? 1 : sent + 1);
        lastSent.put("sms:" + phone, code);
        System.out.println("[stand-in SMS] to " + phone + ": " + code);
        return ok(null);
    }

    private Reply verifySms(Map<String, String> p) {
        String phone = p.get("target");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(p.get("smsCode"))) {
            return fail(-604, "短信验证码错误");
        }
        smsCodes.remove(phone);
        String token = token();
        smsTokens.put(token, phone);
        return ok(map("smsToken", token));
    }

    private Reply bindMobile(Map<String, String> p) {
        Account account = byCookie(p.get("uid"), p.get("cookie"));
        if (account == null) {
            return fail(-617, "登录已过期，请重新登录");
        }
        String phone = smsTokens.get(p.get("smsToken"));
        if (phone == null) {
            return fail(-605, "短信验证已失效，请重新获取验证码");
        }
        Account holder = accountsByName.get(phone);
        if (holder != null && holder != account) {
            return fail(-602, "该手机号已绑定其他账号");
        }
        smsTokens.remove(p.get("smsToken"));
        if (account.mobile != null && accountsByName.get(account.mobile) == account && !account.mobile.equals(account.account)) {
            accountsByName.remove(account.mobile);
        }
        account.mobile = phone;
        accountsByName.put(phone, account);
        String newPwd = p.get("newPwd");
        if (newPwd != null && newPwd.length() > 0) {
            account.password = newPwd;
        }
        return ok(null);
    }

    private Reply resetPassword(Map<String, String> p) {
        String phone = p.get("account");
        Account account = accountsByName.get(phone);
        if (account == null || !phone.equals(account.mobile)) {
            return fail(-603, "该手机号未注册");
        }
        if (!phone.equals(smsTokens.remove(p.get("smsToken")))) {
            return fail(-605, "短信验证已失效，请重新获取验证码");
        }
        String newPwd = p.get("newPwd");
        if (newPwd == null || newPwd.length() < 6) {
            return fail(-606, "新密码格式错误");
        }
        account.password = newPwd;
        return ok(null);
    }

    private Reply changePassword(Map<String, String> p) {
        Account account = byCookie(p.get("uid"), p.get("cookie"));
        if (account == null) {
            return fail(-617, "登录已过期，请重新登录");
        }
        if (!account.password.equals(p.get("oldPwd"))) {
            return fail(-610, "原密码错误");
        }
        String newPwd = p.get("newPwd");
        if (newPwd == null || newPwd.length() < 6) {
            return fail(-606, "新密码格式错误");
        }
        account.password = newPwd;
        return ok(null);
    }

    // ---- captcha ----

    /** Draws a new single-use picture code for target and answers it as a PNG. */
    private Reply picture(String target) {
        String code = digits(6);
        picCodes.put(target, code);
        lastSent.put("pic:" + target, code);
        System.out.println("[stand-in captcha] for " + target + ": " + code);
        return bytes("image/png", png(code));
    }

    /** Null when picCode is the pending code of target (and uses it up), else the error reply. */
    private Reply checkPicCode(String target, String picCode) {
        if (picCode == null || picCode.length() == 0) {
            return fail(-600, "请输入图形验证码", baseUrl + "/captcha.example/captcha?phone=" + encode(target));
        }
        String expected = picCodes.remove(target);
        return picCode.equalsIgnoreCase(expected) ? null : fail(-601, "图形验证码错误");
    }

    // ---- auth server ----

    private Reply convertMgsdk(Map<String, String> p) {
        JsonObject user = new JsonParser().parse(p.get("code")).getAsJsonObject();
        Account account = byCookie(text(user.get("uid")), text(user.get("cookie")));
        if (account == null) {
            return fail(-617, "登录已过期，请重新登录");
        }
        // The union uid of an account-server user is its uid: the SDK keeps the account's
        // credentials under it (JOwnedItem) and sends it back to the account server.
        return ok(unionLogin(account.uid, p.get("appId")));
    }

    private Reply convertYy(Map<String, String> p) {
        JsonObject code = new JsonParser().parse(p.get("code")).getAsJsonObject();
        String token = text(code.get("token"));
        String yyuid = text(code.get("yyuid"));
        Long issued = token == null ? null : udbTokens.get(token);
        if (issued == null || !String.valueOf(issued).equals(yyuid)) {
            return fail(-617, "YY登录凭证无效");
        }
        return ok(unionLogin(guid("yy:" + yyuid), p.get("appId")));
    }

    private Reply creditLogin(Map<String, String> p) {
        Session session = credits.get(p.get("credit"));
        if (session == null) {
            return fail(-617, "登录凭证已过期，请重新登录");
        }
        String sid = token();
        sids.put(sid, new Session(session.guid, p.get("appId")));
        return ok(map("guid", session.guid, "sid", sid, "credit", p.get("credit")));
    }

    private Reply getSid(Map<String, String> p) {
        Session session = credits.get(p.get("credit"));
        if (session == null) {
            return fail(-617, "登录凭证已过期，请重新登录");
        }
        String sid = token();
        sids.put(sid, new Session(session.guid, p.get("appId")));
        return ok(map("sid", sid));
    }

    /** Issues a new sid and credit of guid for appId. */
    private Map<String, Object> unionLogin(long guid, String appId) {
        String sid = token();
        String credit = token();
        sids.put(sid, new Session(guid, appId));
        credits.put(credit, new Session(guid, appId));
        return map("guid", guid, "sid", sid, "credit", credit);
    }

    private long guid(String key) {
        Long guid = guids.get(key);
        if (guid == null) {
            guid = nextGuid++;
            guids.put(key, guid);
        }
        return guid;
    }

    // ---- pay server ----

    private Reply placeOrder(Map<String, String> p) {
        Session session = sids.get(p.get("sid"));
        if (session == null) {
            return fail(-701, "会话已失效，请重新登录");
        }
        long amount = Long.parseLong(p.get("amount"));
        int channelId = Integer.parseInt(p.get("payChannelId"));
        boolean knownChannel = false;
        for (Map<String, Object> channel : payChannels) {
            knownChannel |= channel.get("payChannelId").equals(channelId);
        }
        if (amount <= 0 || !knownChannel) {
            return fail(-606, "订单金额或支付方式无效");
        }
        String id = String.format("P%08d", nextOrder++);
        Map<String, Object> order = map("payOrderId", id, "sdkOrderId", p.get("sdkOrderId"), "amount", amount,
                "payChannelId", channelId, "state", 0);
        orders.put(id, order);
        order.put("uid", session.guid);
        order.put("appid", p.get("appid"));
        for (String key : new String[]{"serverId", "roleId", "roleName", "prodName", "prodDesc", "extData", "channel", "userExt", "payExt"}) {
            order.put(key, p.get(key));
        }
        order.put("payUrl", "https://pay.example/cashier.html?payOrderId=" + id);
        return ok(view(order, "payOrderId", "sdkOrderId", "amount", "payChannelId", "state", "payUrl"));
    }

    private Reply orderState(Map<String, String> p) {
        Map<String, Object> order = orders.get(p.get("payOrderId"));
        if (order == null || !String.valueOf(order.get("uid")).equals(p.get("uid"))) {
            return fail(-700, "订单不存在");
        }
        return ok(view(order, "payOrderId", "sdkOrderId", "amount", "state"));
    }

    // ---- game-config server ----

    /** The game's init data: its WeChat/QQ ids (appKey) and the offered version, if any. */
    private Reply initInfo(String appId) {
        if (appId == null || appId.length() == 0) {
            return fail(-606, "缺少appid");
        }
        Map<String, Object> info = map("appKey", gson.toJson(map("wxId", "wx" + appId, "qqId", "qq" + appId)));
        if (gameUpdates.containsKey(appId)) {
            info.put("gameUpdateInfo", gameUpdates.get(appId));
        }
        return ok(info);
    }

    private Reply configWx(Map<String, String> p) {
        String code = text(new JsonParser().parse(p.get("data")).getAsJsonObject().get("code"));
        String user = code == null || code.indexOf(':') < 0 ? code : code.substring(0, code.indexOf(':'));
        return thirdLogin(p.get("appid"), "wx", user, code != null && code.length() > 0, "微信用户");
    }

    private Reply configQq(Map<String, String> p) {
        JsonObject data = new JsonParser().parse(p.get("data")).getAsJsonObject();
        String token = text(data.get("access_token"));
        String openId = text(data.get("openid"));
        return thirdLogin(p.get("appid"), "qq", openId,
                token != null && token.length() > 0 && openId != null && openId.length() > 0, "QQ用户");
    }

    /** Command 2 (tips only) for an empty grant or a refused user, 1 with tips for a first login, else 0. */
    private Reply thirdLogin(String appId, String kind, String user, boolean granted, String nickPrefix) {
        if (!granted) {
            return ok(map("command", 2, "loginTips", "授权失败，请重新授权"));
        }
        if (refusedThird.contains(user)) {
            return ok(map("command", 2, "loginTips", "该账号暂时无法登录"));
        }
        String key = kind + ":" + user;
        boolean known = guids.containsKey(key);
        Map<String, Object> info = unionLogin(guid(key), appId);
        Object guid = info.remove("guid");
        info.put("uid", String.valueOf(guid));
        info.put("account", key.substring(0, 2) + guid);
        info.put("nick", nickPrefix + guid);
        info.put("command", known ? 0 : 1);
        if (!known) {
            info.put("loginTips", "首次登录，已为您创建游戏账号");
        }
        return ok(info);
    }

    private Reply queryRealName(Map<String, String> p) {
        RealName record = realNames.get(Long.parseLong(p.get("uid")));
        if (record == null) {
            return ok(map("authStatus", 0, "isAuto", 1, "realName", ""));
        }
        return ok(map("authStatus", record.status, "isAuto", 1, "realName", record.name));
    }

    private Reply submitRealName(Map<String, String> p) {
        RealName record = new RealName();
        record.name = p.get("realName");
        record.idCard = p.get("idCard");
        boolean valid = record.name != null && record.name.trim().length() > 0
                && record.idCard != null && record.idCard.matches("\\d{17}[\\dXx]");
        record.status = valid ? 1 : 2;
        realNames.put(Long.parseLong(p.get("uid")), record);
        return ok(map("authStatus", record.status, "message", valid ? "提交成功" : "姓名或身份证号码有误"));
    }

    private List<Map<String, Object>> noticeList(String appId, String serverId) {
        String key = appId + "/" + (serverId == null ? "" : serverId);
        if (!notices.containsKey(key)) {
            notices.put(key, new ArrayList<Map<String, Object>>());
        }
        return notices.get(key);
    }

    // ---- report server ----

    private Reply report(String body) {
        JsonElement events = new JsonParser().parse(body);
        if (!events.isJsonArray()) {
            return fail(-606, "需要事件数组");
        }
        for (JsonElement event : (JsonArray) events) {
            reports.add(event.toString());
        }
        return ok(null);
    }

    // ---- UDB (YY account) server ----

    private Reply udbLogin(Map<String, String> p) {
        UdbAccount udb = udbAccounts.get(p.get("account"));
        if (udb == null) {
            return udbFail(2, "账号不存在");
        }
        if (!udb.password.equals(p.get("password"))) {
            return udbFail(3, "密码错误");
        }
        if (udb.step != 0) {
            String code = p.get("code");
            if (code == null || code.length() == 0 || !String.valueOf(udb.step).equals(p.get("type"))) {
                return udbStep(udb, null);
            }
            boolean picOk = udb.step != 1 || p.get("token").equals(udbPicIds.get(udb.account));
            if (!picOk || !code.equalsIgnoreCase(udbCodes.get(udb.account))) {
                return udbStep(udb, "验证码错误，请重新输入");
            }
            udbCodes.remove(udb.account);
            udbPicIds.remove(udb.account);
        }
        String token = token();
        udbTokens.put(token, udb.yyuid);
        return udbReply(map("code", 0, "yyuid", udb.yyuid, "udbuid", udb.udbuid, "passport", udb.account, "token", token));
    }

    /** Asks the account's second step; a picture or token step draws a new code. */
    private Reply udbStep(UdbAccount udb, String reason) {
        Map<String, Object> answer = map("code", 1, "type", udb.step);
        if (udb.step == 1) {
            answer.putAll(udbPicture(udb.account));
        } else if (udb.step > 2) {
            udbCode(udb.account, udb.step == 3 ? "[stand-in token] hardware token of " : "[stand-in token] mobile token of ");
        }
        if (reason != null) {
            answer.put("reason", reason);
        }
        return udbReply(answer);
    }

    private Reply udbSms(Map<String, String> p) {
        UdbAccount udb = udbAccounts.get(p.get("account"));
        if (udb == null || !udb.password.equals(p.get("password"))) {
            return udbFail(3, "账号或密码错误");
        }
        udbCode(udb.account, "[stand-in SMS] to YY account ");
        return udbReply(map("code", 0));
    }

    private Reply udbPic(Map<String, String> p) {
        UdbAccount udb = udbAccounts.get(p.get("account"));
        if (udb == null || udb.step != 1) {
            return udbFail(4, "无需图片验证码");
        }
        Map<String, Object> answer = map("code", 0);
        answer.putAll(udbPicture(udb.account));
        return udbReply(answer);
    }

    /** A new picture code for account under a new picId: each picture has its own. */
    private Map<String, Object> udbPicture(String account) {
        udbPicIds.put(account, token());
        String code = udbCode(account, "[stand-in captcha] YY account ");
        return map("picId", udbPicIds.get(account), "pic", Base64.getEncoder().encodeToString(png(code)));
    }

    private String udbCode(String account, String prefix) {
        String code = digits(6);
        udbCodes.put(account, code);
        lastSent.put("udb:" + account, code);
        System.out.println(prefix + account + ": " + code);
        return code;
    }

    private static Reply udbFail(int code, String reason) {
        return udbReply(map("code", code, "reason", reason));
    }

    private static Reply udbReply(Map<String, Object> json) {
        Reply reply = new Reply();
        reply.json = json;
        return reply;
    }

    // ---- web pages ----

    /** Title and line of the page each web host serves for any path. */
    private static final Map<String, String[]> PAGES = new HashMap<String, String[]>();

    static {
        PAGES.put("help.game.example", new String[]{"帮助中心", "常见问题与客服联系方式。"});
        PAGES.put("register.example", new String[]{"注册YY账号", "请用手机号注册YY账号。"});
        PAGES.put("security.example", new String[]{"找回YY密码", "请用绑定的手机号找回密码。"});
        PAGES.put("account.example", new String[]{"找回密码", "请用绑定的手机号重设密码。"});
        PAGES.put("pay.example", new String[]{"收银台", "请完成支付后返回游戏。"});
    }

    private Reply page(String host, String payOrderId) {
        String[] page = PAGES.get(host);
        String line = page[1];
        Map<String, Object> order = payOrderId == null ? null : orders.get(payOrderId);
        if (order != null) {
            line = "订单 " + payOrderId + "，金额 " + order.get("amount") + "，"
                    + (Integer.valueOf(1).equals(order.get("state")) ? "已支付。" : "待支付。请完成支付后返回游戏。");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>"
                + page[0] + "</h1><p>" + line + "</p></body></html>";
        return bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- records ----

    private Account createAccount(String name, String password, String mobile, int accountType) {
        Account account = new Account();
        account.uid = nextUid++;
        account.account = name;
        account.password = password;
        account.mobile = mobile;
        account.accountType = accountType;
        accounts.put(account.uid, account);
        accountsByName.put(name, account);
        if (mobile != null) {
            accountsByName.put(mobile, account);
        }
        return account;
    }

    /** Gives the account a login cookie unless it holds one. */
    private Account signIn(Account account) {
        if (account.cookie == null) {
            account.cookie = token();
        }
        return account;
    }

    private Account byCookie(String uid, String cookie) {
        Account account = uid == null || !uid.matches("\\d+") ? null : accounts.get(Long.parseLong(uid));
        return account == null || account.cookie == null || !account.cookie.equals(cookie) ? null : account;
    }

    private Map<String, Object> user(Account account, boolean withPassword) {
        Map<String, Object> user = map("uid", account.uid, "account", account.account, "cookie", account.cookie,
                "mobile", account.mobile, "accountType", account.accountType);
        if (withPassword) {
            user.put("password", account.password);
        }
        return user;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> params = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            synchronized (this) {
                reply = route(exchange.getRequestURI().getPath().substring(1), params, body);
                if (reply.bytes == null) {
                    reply = bytes("application/json; charset=utf-8", gson.toJson(reply.json).getBytes(StandardCharsets.UTF_8), reply.status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = bytes("application/json; charset=utf-8", gson.toJson(fail(-606, "参数错误: " + e).json).getBytes(StandardCharsets.UTF_8), 200);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length);
        exchange.getResponseBody().write(reply.bytes);
        exchange.close();
    }

    private static Reply ok(Object data) {
        Reply reply = new Reply();
        reply.json = map("code", 0, "message", "ok", "data", data);
        return reply;
    }

    private static Reply fail(int code, String message) {
        return fail(code, message, null);
    }

    private static Reply fail(int code, String message, Object data) {
        Reply reply = new Reply();
        reply.json = map("code", code, "message", message, "data", data);
        return reply;
    }

    private static Reply bytes(String type, byte[] data) {
        return bytes(type, data, 200);
    }

    private static Reply bytes(String type, byte[] data, int status) {
        Reply reply = new Reply();
        reply.type = type;
        reply.bytes = data;
        reply.status = status;
        return reply;
    }

    // ---- small helpers ----

    private boolean signed(Map<String, String> p) {
        String sign = p.remove("sign");
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(p).entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
            }
            plain.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sign != null && sign.equals(md5(plain.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> view(Map<String, Object> record, String... keys) {
        Map<String, Object> view = new LinkedHashMap<String, Object>();
        for (String key : keys) {
            view.put(key, record.get(key));
        }
        return view;
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static boolean isPhone(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    private String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    private String token() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** 3x5 digit glyphs, row by row from the top left, 15 bits each. */
    private static final int[] GLYPHS = {0x7b6f, 0x2c97, 0x73e7, 0x73cf, 0x5bc9, 0x79cf, 0x79ef, 0x7249, 0x7bef, 0x7bcf};

    /** A grey-scale PNG showing the digits of code, dark on light, 4 pixels per glyph dot. */
    private static byte[] png(String code) {
        int scale = 4;
        int width = 4 + code.length() * 4 * scale;
        int height = 5 * scale + 8;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);  // filter: none
            for (int x = 0; x < width; x++) {
                int cell = (x - 4) / (4 * scale);
                int gx = ((x - 4) % (4 * scale)) / scale;
                int gy = (y - 4) / scale;
                boolean ink = x >= 4 && y >= 4 && gy < 5 && gx < 3 && cell < code.length()
                        && (GLYPHS[code.charAt(cell) - '0'] >> (14 - gy * 3 - gx) & 1) == 1;
                raw.write(ink ? 0x20 : 0xF0);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 0, 0, 0, 0});
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, data.length);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
