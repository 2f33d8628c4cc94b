/*
 * Walks the float icon and the user centre pages after a real account login. open adds an account
 * with password secret123 to the shared server, launches the app, runs init and login, and signs
 * in on the account page. When an item label is given, it also taps the float icon and that menu
 * item and waits for UserCenterActivity. Tests then type, click and read views through PortalStart
 * and assert on the recorded lines. They use await where a server reply arrives later and saw
 * where the line is already there. count tallies lines containing a text, which the logout tests
 * use to show that the portal page loaded twice.
 */
package com.yy.yyplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.yyplaysdk.stub.PortalStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The float icon and the user centre, each job after a login on the account login page. The SDK
 * keeps its state in statics for the life of the process, so each test runs in a sandbox of its
 * own (its own instrumentedPackages): a new process.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @BeforeClass
    public static void server() throws Exception {
        PortalStart.startServer();
    }

    @AfterClass
    public static void stop() {
        PortalStart.stopServer();
    }

    private PortalStart app;

    /** Logs a new account in and opens the user centre at the float menu's item. */
    private PortalStart open(String account, String item) throws Exception {
        // Each test uses its own account name, so the accounts added to the class-wide server
        // never collide.
        PortalStart.server.addAccount(account, "secret123", null);
        app = new PortalStart();
        app.launch();
        app.run("init");
        app.run("login");
        app.run("type ypd_dropdownaccountview " + account);
        app.run("type ypd_passwordview secret123");
        app.run("click ypd_btn_enter_game");
        assertTrue(app.await("callJs onLoginSuccess"));
        // A null item stops right after login, for tests that open the menu or a page themselves.
        if (item != null) {
            app.run("click FloatView");
            app.run("click " + item);
            assertTrue(app.await("activity UserCenterActivity"));
        }
        return app;
    }

    /**
     * Counts lines that contain the text, so one line holding it twice still counts once.
     */
    private static int count(PortalStart app, String text) {
        int n = 0;
        for (String line : app.out) {
            n += line.contains(text) ? 1 : 0;
        }
        return n;
    }

    @Test
    @Config(instrumentedPackages = "fresh.uc1")
    public void iconTapOpensMenuWithThreeItems() throws Exception {
        open("icon1", null);
        app.run("read FloatView");
        // Reading a view that is missing records "no view FloatView", so the absence of that line
        // shows the icon is present after login.
        assertFalse(app.saw("no view FloatView"));
        app.run("click FloatView");
        app.run("read FloatMenuLayout");
        // The read joins the menu's item texts with " | ", so the three labels must appear in this
        // order.
        assertTrue(app.saw("read FloatMenuLayout: 账号 | 公告 | 帮助"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.uc2")
    public void accountShowsUserAndVersionAndElevenTapsOpenDebugDialog() throws Exception {
        open("nick1", "账号");
        app.run("read ypd_tv_account_info_nick");
        app.run("read ypd_tv_account_info_id");
        app.run("read ypd_tv_version");
        // The uid is taken from the stored login item, so the shown id is compared with the
        // account the server actually assigned.
        long uid = GameAppObject.findByAppId("DEMO").getLoginItem().uid;
        assertTrue(app.saw("read ypd_tv_account_info_nick: nick1"));
        assertTrue(app.saw("read ypd_tv_account_info_id: " + uid));
        assertTrue(app.saw("read ypd_tv_version: 版本号: 1.0"));
        // Ten taps on the version label are not enough; the eleventh opens the 提示 dialog, which
        // shows the appId.
        for (int i = 0; i < 10; i++) {
            app.run("click ypd_tv_version");
        }
        assertFalse(app.saw("dialog [提示]"));
        app.run("click ypd_tv_version");
        assertTrue(app.saw("dialog [提示] appId: DEMO"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.uc3")
    public void bindPhoneWithSmsCodeThenBoundPageShowsIt() throws Exception {
        open("bind1", "账号");
        app.run("click ypd_rl_account_info_bind_phone");
        // Nothing typed: the number is refused; a short one turns the buttons off.
        app.run("click ypd_btn_bind_phone_get_code");
        assertTrue(app.saw("toast 手机号码格式不正确"));
        // 1380013 has seven digits, four short of the eleven-digit number used next. The button
        // stays disabled, and the click records "! not enabled".
        app.run("type ypd_edittext_bind_mobile_phone 1380013");
        app.run("click ypd_btn_bind_phone_get_code");
        assertTrue(app.saw("! not enabled"));
        app.run("type ypd_edittext_bind_mobile_phone 13800138001");
        app.run("click ypd_btn_bind_phone_get_code");
        String code = PortalStart.server.lastSmsCode("13800138001");
        // Picks a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        app.run("type ypd_edittext_bind_mobile_vericode " + (code.equals("000000") ? "111111" : "000000"));
        app.run("click ypd_btn_sure");
        assertTrue(app.await("toast 短信验证码错误"));
        app.run("type ypd_edittext_bind_mobile_vericode " + code);
        app.run("click ypd_btn_sure");
        assertTrue(app.await("toast 绑定成功"));
        app.run("read ypd_tv_account_info_bind_phone_tip");
        assertTrue(app.saw("read ypd_tv_account_info_bind_phone_tip: 已绑定"));
        app.run("click ypd_rl_account_info_bind_phone");
        app.run("read ypd_tv_bind_mobile_phone");
        assertTrue(app.saw("read ypd_tv_bind_mobile_phone: 13800138001"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.uc4")
    public void changePasswordLogsOut() throws Exception {
        open("pass1", "账号");
        app.run("click ypd_rl_account_info_change_password");
        app.run("type ypd_editText_change_password_old_pass secret123");
        app.run("type ypd_editText_change_password_new_pass newpass456");
        app.run("type ypd_editText_change_password_again_pass newpass457");
        app.run("click ypd_btn_sure");
        // The two new passwords differ in their last character; the toast is expected at once, so
        // saw is used instead of await.
        assertTrue(app.saw("toast 两次输入的新密码不一致"));
        // With the old password now wrong and the confirmation matching, the next refusal can only
        // come from the old password.
        app.run("type ypd_editText_change_password_old_pass secret000");
        app.run("type ypd_editText_change_password_again_pass newpass456");
        app.run("click ypd_btn_sure");
        assertTrue(app.await("toast 原密码错误"));
        app.run("type ypd_editText_change_password_old_pass secret123");
        app.run("click ypd_btn_sure");
        assertTrue(app.await("toast 密码修改成功，请重新登录"));
        // The logout callback reloads the portal.
        assertTrue(app.await("activity LoginActivity"));
        // A count of 2 means one load of the local portal page at the start and one after the
        // logout.
        assertEquals(2, count(app, "page http://127.0.0.1"));
        app.run("type ypd_dropdownaccountview pass1");
        app.run("type ypd_passwordview newpass456");
        app.run("click ypd_btn_enter_game");
        // The second onLoginSuccess shows that the new password is the one that now works.
        assertEquals(2, count(app, "callJs onLoginSuccess"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.uc5")
    public void realNameSubmitThenShowsTheRecord() throws Exception {
        open("real1", "账号");
        app.run("click ypd_rl_account_info_real_name");
        app.run("type ypd_editText_realname_name 张三");
        // A 13-digit number is refused. The next one has 18 digits, the length of a resident ID
        // number, and is accepted.
        app.run("type ypd_editText_realname_idcard 1101011990030");
        app.run("click ypd_btn_real_name_sure");
        assertTrue(app.saw("toast 身份证号码格式不正确"));
        app.run("type ypd_editText_realname_idcard 110101199003070011");
        app.run("click ypd_btn_real_name_sure");
        assertTrue(app.await("toast 提交实名认证成功，请耐心等候审核结果"));
        app.run("click ypd_rl_account_info_real_name");
        app.run("read tv_real_name");
        assertTrue(app.saw("read tv_real_name: 实名：张三"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.uc6")
    public void announcementsListAndFirstContent() throws Exception {
        PortalStart.server.addNotice("DEMO", "s1", "开服公告", "<b>新服</b>今日开启");
        PortalStart.server.addNotice("DEMO", "s1", "维护公告", "周二维护");
        open("note1", null);
        // The role report names game server s1, the server both notices were added under, and it
        // is sent before the menu is opened.
        app.run("report {\"action\":\"access\",\"gser\":\"s1\",\"roleid\":\"r1\",\"rolename\":\"Hero\"}");
        app.run("click FloatView");
        app.run("click 公告");
        app.run("read ypd_horilistview");
        app.run("read ypd_tv_announcement");
        assertTrue(app.saw("read ypd_horilistview: 开服公告 | 维护公告"));
        // The notice's <b> markup is rendered rather than shown, so the text reads without tags.
        assertTrue(app.saw("read ypd_tv_announcement: 新服今日开启"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.uc7")
    public void helpPageLoadsAndServiceLinkOpens() throws Exception {
        open("help1", "帮助");
        assertTrue(app.await("/help.game.example/s/help.html?"));
        app.run("click ypd_tv_help_service");
        long uid = GameAppObject.findByAppId("DEMO").getLoginItem().uid;
        assertTrue(app.saw("activity WebWindow"));
        // The service link carries the app id and the logged-in uid as query values.
        assertTrue(app.await("/help.game.example/s/service.html?appid=DEMO&uid=" + uid));
    }

    @Test
    @Config(instrumentedPackages = "fresh.uc8")
    public void logoutReloadsPortalAndHidesIcon() throws Exception {
        open("out1", "账号");
        app.run("click ypd_btn_account_info_logout");
        app.run("dialog positive");
        assertTrue(app.saw("closed UserCenterActivity"));
        // The portal loaded twice: once at the start and once after the logout was confirmed.
        assertEquals(2, count(app, "page http://127.0.0.1"));
        app.run("back");
        app.run("read FloatView");
        // After going back, the float icon is gone, so reading it records "! no view FloatView".
        assertTrue(app.saw("! no view FloatView"));
    }
}
