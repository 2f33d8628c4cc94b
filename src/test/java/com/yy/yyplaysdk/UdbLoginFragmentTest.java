/*
 * Tests UDB account login on the first login page by writing a channel file that names a YY_YY_
 * channel, then typing and clicking through PortalStart. open registers an account with the shared
 * server, together with its second-step type (0 none, 1 picture, 2 SMS, 3 hardware token). It then
 * launches the app, writes the file, and runs init and login. logIn fills in the account and
 * password, confirm submits a second-step code, and logins counts successful logins. Picture, SMS
 * and token codes are read back from the server with lastUdbCode, so no test has to guess them.
 */
package com.yy.yyplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.yyplaysdk.stub.PortalStart;
import com.yy.yyplaysdk.stub.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/** YY account (UDB) login, the first login page of a YY_YY_ channel package. */
@RunWith(RobolectricTestRunner.class)
public class UdbLoginFragmentTest {
    @BeforeClass public static void server() throws Exception { PortalStart.startServer(); }
    @AfterClass public static void stop() { PortalStart.stopServer(); }

    @Test public void accountAndPasswordLogIn() throws Exception {
        PortalStart app = open("yyPlain", 0);
        app.run("type ypd_dropdownaccountview yyPlain");
        app.run("type ypd_editText_password wrong");
        app.run("click ypd_btn_udb_login");
        assertTrue(app.saw("toast 密码错误"));
        app.run("type ypd_editText_password pw123456");
        app.run("click ypd_btn_udb_login");
        // Only the second click logs in, because the wrong password produced no onLoginSuccess
        // line, so the count is 1.
        assertEquals(1, logins(app));
    }

    @Test public void pictureCodeShowsImageAndLogsIn() throws Exception {
        PortalStart app = open("yyPic", 1);
        logIn(app, "yyPic");
        ImageView pic = (ImageView) view(app, "ypd_view_identify_pic");
        assertTrue(pic.isShown());
        assertNotNull(pic.getDrawable());
        app.run("click ypd_view_identify_pic"); // a new picture, with a new code
        // The code is read after the refresh, so it belongs to the picture now shown; a code taken
        // before the click would be stale.
        confirm(app, PortalStart.server.lastUdbCode("yyPic"));
        assertEquals(1, logins(app));
    }

    @Test public void smsCodeIsSentWithCountdownAndLogsIn() throws Exception {
        PortalStart app = open("yySms", 2);
        logIn(app, "yySms");
        String code = PortalStart.server.lastUdbCode("yySms");
        assertNotNull(code);
        TextView send = (TextView) view(app, "ypd_view_identify_send_sms");
        // The send button shows the countdown seconds, and the pattern accepts any whole number
        // from 0 to 60. For example, "45" matches the first branch, "60" matches the second, and
        // "61" matches neither.
        assertTrue(send.getText().toString().matches("[1-5]?[0-9]|60"));
        assertFalse(send.isClickable());
        confirm(app, code);
        assertEquals(1, logins(app));
    }

    /** The hardware token; the mobile token takes the same path with its own type. */
    @Test public void wrongTokenShowsMessageAndDialogAgain() throws Exception {
        PortalStart app = open("yyHw", 3);
        logIn(app, "yyHw");
        // "x" never matches a server code, so the login is refused and the same dialog must stay
        // open for the retry with the real code.
        confirm(app, "x");
        assertTrue(app.saw("toast 验证码错误，请重新输入"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, logins(app));
        confirm(app, PortalStart.server.lastUdbCode("yyHw"));
        assertEquals(1, logins(app));
    }

    @Test public void emptyAccountOrPasswordIsRefused() throws Exception {
        // A null account registers nothing on the server, because both refusals here must come
        // before any request.
        PortalStart app = open(null, 0);
        app.run("click ypd_btn_udb_login");
        assertTrue(app.saw("toast Acme号不能为空"));
        app.run("type ypd_dropdownaccountview someone");
        app.run("click ypd_btn_udb_login");
        assertTrue(app.saw("toast Acme密码不能为空"));
        // The absence of a loading dialog shows that neither empty case reached a request.
        assertFalse(app.saw("dialog LoadingDialog"));
    }

    /**
     * A stored account logs in with its cookie by the login button, the password left as shown;
     * the page tries a current stored cookie at once as it opens, and an expired one is told and
     * clears the password.
     */
    @Test public void storedAccountLogsInWithCookie() throws Exception {
        PortalStart app = open("yyStored", 0);
        logIn(app, "yyStored");
        app.run("logout");
        app.run("login");
        // The account stored by the first login is shown again after logout, and clicking with the
        // password as it stands logs in a second time, taking the count from 1 to 2.
        app.run("click ypd_btn_udb_login");
        assertEquals(2, logins(app));
        // Picked from the account list, it logs in with its cookie too.
        app.run("logout");
        app.run("login");
        app.run("click ypd_btn_dropdown");
        app.run("click ypd_tv_account_item_nick");
        app.run("click ypd_btn_udb_login");
        assertEquals(3, logins(app));

        PortalStart.server.stop(); // a new server knows no cookie
        PortalStart.server = StubServer.start();
        // Opening the page tries the stored cookie at once, and the new server refuses it. The
        // count stays at 3, and the password field is emptied.
        app.run("login");
        assertTrue(app.saw("toast 登录凭证已过期"));
        assertEquals("", ((TextView) view(app, "ypd_editText_password")).getText().toString());
        assertEquals(3, logins(app));
    }

    /** Starts the app of a YY channel package and opens its login, with a UDB account when given. */
    private static PortalStart open(String account, int secondStep) throws Exception {
        // With a null account nothing is added, for tests that must fail before any login request.
        if (account != null) {
            PortalStart.server.addUdbAccount(account, "pw123456", secondStep);
        }
        PortalStart app = new PortalStart();
        app.launch();
        // The channel file is written after launch, when the application's files directory is
        // available, and before init runs, so init already finds channel YY_YY_TEST.
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "yy_adcenter3.properties"));
        out.write("channel=YY_YY_TEST\n".getBytes("UTF-8"));
        out.close();
        app.run("init");
        app.run("login");
        return app;
    }

    private static void logIn(PortalStart app, String account) throws Exception {
        app.run("type ypd_dropdownaccountview " + account);
        app.run("type ypd_editText_password pw123456");
        app.run("click ypd_btn_udb_login");
    }

    private static void confirm(PortalStart app, String code) throws Exception {
        app.run("type ypd_view_identify_input " + code);
        app.run("click ypd_view_identify_confirm");
    }

    private static int logins(PortalStart app) {
        int n = 0;
        for (String line : app.out) {
            // Uses startsWith rather than contains, so only lines that begin with the callback are
            // counted.
            n += line.startsWith("callJs onLoginSuccess") ? 1 : 0;
        }
        return n;
    }

    /** The shown view with this id in the front-most window that has it, as the start finds it. */
    private static View view(PortalStart app, String id) throws Exception {
        // find is private in PortalStart, so it is opened by reflection on every call. If find
        // throws, invoke wraps the error in an InvocationTargetException.
        Method find = PortalStart.class.getDeclaredMethod("find", String.class);
        find.setAccessible(true);
        return (View) find.invoke(app, id);
    }

}
