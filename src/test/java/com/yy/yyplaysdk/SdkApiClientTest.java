/*
 * Calls SdkApiClient and GameApi against a StubServer started once for the class. The tests cover
 * accounts, SMS codes, binding, login conversions, pay orders, game config, real-name checks,
 * notices, the init upgrade and host resolution. Each call gets a Rec callback, and await idles
 * Robolectric's main looper until Rec sees one of its three outcomes. ok and error then split
 * success data from a server error code. Some tests point StubServer.PROPERTY at a closed port or
 * a second HTTP server to reach failure paths, and always restore it in a finally block.
 */
package com.yy.yyplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.yyplaysdk.model.AuthInfoModel;
import com.yy.yyplaysdk.model.BaseModel;
import com.yy.yyplaysdk.model.NoticeModel;
import com.yy.yyplaysdk.model.RealNameAuthInfoModel;
import com.yy.yyplaysdk.model.SmsCodeModel;
import com.yy.yyplaysdk.model.ThirdLoginInfo;
import com.yy.yyplaysdk.model.ThirdLoginInfoModel;
import com.yy.yyplaysdk.model.UnionUserInfo;
import com.yy.yyplaysdk.model.UnionUserInfoModel;
import com.yy.yyplaysdk.model.User;
import com.yy.yyplaysdk.model.UserModel;
import com.yy.yyplaysdk.model.pay.OrderInfo;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.stub.StubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;

import okhttp3.Request;

/** The client calls of SdkApiClient and GameApi against the stand-in server, family by family. */
@RunWith(RobolectricTestRunner.class)
public class SdkApiClientTest {
    /**
     * Every call passes this app code; the saved login history item and GameAppObject are keyed by
     * it too.
     */
    private static final String APP = "DEMO";
    private static StubServer server;
    private final SdkApiClient api = new SdkApiClient();

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** How a call ended: data on success, the server's code, or a transport failure. */
    private static class Rec extends JsonApiCallback {
        Object data;
        /**
         * code stays 0 unless onReceivedError runs, which ok reads as no server error; body keeps
         * the error body, such as the captcha URL of a -600 answer.
         */
        int code;
        String body;
        boolean failed, done, onMain;

        Rec(Class type) {
            super(type);
        }

        private void end() {
            done = true;
            // Recorded as each outcome ends, so await can check that the client delivered the
            // callback on the main thread.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onResponse(Object response) {
            data = response;
            end();
        }

        @Override
        public void onReceivedError(int errorCode, String errorMessage, String body) {
            code = errorCode;
            this.body = body;
            end();
        }

        @Override
        public void onFailure(Request request, IOException e) {
            failed = true;
            end();
        }
    }

    /** Idles the main looper until the callback ran there. */
    private static Rec await(Rec rec) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds; idling each round runs the callbacks posted
        // to the main looper, which Robolectric holds until then.
        for (int i = 0; i < 500 && !rec.done; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", rec.done);
        assertTrue("callback off the main looper", rec.onMain);
        return rec;
    }

    @SuppressWarnings("unchecked")
    private static <T> T ok(Rec rec) throws InterruptedException {
        await(rec);
        assertFalse("transport failure", rec.failed);
        assertEquals("server error", 0, rec.code);
        return (T) rec.data;
    }

    private static int error(Rec rec) throws InterruptedException {
        await(rec);
        assertFalse("transport failure", rec.failed);
        // An error answer must leave data unset, since only onResponse fills it.
        assertNull(rec.data);
        return rec.code;
    }

    private static boolean isPng(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            // Reads only the first two bytes: 0x89 then 'P' begin the PNG signature.
            return in.read() == 0x89 && in.read() == 'P';
        } finally {
            in.close();
        }
    }

    private User login(String account, String password, String picCode) throws InterruptedException {
        Rec rec = new Rec(UserModel.class);
        api.login(APP, account, password, picCode, rec);
        return ((UserModel) ok(rec)).getData();
    }

    private String smsToken(String phone) throws InterruptedException {
        Rec rec = new Rec(SmsCodeModel.class);
        // The code comes from the server's record of the last SMS to this phone and is traded for
        // the token that register, resetPassword and bindMobile take.
        api.verifySmsCode(APP, phone, server.lastSmsCode(phone), rec);
        return ((SmsCodeModel) ok(rec)).getData().getSmsToken();
    }

    private UnionUserInfo mgsdk(User user) throws InterruptedException {
        Rec rec = new Rec(UnionUserInfoModel.class);
        // The logged-in user is serialized with Gson as the payload that becomes a union user.
        api.convertMgsdkLogin(APP, "YY", new Gson().toJson(user), rec);
        return ((UnionUserInfoModel) ok(rec)).getData();
    }

    @Test
    public void accountRegisterTypesLoginTokenLoginAndLogout() throws Exception {
        Rec rec = new Rec(UserModel.class);
        // A quick registration with a phone number answers with a user whose mobile is that
        // number.
        api.registerQuick(APP, "13900000004", "secret4", rec);
        User phone = ((UserModel) ok(rec)).getData();
        assertEquals("13900000004", phone.getMobile());

        // A new named account (type 2) needs a picture code; the -600 body is the captcha image URL.
        api.registerAccount(false, APP, "player02", "secret2", null, rec = new Rec(UserModel.class));
        assertEquals(-600, error(rec));
        assertTrue(isPng(rec.body));
        // The picture code StubServer recorded for this account clears the -600 on the second try.
        api.registerAccount(false, APP, "player02", "secret2", server.lastPicCode("player02"), rec = new Rec(UserModel.class));
        assertEquals(2, ((UserModel) ok(rec)).getData().getAccountType());

        // A generated guest account is claimed by a quick registration (type 3) with its password.
        api.genAccount(APP, rec = new Rec(UserModel.class));
        User guest = ((UserModel) ok(rec)).getData();
        assertEquals(3, guest.getAccountType());
        // Passing true with the guest's own account and password answers with the guest's uid
        // rather than a new one.
        api.registerAccount(true, APP, guest.getAccount(), guest.getPassword(), null, rec = new Rec(UserModel.class));
        assertEquals(guest.getUid(), ((UserModel) ok(rec)).getData().getUid());

        // A wrong password, then a picture code is asked before the right one logs in.
        api.login(APP, "player02", "wrong", null, rec = new Rec(UserModel.class));
        assertEquals(-603, error(rec));
        // After one wrong password, the right password still gets -600 until a picture code is
        // sent.
        api.login(APP, "player02", "secret2", null, rec = new Rec(UserModel.class));
        assertEquals(-600, error(rec));
        assertTrue(isPng(api.fetchPicCodeType4(APP, "player02")));
        User user = login("player02", "secret2", server.lastPicCode("player02"));

        // The token login takes the uid as text and the cookie from the password login.
        api.loginWithToken(APP, String.valueOf(user.getUid()), user.getCookie(), rec = new Rec(UserModel.class));
        assertEquals("player02", ((UserModel) ok(rec)).getData().getAccount());
        api.logout(APP, String.valueOf(user.getUid()), user.getCookie(), rec = new Rec(BaseModel.class));
        ok(rec);
        // The cookie outlives the logout: the SDK's history list logs the account in by it again.
        api.loginWithToken(APP, String.valueOf(user.getUid()), user.getCookie(), rec = new Rec(UserModel.class));
        ok(rec);
        // An unknown cookie gets -617.
        api.loginWithToken(APP, String.valueOf(user.getUid()), "stale", rec = new Rec(UserModel.class));
        assertEquals(-617, error(rec));
    }

    @Test
    public void smsCodesRegisterPhoneAndResetPassword() throws Exception {
        String phone = "13900000001";
        Rec rec = new Rec(String.class);
        api.sendSmsCodeType1(APP, phone, null, rec);
        ok(rec);
        // A wrong code gets -604; the real code still verifies afterwards in smsToken.
        api.verifySmsCode(APP, phone, "x", rec = new Rec(SmsCodeModel.class));
        assertEquals(-604, error(rec));
        api.register(APP, phone, "secret1", smsToken(phone), null, rec = new Rec(UserModel.class));
        assertEquals(phone, ((UserModel) ok(rec)).getData().getMobile());

        // A second SMS to the phone asks for the picture code of its captcha URL first.
        api.sendSmsCodeType3(APP, phone, null, rec = new Rec(String.class));
        assertEquals(-600, error(rec));
        assertTrue(isPng(api.buildCaptchaUrl(phone)));
        api.sendSmsCodeType3(APP, phone, server.lastPicCode(phone), rec = new Rec(String.class));
        ok(rec);
        // The reset's token comes from the type 3 code just sent.
        api.resetPassword(APP, phone, "newpass1", smsToken(phone), rec = new Rec(BaseModel.class));
        ok(rec);
        // After the reset the phone number serves as the account name, with the new password.
        assertEquals(phone, login(phone, "newpass1", null).getAccount());
    }

    @Test
    public void bindMobileAndChangePassword() throws Exception {
        // addAccount returns the uid that changePassword and bindMobile take.
        long uid = server.addAccount("binder", "secret1", null);
        User user = login("binder", "secret1", null);
        Rec rec = new Rec(String.class);
        // A wrong old password gets -610; the login cookie goes with both tries.
        api.changePassword(APP, uid, user.getCookie(), "wrong", "secret2", rec);
        assertEquals(-610, error(rec));
        api.changePassword(APP, uid, user.getCookie(), "secret1", "secret2", rec = new Rec(String.class));
        ok(rec);

        String phone = "13900000002";
        api.sendSmsCodeType2(APP, phone, null, rec = new Rec(String.class));
        ok(rec);
        String token = smsToken(phone);
        api.bindMobile(APP, uid, user.getCookie(), token, null, rec = new Rec(BaseModel.class));
        ok(rec);
        api.bindMobile(APP, uid, user.getCookie(), token, null, rec = new Rec(BaseModel.class));
        // A second bind with the same token and phone gets -605.
        assertEquals(-605, error(rec));
        // The bound phone now logs in with the changed password and yields the same uid.
        assertEquals(uid, login(phone, "secret2", null).getUid());
    }

    @Test
    public void authConversionsIssueUidSidAndCredit() throws Exception {
        server.addAccount("union", "secret1", null);
        // mgsdk turns the password login into a union user holding guid, sid and credit.
        UnionUserInfo union = mgsdk(login("union", "secret1", null));
        assertNotNull(union.getSid());
        Rec rec = new Rec(UnionUserInfoModel.class);
        // The credit logs the same guid in again; an unknown credit gets -617, as a stale cookie
        // does.
        api.loginWithCredit(APP, union.getCredit(), rec);
        assertEquals(union.getGuid(), ((UnionUserInfoModel) ok(rec)).getData().getGuid());
        api.loginWithCredit(APP, "stale", rec = new Rec(UnionUserInfoModel.class));
        assertEquals(-617, error(rec));

        // The YY login token the UDB stand-in issues turns into another union uid.
        long yyuid = server.addUdbAccount("yyplayer", "secret1", 0);
        // A one-slot array lets the anonymous callback hand its answer back to the test thread.
        final LoginAck2[] ack = new LoginAck2[1];
        OpenUdbSdk.INSTANCE.login("yyplayer", "secret1", 0, null, null, new OpenUdbSdk.Callback() {
            @Override
            public void onAck(LoginAck2 answer) {
                ack[0] = answer;
            }
        });
        // The same 10-second looper wait as await, in case the answer is posted to the main
        // looper.
        for (int i = 0; i < 500 && ack[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The token and udbuid come from that login answer, and the guid returned must differ from
        // the password account's.
        api.convertYyLogin(APP, "YY", ack[0].loginData.token, String.valueOf(yyuid),
                String.valueOf(ack[0].loginData.udbuid), "device", rec = new Rec(UnionUserInfoModel.class));
        assertNotEquals(union.getGuid(), ((UnionUserInfoModel) ok(rec)).getData().getGuid());
    }

    @Test
    public void payChannelsOrderAndOrderState() throws Exception {
        Rec rec = new Rec(String.class);
        api.queryChannels(APP, rec);
        // queryChannels answers with raw JSON text whose data array holds two channels.
        assertEquals(2, new JSONObject((String) ok(rec)).getJSONArray("data").length());

        server.addAccount("payer", "secret1", null);
        UnionUserInfo union = mgsdk(login("payer", "secret1", null));
        // The history item for this guid and app is filled from the union user and saved, and
        // GameAppObject selects it; placeOrder takes its login from there, as the stale-cookie
        // step below shows.
        JLoginHistoryItem item = JLoginHistoryItem.info(union.getGuid(), APP);
        item.convert(union);
        JLoginHistoryItem.save(item);
        GameAppObject app = new GameAppObject(APP);
        app.setLoginItem(union.getGuid());
        OrderInfo order = new OrderInfo();
        order.serverId = "s1";
        order.payChannelId = 1;
        order.amount = 6;
        order.sdkOrderId = "game-1";
        api.placeOrder(APP, order, rec = new Rec(String.class));
        // The order answer's data carries the payOrderId that queryOrderState asks about.
        String payOrderId = new JSONObject((String) ok(rec)).getJSONObject("data").getString("payOrderId");

        api.queryOrderState(APP, union.getGuid(), payOrderId, rec = new Rec(String.class));
        // State 0 before markOrderPaid, 1 after it.
        assertEquals(0, new JSONObject((String) ok(rec)).getJSONObject("data").getInt("state"));
        assertTrue(server.markOrderPaid(payOrderId));
        api.queryOrderState(APP, union.getGuid(), payOrderId, rec = new Rec(String.class));
        assertEquals(1, new JSONObject((String) ok(rec)).getJSONObject("data").getInt("state"));

        // The sid step's error and transport failure reach the order's callback.
        app.getLoginItem().cookie = "stale";
        // Changing the cookie of the selected item is enough to get -617 from the order call.
        api.placeOrder(APP, order, rec = new Rec(String.class));
        assertEquals(-617, error(rec));
        String base = System.getProperty(StubServer.PROPERTY);
        // closedPort gives a base where nothing listens, so the request fails in transport.
        System.setProperty(StubServer.PROPERTY, closedPort());
        try {
            api.placeOrder(APP, order, rec = new Rec(String.class));
            assertTrue(await(rec).failed);
        } finally {
            System.setProperty(StubServer.PROPERTY, base);
        }
        // A sid answer without its data fails the order too.
        HttpServer noData = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noData.createContext("/", exchange -> {
            byte[] body = "{\"code\":0}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noData.start();
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:" + noData.getAddress().getPort());
        try {
            api.placeOrder(APP, order, rec = new Rec(String.class));
            assertTrue(await(rec).failed);
        } finally {
            System.setProperty(StubServer.PROPERTY, base);
            // stop(0) closes the server without waiting for open exchanges.
            noData.stop(0);
        }
    }

    @Test
    public void gameConfigRealNameAndNotices() throws Exception {
        GameApi game = new GameApi();
        Rec rec = new Rec(ThirdLoginInfoModel.class);
        game.postConfig(APP, "configWX", "YY", "{\"code\":\"wxuser:1\"}", rec);
        ThirdLoginInfo first = ((ThirdLoginInfoModel) ok(rec)).getData();
        // The first WeChat login for this code answers with command 1.
        assertEquals(1, first.getCommand());
        game.postConfig(APP, "configQQ", "YY", "{\"access_token\":\"t\",\"openid\":\"qqopen\"}", rec = new Rec(ThirdLoginInfoModel.class));
        // A QQ openid gets a different uid, while the same WeChat code later gets the first uid
        // back.
        assertNotEquals(first.getUid(), ((ThirdLoginInfoModel) ok(rec)).getData().getUid());
        game.postConfig(APP, "configWX", "YY", "{\"code\":\"wxuser:2\"}", rec = new Rec(ThirdLoginInfoModel.class));
        assertEquals(first.getUid(), ((ThirdLoginInfoModel) ok(rec)).getData().getUid());

        // The uid arrives as text and is parsed for the real-name calls.
        long uid = Long.parseLong(first.getUid());
        game.queryRealNameInfo(APP, uid, rec = new Rec(RealNameAuthInfoModel.class));
        assertEquals(0, ((RealNameAuthInfoModel) ok(rec)).getData().getAuthStatus());
        game.submitRealNameAuth(uid, "张三", "11010119900307123X", rec = new Rec(AuthInfoModel.class));
        // Status 0 before submitting and 1 after; getRealNameAuth then returns the submitted name.
        assertEquals(1, ((AuthInfoModel) ok(rec)).getData().getAuthStatus());
        game.getRealNameAuth(APP, uid, rec = new Rec(RealNameAuthInfoModel.class));
        assertEquals("张三", ((RealNameAuthInfoModel) ok(rec)).getData().getRealName());

        server.addNotice(APP, "s1", "维护公告", "<p>今晚维护</p>");
        game.queryNotices(APP, "s1", rec = new Rec(NoticeModel.class));
        // A notice added for server s1 is returned for s1 only; s2 gets an empty list.
        assertEquals("维护公告", ((NoticeModel) ok(rec)).getData().get(0).getTitle());
        game.queryNotices(APP, "s2", rec = new Rec(NoticeModel.class));
        assertTrue(((NoticeModel) ok(rec)).getData().isEmpty());
    }

    /** The init info reaches the game's object: a newer version offered there opens the upgrade. */
    @Test
    public void initInfoOfferingANewerVersionOpensTheUpgrade() throws Exception {
        // The version is offered before the game object and init exist, so the first init info
        // already carries it.
        server.offerGameVersion(APP, "YY", 99, "9.9", "新版本", false, new byte[]{1, 2, 3});
        new GameAppObject(APP);
        SdkManager.getInitializer().startInit(APP, 0);
        Intent started = null;
        // Polls the started activities while idling the main looper, for up to about 10 seconds.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen opened", started);
        assertEquals(UpgradeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void transportFailureAndHostSetting() throws Exception {
        String base = System.getProperty(StubServer.PROPERTY);
        // With the property set, the host becomes the first path segment under the base, and the
        // path and query are kept: auth.example/credit/login.do?a=1 follows the base.
        assertEquals(base + "/auth.example/credit/login.do?a=1", BaseApiClient.resolveUrl("https://auth.example/credit/login.do?a=1"));
        System.setProperty(StubServer.PROPERTY, closedPort());
        try {
            Rec rec = new Rec(UserModel.class);
            api.login(APP, "nobody", "secret1", null, rec);
            assertTrue(await(rec).failed);
            System.clearProperty(StubServer.PROPERTY);
            // With the property cleared, the URL comes back unchanged.
            assertEquals("https://auth.example/credit/login.do", BaseApiClient.resolveUrl("https://auth.example/credit/login.do"));
        } finally {
            System.setProperty(StubServer.PROPERTY, base);
        }
    }

    /**
     * Binds port 0 to get a free port, then closes it so nothing listens there and a connection to
     * it fails.
     */
    private static String closedPort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return "http://127.0.0.1:" + socket.getLocalPort();
    }
}
