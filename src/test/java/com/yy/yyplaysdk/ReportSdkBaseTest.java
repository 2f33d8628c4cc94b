/*
 * Checks ReportSdk instances from ReportSdkFactory against the report server PortalStart starts.
 * The required setters must reject empty values, and the session id and offset must follow the
 * passport, product and game code. Events are read back through SdkStatisticsTest's drain and
 * received helpers, so each check first waits for the report task queue to run dry. An event's
 * time minus its offset gives its session start. That start must fall in a window measured around
 * the call that began the session.
 */
package com.yy.yyplaysdk;

import static com.yy.yyplaysdk.SdkStatisticsTest.drain;
import static com.yy.yyplaysdk.SdkStatisticsTest.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.JsonObject;
import com.yy.yyplaysdk.stub.PortalStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The report SDK's rules: required settings, sessions and their offsets, as events arrive at the report server. */
@RunWith(RobolectricTestRunner.class)
public class ReportSdkBaseTest {
    @BeforeClass public static void server() throws Exception { PortalStart.startServer(); }
    @AfterClass public static void stop() { PortalStart.stopServer(); }

    private final Context app = RuntimeEnvironment.getApplication();

    /** Reports an event a little later and returns it as the report server got it. */
    private JsonObject event(ReportSdk sdk, String eid) throws InterruptedException {
        // Draining first keeps earlier tasks from mixing in, and the 20 ms pause puts this event's
        // time clearly after the session start.
        drain();
        Thread.sleep(20);
        sdk.onEvent(app, eid, null);
        // Draining again waits until the event's own task has sent it, so received can find it on
        // the server.
        drain();
        return received(eid);
    }

    /**
     * The event's offset is its time less a session start that lies between before and after
     * (time is read a moment after the offset: a few ms of slack).
     */
    private static void assertOffset(JsonObject event, long before, long after) {
        // Example: time 1000 and offset 40 give a session start of 960, which must lie between
        // before and after plus 10 ms.
        long sessionStart = event.get("time").getAsLong() - event.get("offset").getAsLong();
        assertTrue(before + " <= " + sessionStart + " <= " + after, before <= sessionStart && sessionStart <= after + 10);
    }

    private static String session(JsonObject event) {
        return event.get("sessionId").getAsString();
    }

    @Test
    public void requiredSettersRefuseEmptyValues() {
        // The factory is given 2 and 1; the game code setter is tried on the type 1 instance, the
        // other three on the type 2 instance.
        ReportSdk product = ReportSdkFactory.create(2, app);
        ReportSdk game = ReportSdkFactory.create(1, app);
        String[] names = {"channel", "product", "externalSource", "gameCode"};
        for (String name : names) {
            try {
                switch (name) {
                    case "channel": product.setChannel(""); break;
                    case "product": product.setProduct(null); break;
                    case "externalSource": product.setExternalSource(""); break;
                    default: game.setGameCode("");
                }
                fail(name + " accepted an empty value");
            } catch (RuntimeException expected) {
                // The check matches the exception message text exactly as the SDK throws it.
                assertTrue(expected.getMessage().contains("could't be empty"));
            }
        }
    }

    @Test
    public void changedPassportOrProductStartsNewSessionWithItsOwnOffset() throws Exception {
        // before and after bracket only the factory call, so the first session must start when the
        // SDK is created, not at setProduct or setPassport.
        long before = System.currentTimeMillis();
        ReportSdk sdk = ReportSdkFactory.create(2, app);
        long after = System.currentTimeMillis();
        sdk.setProduct("p1");
        sdk.setPassport("alice");
        JsonObject first = event(sdk, "test/first");
        assertOffset(first, before, after);
        // Setting the same passport again keeps both the session id and its start.
        sdk.setPassport("alice");
        JsonObject same = event(sdk, "test/same");
        assertEquals(session(first), session(same));
        assertOffset(same, before, after);

        before = System.currentTimeMillis();
        sdk.setPassport("bob");
        // Draining before reading after keeps any session-start work that setPassport hands to the
        // task queue inside the window.
        drain();
        after = System.currentTimeMillis();
        JsonObject bob = event(sdk, "test/bob");
        assertNotEquals(session(same), session(bob));
        assertEquals("bob", bob.get("passport").getAsString());
        assertOffset(bob, before, after);

        before = System.currentTimeMillis();
        sdk.setProduct("p2");
        drain();
        after = System.currentTimeMillis();
        JsonObject p2 = event(sdk, "test/p2");
        assertNotEquals(session(bob), session(p2));
        assertEquals("p2", p2.get("product").getAsString());
        assertOffset(p2, before, after);
    }

    @Test
    public void changedGameCodeStartsNewSession() throws Exception {
        ReportSdk sdk = ReportSdkFactory.create(1, app);
        sdk.setGameCode("g1");
        JsonObject g1 = event(sdk, "test/g1");
        sdk.setGameCode("g2");
        JsonObject g2 = event(sdk, "test/g2");
        assertNotEquals(session(g1), session(g2));
        assertEquals("g2", g2.get("gameCode").getAsString());
        assertEquals("gas", g2.get("reportType").getAsString());
    }
}
