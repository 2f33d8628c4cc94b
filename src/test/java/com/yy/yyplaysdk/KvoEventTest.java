/*
 * Checks how the float icon follows a game's login item: a worker-thread write reaches the field
 * at once but moves the icon only after the main looper is idled, a main-thread write moves it
 * immediately, and a game that is no longer current stops moving it.
 */
package com.yy.yyplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The float icon follows the current game's login item through KVO: GameAppObject writes JAppData's
 * "loginItem" and FloatViewManager's thread = 1 observer shows or hides the icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "kvo.own.sandbox") // its own class loader: the SDK's singletons start fresh
public class KvoEventTest {

    @Test public void floatIconFollowsCurrentGameLogin() throws Exception {
        // History row for uid 7 in KVO1, so setLoginItem(7L) finds an item with that uid.
        JLoginHistoryItem.save(JLoginHistoryItem.info(7L, "KVO1"));
        FloatViewManager.getInstance(); // made before the game, as DwSuperPlatform.init does
        final GameAppObject app = new GameAppObject("KVO1");
        // From a worker thread: the field is written at once, the observer runs on the main looper.
        onWorker(new Runnable() { public void run() { app.setLoginItem(7L); } });
        // The worker has been joined, so its write is visible here.
        assertEquals(7L, app.getAppData().loginItem.uid);
        // Not yet: the observer's work still waits in the main queue.
        assertFalse(iconShown());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(iconShown());
        // clearLoginState assigns the field itself and only notifies.
        onWorker(new Runnable() { public void run() { app.clearLoginState(); } });
        assertNull(app.getAppData().loginItem);
        // Still shown until the queue runs, although the field is already null.
        assertTrue(iconShown());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(iconShown());
        // On the main thread the observer runs at once.
        app.setLoginItem(7L);
        assertTrue(iconShown());

        // Another game becomes current: the first game's login item is unbound from the icon.
        new GameAppObject("KVO2");
        // KVO2 is now current, so clearing KVO1 is not passed on, and the icon shown by the
        // main-thread write stays.
        app.clearLoginState();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(iconShown());
    }

    /**
     * Starts the task on a new thread and joins it before returning.
     */
    private static void onWorker(Runnable task) throws InterruptedException {
        Thread t = new Thread(task);
        t.start();
        t.join();
    }

    /** Whether the float icon is among the app's windows. */
    private static boolean iconShown() throws Exception {
        // Reads WindowManagerGlobal's private mViews list by reflection; a FloatView among them
        // means the icon was added as a window.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        for (Object view : (List<?>) views.get(global.getMethod("getInstance").invoke(null))) {
            if (view instanceof FloatView) {
                return true;
            }
        }
        return false;
    }
}
