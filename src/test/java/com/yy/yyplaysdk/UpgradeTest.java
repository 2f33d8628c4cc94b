/*
 * Checks the update offer that init makes. Each test has the shared server offer a game version
 * with FILE as its package, runs init through PortalStart, and waits for the first line the offer
 * should lead to. It then drives the upgrade screen. Version 1 is no newer than the installed game
 * and leads straight to onInitSuccess. Version 2 opens UpgradeActivity. From there, confirm,
 * cancel, a forced offer, a changed file or a missing file each end in an install, a game start or
 * an init failure. state reads the download's progress from the DEMO app object.
 */
package com.yy.yyplaysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.yyplaysdk.serversdk.module.TinyUpgrade;
import com.yy.yyplaysdk.stub.PortalStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The game update check at init. The installed game is version 1. Init runs once per process
 * (MainActivity keeps it in a static), so each test runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * The version-2 package; the test compares its length and bytes with what was downloaded.
     */
    private static final byte[] FILE = "game package 2.0".getBytes(StandardCharsets.UTF_8);

    private PortalStart app;

    @BeforeClass
    public static void server() throws Exception {
        PortalStart.startServer();
    }

    @AfterClass
    public static void stop() {
        PortalStart.stopServer();
    }

    /** Offers version 2 (or 1: not newer), runs init and waits for what it brings. */
    private void init(int versionCode, boolean force, String await) throws Exception {
        // The version name is built from the code, so 2 is offered as "2.0" and 1 as "1.0". Every
        // offer carries the same FILE bytes.
        PortalStart.server.offerGameVersion("DEMO", "CPS_DEMO", versionCode, versionCode + ".0", "修复了若干问题", force, FILE);
        app = new PortalStart();
        app.launch();
        app.run("init");
        // The line is awaited rather than checked with saw, so init may still be working when it
        // returns; if the line never comes, the test fails here.
        assertTrue(app.await(await));
    }

    private UpgradeViewState state() {
        // The upgrade view state kept on the DEMO app object, which the download fills with its
        // byte count and rate.
        return GameAppObject.findByAppId("DEMO").getViewStates().upgrade;
    }

    @Test
    @Config(instrumentedPackages = "fresh.up1")
    public void noNewerVersionStartsGame() throws Exception {
        init(1, false, "callJs onInitSuccess");
        assertFalse(app.saw("activity UpgradeActivity"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.up2")
    public void confirmDownloadsThenInstalls() throws Exception {
        init(2, false, "activity UpgradeActivity");
        app.run("read ypd_view_upgrade_select_text");
        assertTrue(app.saw("read ypd_view_upgrade_select_text: 发现新版本 (2)\n修复了若干问题"));
        app.run("click ypd_view_upgrade_select_confirm");
        assertTrue(app.await("activity VIEW"));
        assertEquals(FILE.length, state().totalBytes);
        // A rate of 1.0 means the download is complete; the delta of 0 demands the exact value.
        assertEquals(1.0, state().downloadRate, 0);
        // Reads the file at the path the download task recorded, proving the bytes written are
        // exactly those served.
        assertArrayEquals(FILE, Files.readAllBytes(TinyUpgrade.getTask("DEMO").info.downloadInfo.file.toPath()));
        // Done in the foreground: the install prompt, and the game waits.
        app.run("read ypd_view_information_text");
        assertTrue(app.saw("新版本已下载完成"));
        assertFalse(app.saw("onInitSuccess"));
        // Back from the installer without installing: the prompt again, where cancel starts the game.
        app.run("away");
        app.run("click ypd_view_upgrade_select_cancel");
        assertTrue(app.await("callJs onInitSuccess"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.up3")
    public void cancelStartsGame() throws Exception {
        init(2, false, "activity UpgradeActivity");
        app.run("click ypd_view_upgrade_select_cancel");
        assertTrue(app.await("callJs onInitSuccess"));
        assertTrue(app.saw("closed UpgradeActivity"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.up4")
    public void forcedUpdateCancelledFailsInit() throws Exception {
        init(2, true, "activity UpgradeActivity");
        app.run("click ypd_view_upgrade_select_cancel");
        // A cancelled forced offer fails init with code 4, and the game never starts.
        assertTrue(app.await("callJs onInitFailure({'code':4,'message':'强更新版本取消升级'})"));
        assertFalse(app.saw("onInitSuccess"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.up5")
    public void wrongMd5StartsGameWithoutUpgrade() throws Exception {
        init(2, false, "activity UpgradeActivity");
        // The served bytes are replaced after the offer was made, so the download no longer
        // matches the offered package. No installer opens, and the game starts.
        PortalStart.server.serveGameFile("DEMO", 2, "game package 2.1".getBytes(StandardCharsets.UTF_8));
        app.run("click ypd_view_upgrade_select_confirm");
        assertTrue(app.await("callJs onInitSuccess"));
        assertFalse(app.saw("activity VIEW"));
    }

    @Test
    @Config(instrumentedPackages = "fresh.up6")
    public void failingDownloadIsRetriedOnceThenGameStarts() throws Exception {
        init(2, false, "activity UpgradeActivity");
        // With no file to serve, the download fails. A retryCount of 1 shows that it was retried
        // exactly once before the game started.
        PortalStart.server.serveGameFile("DEMO", 2, null);
        app.run("click ypd_view_upgrade_select_confirm");
        assertTrue(app.await("callJs onInitSuccess"));
        assertEquals(1, TinyUpgrade.getTask("DEMO").info.downloadInfo.retryCount);
        assertFalse(app.saw("activity VIEW"));
    }
}
