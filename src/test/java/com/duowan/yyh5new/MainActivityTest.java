/*
 * Robolectric tests that drive the app through PortalStart: each test launches a new instance,
 * sends it text commands with run and checks its recorded output lines with saw, await and the
 * count helper below. One server serves the whole class, and the test that takes it down restarts
 * it in finally so later tests still reach it.
 */
package com.duowan.yyh5new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.yyplaysdk.GameAppObject;
import com.yy.yyplaysdk.serversdk.module.db.tables.JAppData;
import com.yy.yyplaysdk.stub.PortalStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app shell and the SDK's init, report, exit and logout, driven as the portal page and the person do. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Exact init callback, used both as the await target and as the text counted for repeats.
     */
    private static final String INIT_SUCCESS = "callJs onInitSuccess({'gameUrl':'file:///android_asset/demo.html'})";

    @BeforeClass
    public static void server() throws Exception {
        PortalStart.startServer();
    }

    @AfterClass
    public static void stop() {
        PortalStart.stopServer();
    }

    @Test
    public void launchShowsSplashLoadingBarAndPortal() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        assertTrue(app.saw("activity MainActivity, orientation portrait, splash shown, loading bar shown"));
        // Launch alone already loads the portal page: the server's base address plus the portal
        // path, app id and channel.
        assertTrue(app.saw("page " + PortalStart.server.baseUrl() + "/h5portal.example/games/?appId=DEMO&channel=YY"));
    }

    @Test
    public void initAnswersWithGameUrl() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        app.run("init");
        // await, not saw: this answer depends on the server's reply.
        assertTrue(app.await(INIT_SUCCESS));
        // Once initialised, init answers at once.
        app.run("init");
        // count checks every output line, so exactly 2 shows each init was answered once.
        assertEquals(2, count(app, INIT_SUCCESS));
    }

    @Test
    public void initFailsWithCodeAndReasonWhenTheServerIsDown() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        // Address kept before the stop so the SDK can be pointed at a server that no longer
        // answers.
        String base = PortalStart.server.baseUrl();
        PortalStart.stopServer();
        System.setProperty("yyplaysdk.server", base);
        try {
            app.run("init");
            // Only the prefix is matched; the rest of the message is the connection error's own
            // text.
            assertTrue(app.await("callJs onInitFailure({'code':-1,'message':'Failed to connect to "));
            assertFalse(app.saw("onInitSuccess"));
            // A failed init leaves the game uninitialised.
            app.run("logout");
            assertTrue(app.saw("toast 游戏没有初始化"));
        } finally {
            // In finally, so the server is back even when an assertion above fails.
            PortalStart.startServer();
        }
    }

    @Test
    public void reportKeepsRoleDataForEachAction() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        app.run("init");
        app.run("report {\"action\":\"access\",\"gser\":\"s1\",\"roleid\":\"r1\",\"rolename\":\"Hero\"}");
        // The report's action is shown by its SDK name; level is null because no actionvalue was
        // sent.
        assertTrue(app.saw("log SdkGameDataInfo{act=ENTRY_SERVER, serverId=s1, roleId=r1, roleName=Hero, level=null}"));
        // Fetched once: the checks at the end read this same object after three more reports.
        JAppData data = GameAppObject.findByAppId("DEMO").getAppData();
        assertEquals("s1", data.serverId);
        assertEquals("Hero", data.role);
        app.run("report {\"action\":\"creterole\",\"gser\":\"s2\",\"roleid\":\"r2\",\"rolename\":\"Mage\"}");
        assertTrue(app.saw("log SdkGameDataInfo{act=CREATE_ROLE, serverId=s2, roleId=r2, roleName=Mage, level=null}"));
        // For levelup, actionvalue supplies the level.
        app.run("report {\"action\":\"levelup\",\"actionvalue\":\"12\",\"gser\":\"s2\",\"roleid\":\"r2\",\"rolename\":\"Mage\"}");
        assertTrue(app.saw("log SdkGameDataInfo{act=ROLE_UPDATE, serverId=s2, roleId=r2, roleName=Mage, level=12}"));
        // Scene reports carry no role fields; actionvalue picks the scene action.
        app.run("report {\"action\":\"onscene\",\"actionvalue\":\"createrolescene\",\"gser\":\"s2\"}");
        assertTrue(app.saw("act=CREATEROLE_SCENE, serverId=s2"));
        app.run("report {\"action\":\"onscene\",\"actionvalue\":\"firstscene\",\"gser\":\"s3\"}");
        assertTrue(app.saw("act=GAMEFIRST_SCENE, serverId=s3"));
        // The latest server, role and level stay with the game's data for the user centre.
        assertEquals("s3", data.serverId);
        // Still Mage after the scene reports, which sent no rolename: a missing field leaves the
        // stored value as it was.
        assertEquals("Mage", data.role);
        assertEquals("12", data.level);
    }

    @Test
    public void exitGameAsksFirst() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        app.run("init");
        // exitGame only opens the confirmation; the activity closes after the positive button.
        app.run("exitGame");
        assertTrue(app.saw("dialog [提示] 确认退出吗？"));
        app.run("dialog positive");
        assertTrue(app.saw("closed MainActivity"));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        app.run("back");
        assertTrue(app.saw("dialog [提示] 确认退出吗？"));
        app.run("dialog positive");
        assertTrue(app.saw("closed MainActivity"));
    }

    @Test
    public void logoutAndPayBeforeInitAreRefused() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        app.run("logout");
        app.run("pay {\"serverId\":\"s1\",\"amount\":600,\"prodId\":\"p1\"}");
        // Both calls come before init: one refusal toast each, and no pay screen.
        assertEquals(2, count(app, "toast 游戏没有初始化"));
        assertFalse(app.saw("activity PayActivity"));
    }

    @Test
    public void payWithoutAmountIsRefused() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        app.run("init");
        assertTrue(app.await(INIT_SUCCESS));
        // The order JSON lacks amount, so it is refused before any pay screen opens.
        app.run("pay {\"serverId\":\"s1\",\"prodId\":\"p1\"}");
        assertTrue(app.saw("toast 传入的订单参数有错误"));
        assertFalse(app.saw("activity PayActivity"));
    }

    /** Logout goes to the SDK as a 2/3 request: the SDK offers its login, and the reply comes back as a logout result (the portal reloads). */
    @Test
    public void logoutAfterInitReachesTheSdkAndReloadsThePortal() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        app.run("init");
        app.run("logout");
        // Two loads of the portal address: one at launch and one after logout.
        assertEquals(2, count(app, "page " + PortalStart.server.baseUrl() + "/h5portal.example/games/?appId=DEMO"));
        assertTrue(app.saw("activity LoginActivity"));
    }

    /**
     * Counts output lines that contain the text; a line counts once however often the text appears
     * in it.
     */
    private static int count(PortalStart app, String text) {
        int n = 0;
        for (String line : app.out) {
            if (line.contains(text)) {
                n++;
            }
        }
        return n;
    }
}
