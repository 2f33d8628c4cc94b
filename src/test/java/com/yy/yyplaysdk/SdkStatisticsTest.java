/*
 * Runs the statistics jobs under Robolectric and reads what the report server started by
 * PortalStart received. received and drain are static so ReportSdkBaseTest uses them too. drain
 * queues a marker task on TaskEngine and waits until it runs, and received then scans the server's
 * events for an eid. One test drives the login page through PortalStart commands. The other
 * installs its own default uncaught-exception handler, lets SdkStatistics.init take over from it,
 * and checks both that the earlier handler still runs and that the saved crash is sent with a
 * later click.
 */
package com.yy.yyplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.yyplaysdk.stub.PortalStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The statistics jobs: login page views and clicks reach the report server; worker crashes are saved. */
@RunWith(RobolectricTestRunner.class)
public class SdkStatisticsTest {
    @BeforeClass public static void server() throws Exception { PortalStart.startServer(); }
    @AfterClass public static void stop() { PortalStart.stopServer(); }

    /** The last event with this eid the report server received, or null. */
    static JsonObject received(String eid) {
        // Every event is scanned and found keeps being overwritten, so the latest event with the
        // eid wins; each text must parse as a JSON object with an eid string.
        JsonObject found = null;
        for (String text : PortalStart.server.reportedEvents()) {
            JsonObject event = new JsonParser().parse(text).getAsJsonObject();
            if (eid.equals(event.get("eid").getAsString())) {
                found = event;
            }
        }
        return found;
    }

    /** Waits until every report task queued so far has run. */
    static void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // A ReportTask whose run only counts the latch down; callers read the server's events once
        // it has run.
        TaskEngine.getInstance().enqueue(new ReportTask("drain") {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Waits up to 10 seconds and fails the test if the marker never ran.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void loginPageViewsAndClicksReachTheReportServer() throws Exception {
        PortalStart app = new PortalStart();
        app.launch();
        app.run("init");
        app.run("login");
        app.run("click ypd_bottom_account_register");
        // The page view, the register click and the next page's view must each carry the demo
        // channel, the product and the Android platform.
        for (String eid : new String[]{"login/sysdk/zhdl", "click/sysdk/zhdl/zczh", "login/sysdk/zhzc"}) {
            JsonObject event = received(eid);
            assertNotNull(eid, event);
            assertEquals("CPS_DEMO", event.get("channel").getAsString());
            assertEquals("mgamesdk", event.get("product").getAsString());
            assertEquals("Android", event.get("platform").getAsString());
        }
        assertEquals("账号登录/注册账号", received("click/sysdk/zhdl/zczh").get("group").getAsString());
        // Lines starting with "report {" are what the app recorded as it reported.
        assertTrue(app.saw("report {"));
    }

    @Test
    public void workerCrashIsSavedAndPreviousHandlerRuns() throws Exception {
        // The original handler is kept and put back in finally, so later tests don't inherit this
        // one.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] previousGot = new Throwable[1];
        try {
            // Installed before SdkStatistics.init, so this is the handler the SDK's own handler
            // has to pass the crash on to.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    previousGot[0] = e;
                }
            });
            SdkStatistics.init(RuntimeEnvironment.getApplication());
            // Lets any work init queued on TaskEngine finish before the crash.
            drain();
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("worker broke");
                }
            });
            worker.start();
            // The uncaught handler runs on the worker before it ends, so after join previousGot is
            // already set.
            worker.join();
            assertEquals("worker broke", previousGot[0].getMessage());
            // Saved until the next delivery: the next reported click uploads it.
            assertNull(received("error/crash"));
            SdkStatistics.clickAutoLogin();
            drain();
            JsonObject crash = received("error/crash");
            assertNotNull(crash);
            // group joins a fixed prefix with the exception message; content holds the stack trace
            // text, whose frames name this test class.
            assertEquals("错误/worker broke", crash.get("group").getAsString());
            String trace = crash.getAsJsonObject("params").get("content").getAsString();
            assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: worker broke"));
            assertTrue(trace, trace.contains("at " + getClass().getName()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
