/*
 * Drives the login screen through PortalStart commands and checks WeChat and QQ sign-in by the
 * lines it records. One server is shared by the whole class. Each test first sets both wrappers'
 * static answers to grant, then launches a new PortalStart and runs init and login. A test then
 * sets WeixinApiWrapper.answer or QqApiWrapper.answer before clicking a login button, and asserts
 * with app.saw or with counts over app.out. The answers, user ids and the WeChat tap timestamp are
 * statics that outlive a test, so a test that changes them must reset or restore them.
 */
package com.yy.yyplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yy.yyplaysdk.stub.PortalStart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** WeChat and QQ login on the login screen, through the stand-in SDKs and game-config server. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    @BeforeClass public static void server() throws Exception { PortalStart.startServer(); }
    @AfterClass public static void stop() { PortalStart.stopServer(); }

    private PortalStart app;

    /**
     * Opens a private field by reflection. It is used to zero the static WeChat tap time and to
     * read the wait dialog. A renamed field makes getDeclaredField throw NoSuchFieldException,
     * which fails the test instead of passing silently.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The stand-in WeChat and QQ grant unless a test says otherwise. */
    static void grant() {
        WeixinApiWrapper.answer = WeixinApiWrapper.ANSWER_GRANT;
        QqApiWrapper.answer = QqApiWrapper.ANSWER_GRANT;
    }

    @Before
    public void loginScreen() throws Exception {
        // Granting runs before the launch, so a cancel, denied or error answer left by an earlier
        // test does not carry over through the static fields.
        grant();
        app = new PortalStart();
        app.launch();
        app.run("init");
        app.run("login");
    }

    /**
     * Counts lines that contain the text, not occurrences, so a line holding it twice counts once.
     */
    private int count(String text) {
        int n = 0;
        for (String line : app.out) {
            n += line.contains(text) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void wechatLoginReachesGame() throws Exception {
        app.run("click ypd_wechat_login");
        // The WeChat id comes from the init info's appKey.
        assertEquals("wxDEMO", GameAppObject.findByAppId("DEMO").getWxId());
        assertTrue(app.saw("activity WXEntryActivity"));
        assertTrue(app.saw("首次登录，已为您创建游戏账号"));
        assertTrue(app.saw("callJs onLoginSuccess"));
    }

    @Test
    public void wechatCancelAndDeniedShowTheirMessages() throws Exception {
        WeixinApiWrapper.answer = WeixinApiWrapper.ANSWER_CANCEL;
        app.run("click ypd_wechat_login");
        assertTrue(app.saw("已取消授权"));
        app.run("dialog positive");
        // Without this the second tap would fall inside the three-second window and be dropped,
        // and the denied answer would never be asked for.
        field(AccountLoginManager.class, "lastWeixinLoginTime").set(null, 0L);  // as 3 s later
        WeixinApiWrapper.answer = WeixinApiWrapper.ANSWER_DENIED;
        app.run("click ypd_wechat_login");
        assertTrue(app.saw("授权被拒绝"));
        assertFalse(app.saw("onLoginSuccess"));
    }

    @Test
    public void secondWechatTapWithinThreeSecondsIsDropped() throws Exception {
        WeixinApiWrapper.answer = WeixinApiWrapper.ANSWER_CANCEL;
        app.run("click ypd_wechat_login");
        // The cancel answer keeps the first tap from logging in, so the second tap lands on the
        // same screen inside three seconds; only one WXEntryActivity line may appear.
        app.run("click ypd_wechat_login");
        assertEquals(1, count("activity WXEntryActivity"));
    }

    @Test
    public void qqLoginReachesGame() throws Exception {
        app.run("click ypd_qq_login");
        assertEquals("qqDEMO", GameAppObject.findByAppId("DEMO").getQqId());
        assertTrue(app.saw("callJs onLoginSuccess"));
    }

    @Test
    public void qqErrorShowsAuthFailure() throws Exception {
        QqApiWrapper.answer = QqApiWrapper.ANSWER_ERROR;
        app.run("click ypd_qq_login");
        assertTrue(app.saw("授权失败：stand-in QQ refused the sign-in"));
        assertFalse(app.saw("onLoginSuccess"));
    }

    /** The tips close the wait dialog too, for QQ and for WeChat. */
    @Test
    public void refusedUserGetsTipsOnly() throws Exception {
        // Both ids are marked refused on the server before the wrappers return them, so sign-in
        // with either SDK succeeds but the game login that follows is refused.
        PortalStart.server.refuseThirdLogin("qq_refused");
        PortalStart.server.refuseThirdLogin("wx_refused");
        QqApiWrapper.userId = "qq_refused";
        WeixinApiWrapper.userId = "wx_refused";
        Field waitDialog = field(WaitDialogManager.class, "dialog");
        try {
            app.run("click ypd_qq_login");
            assertTrue(app.saw("该账号暂时无法登录"));
            assertNull(waitDialog.get(WaitDialogManager.getInstance()));
            // The tips dialog is closed before the WeChat tap; the count of 2 then means one tips
            // line per SDK.
            app.run("dialog positive");
            app.run("click ypd_wechat_login");
            assertEquals(2, count("该账号暂时无法登录"));
            assertNull(waitDialog.get(WaitDialogManager.getInstance()));
        } finally {
            QqApiWrapper.userId = "qq_user";
            WeixinApiWrapper.userId = "wx_user";
        }
        assertFalse(app.saw("onLoginSuccess"));
    }
}
