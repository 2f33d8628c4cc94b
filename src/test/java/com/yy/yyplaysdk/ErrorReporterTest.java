/*
 * Robolectric test of a refused stored login: it writes a channel properties file to the app's
 * files directory, stores a history item with a cookie, runs init and login through PortalStart,
 * then checks the toast and the login page's fields. One server serves the class.
 */
package com.yy.yyplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.shengtu.cqllh5.yyfx.R;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.stub.PortalStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** "UdbLoginFail" reported by UnionLoginService reaches UdbLoginFragment's @FwEventAnnotation subscriber. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {
    @BeforeClass public static void server() throws Exception { PortalStart.startServer(); }
    @AfterClass public static void stop() { PortalStart.stopServer(); }

    @Test public void refusedCookieClearsYyPassword() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        // Written after launch and before init, so the file is in place when the SDK starts.
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "yy_adcenter3.properties"));
        out.write("channel=YY_YY_TEST\n".getBytes("UTF-8"));
        out.close();
        // A YY login kept on the device whose credit the auth server no longer knows.
        JLoginHistoryItem item = JLoginHistoryItem.info(42L, "DEMO");
        // Row keyed by uid 42 and game DEMO, holding the login name, platform and cookie that the
        // page will try again.
        item.account = "yyold";
        item.loginName = "yyold";
        item.loginPlatform = 102;
        item.cookie = "stale";
        JLoginHistoryItem.save(item);
        app.run("init");
        app.run("login");
        // The page retries the kept login; the refusal shows and the filled-in password goes.
        assertTrue(app.saw("toast 登录凭证已过期"));
        // Fields are read from the current SDK activity by generated resource id.
        TextView account = (TextView) SdkContext.current.findViewById(R.id.ypd_editText_account);
        TextView password = (TextView) SdkContext.current.findViewById(R.id.ypd_editText_password);
        assertEquals("yyold", account.getText().toString());
        assertEquals("", password.getText().toString());
    }
}
