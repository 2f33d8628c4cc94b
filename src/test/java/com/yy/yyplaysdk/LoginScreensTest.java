/*
 * Robolectric tests that play the login screens through PortalStart: steps type into and click
 * views named by resource id, answer dialogs and log out, and the recorded output is checked
 * afterwards. One server serves the class; accounts are added to it before a test opens the login,
 * and a test that takes it down restarts it in finally.
 */
package com.yy.yyplaysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.shengtu.cqllh5.yyfx.R;
import com.yy.yyplaysdk.loginregister.activity.LoginActivity;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.stub.PortalStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The login screens (account, register, guest, phone register) played through the start. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        PortalStart.startServer();
    }

    @AfterClass
    public static void stop() {
        PortalStart.stopServer();
    }

    /** Launches the app, inits it and asks for the login, as the page does. */
    private static PortalStart open() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        app.run("init");
        // Waits for init's answer so login is not sent to a game that is still uninitialised.
        app.await("onInitSuccess");
        app.run("login");
        return app;
    }

    /**
     * Runs each step in the given order, with no wait between them.
     */
    private static void play(PortalStart app, String... steps) throws Exception {
        for (String step : steps) {
            app.run(step);
        }
    }

    private static boolean loggedIn(PortalStart app) {
        for (String line : app.out) {
            // A login counts only when the callback's sid is exactly 32 lowercase hex characters;
            // the rest of the argument is not checked.
            if (line.matches("callJs onLoginSuccess\\(\\{'sid':'[0-9a-f]{32}'.*")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void passwordLoginThenNextRunLogsInByCookie() throws Exception {
        PortalStart.server.addAccount("ann01", "secret1", null);
        PortalStart app = open();
        assertTrue(app.saw("activity LoginActivity"));
        // Type steps name the custom view; click steps name the button id.
        play(app, "type ypd_dropdownaccountview ann01", "type ypd_passwordview secret1", "click ypd_btn_enter_game");
        assertTrue(app.saw("closed LoginActivity"));
        assertTrue(loggedIn(app));

        // A new run: the app starts again on the stored data (the history is read from the store).
        RuntimeEnvironment.getApplication().onCreate();
        PortalStart next = open();
        // Nothing typed: the stored cookie alone logs the second run in.
        assertTrue(loggedIn(next));

        // Without a cookie the stored account is offered with an empty password, not sent a stand-in.
        for (JLoginHistoryItem item : JLoginHistoryItem.queryRows(new String[]{"game"}, new String[]{"DEMO"})) {
            // Each DEMO row keeps its account name but loses the cookie.
            item.cookie = null;
            JLoginHistoryItem.save(item);
        }
        RuntimeEnvironment.getApplication().onCreate();
        PortalStart last = open();
        play(last, "click ypd_btn_enter_game");
        // The empty password fails the field's own check, so no request goes out and no
        // wrong-password toast appears.
        assertTrue(last.saw("error ypd_editText_password"));
        assertFalse(last.saw("toast 账号或密码错误"));
    }

    @Test
    public void wrongPasswordStaysThenCaptchaLogsIn() throws Exception {
        PortalStart.server.addAccount("ben01", "secret1", null);
        PortalStart app = open();
        play(app, "type ypd_dropdownaccountview ben01", "type ypd_passwordview wrong11", "click ypd_btn_enter_game");
        assertTrue(app.saw("toast 账号或密码错误"));
        assertFalse(app.saw("closed LoginActivity"));

        // After a wrong password the server wants a picture code (-600): the dialog asks for it.
        play(app, "type ypd_passwordview secret1", "click ypd_btn_enter_game");
        // The second try, with the right password, is answered with a picture-code request instead
        // of a login.
        assertTrue(app.saw("toast 请输入图形验证码"));
        assertTrue(app.saw("dialog Dialog 取消 | 确定"));
        // No login yet: the dialog has not been answered.
        assertFalse(loggedIn(app));
        play(app, "type ypd_view_identify_input {pic ben01}", "click ypd_view_identify_confirm",
                "type ypd_passwordview secret1", "click ypd_btn_enter_game");
        assertTrue(loggedIn(app));
    }

    @Test
    public void historyAccountLogsInByCookieAndIsDeleted() throws Exception {
        PortalStart.server.addAccount("cat01", "secret1", null);
        PortalStart app = open();
        play(app, "type ypd_dropdownaccountview cat01", "type ypd_passwordview secret1", "click ypd_btn_enter_game",
                "logout");
        assertTrue(app.saw("activity LoginActivity"));
        // Output is cleared so the next loggedIn check sees only the login made from the list.
        app.out.clear();

        // Chosen from the list, the account fills in with a stand-in password: its cookie logs in.
        play(app, "type ypd_dropdownaccountview", "click ypd_btn_dropdown", "click ypd_tv_account_item_nick",
                "click ypd_btn_enter_game");
        assertTrue(loggedIn(app));

        play(app, "logout", "click ypd_btn_dropdown", "click ypd_iv_account_item_delete", "dialog positive",
                "click ypd_btn_dropdown", "click ypd_tv_account_item_nick");
        // After delete and confirm, the reopened list has no item left to click.
        assertTrue(app.saw("no view ypd_tv_account_item_nick"));
        // The deletion also removed DEMO's stored history row.
        assertTrue(JLoginHistoryItem.queryRows(new String[]{"game"}, new String[]{"DEMO"}).isEmpty());
    }

    @Test
    public void registerTakenNameRefusedThenNewAccountLogsIn() throws Exception {
        PortalStart.server.addAccount("dan00", "secret1", null);
        PortalStart app = open();
        play(app, "click ypd_bottom_account_register", "type ypd_accountview dan00", "type ypd_passwordview secret1",
                "click ypd_btn_account_register");
        // Registering a name the server already has is refused.
        assertTrue(app.saw("toast 该账号已存在"));
        // A new name: the server asks for a picture code first.
        play(app, "type ypd_accountview dan01", "click ypd_btn_account_register", "type ypd_view_identify_input {pic dan01}",
                "click ypd_view_identify_confirm", "type ypd_passwordview secret1", "click ypd_btn_account_register");
        // The new name passes once the picture code is given, and registration logs the account
        // in.
        assertTrue(loggedIn(app));
    }

    @Test
    public void guestLoginEntersGameWithGeneratedAccount() throws Exception {
        PortalStart app = open();
        // Out of the server's reach no account is made, and the person is told so.
        String base = PortalStart.server.baseUrl();
        // The address read above becomes the SDK's server after the stop, so the guest request
        // cannot connect.
        PortalStart.stopServer();
        System.setProperty("yyplaysdk.server", base);
        try {
            play(app, "click ypd_bottom_visitor");
            assertTrue(app.await("toast 网络超时，请稍后重试"));
        } finally {
            // Restarted in finally so later steps and tests reach it.
            PortalStart.startServer();
        }
        // Back out of the guest screen, then try again with the server running.
        play(app, "click ypd_iv_back", "click ypd_bottom_visitor", "click ypd_btn_enter_game");
        // With the server back, the guest screen's enter button logs in.
        assertTrue(loggedIn(app));
    }

    @Test
    public void phoneRegisterLogsIn() throws Exception {
        PortalStart app = open();
        play(app, "click ypd_bottom_phone_register", "type ypd_edittext_phonenumber 13900139000",
                "click ypd_btn_get_vericode");
        // A code that cannot be right: 000000, unless that is the code sent, in which case 111111.
        String wrong = "000000".equals(PortalStart.server.lastSmsCode("13900139000")) ? "111111" : "000000";
        play(app, "type ypd_editText_verifycode " + wrong, "click ypd_btn_next");
        assertTrue(app.saw("toast 短信验证码错误"));
        play(app, "type ypd_editText_verifycode {sms 13900139000}", "click ypd_btn_next",
                "type ypd_passwordview secret1", "click ypd_btn_phone_register");
        assertTrue(loggedIn(app));
        // The number is checked without being written to the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each log message is checked for the full number.
            assertFalse(item.msg.contains("13900139000"));
        }
    }

    /** A login screen restored after its process was gone (no game object) closes. */
    @Test
    public void restoredLoginScreenWithoutItsGameCloses() throws Exception {
        open();
        // Extras name the game DEMO and set _is_portrait to false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("intent_key_id", "DEMO").putExtra("_is_portrait", false);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // Clearing the SDK's apps removes the game object the screen relies on, as after the
        // process was gone.
        SdkManager.getInstance().apps.clear();
        // recreate destroys the activity and creates it again; finding no game, it must finish.
        screen.recreate();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void emptyFieldsShowErrorsAndForgotPasswordOpensRecovery() throws Exception {
        PortalStart app = open();
        // Both fields empty: each shows its error, and the loading dialog never opens.
        play(app, "click ypd_btn_enter_game");
        assertTrue(app.saw("error ypd_editText_account"));
        assertTrue(app.saw("error ypd_editText_password"));
        assertFalse(app.saw("dialog LoadingDialog"));
        // The password view's styleable is found by name.
        assertArrayEquals(R.styleable.ypd_PasswordView, (int[]) ResourceUtil.getStyleableId("ypd_PasswordView"));

        play(app, "click ypd_btn_forget_password");
        // The forget button opens a web window on the recovery page.
        assertTrue(app.saw("activity WebWindow url=https://account.example/p/pwd/fgt/"));
    }
}
