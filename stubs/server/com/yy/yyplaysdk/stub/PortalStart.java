/*
 * STAND-IN for the game's portal page and for the person playing it: the start of the program.
 * Under Robolectric no page script runs, so this plays the page from a steps file (system property
 * "steps"): a bridge action with its JSON data, called through H5WebView's JavaScript interface as
 * the page's script would (init, login, logout, pay {...}, exitGame, report {...}), and the
 * person's part on the SDK screens:
 *   type <id name> <text>     click <id name>     back
 *   dialog positive|negative|neutral|<button text>     shot <file.png>     read <id name> (prints its texts)
 *   wait <printed text>     away (the person leaves the app and comes back to the same screen)
 *   restart (the person closes the app and starts it again; what it stored stays)
 * In typed text, {sms PHONE}, {pic TARGET} and {udb ACCOUNT} stand for the last code the stand-in
 * "sent" there, as the person reads it. What the person brings along is set up by the steps
 *   account <name> <password> [mobile]     udbaccount <name> <password> <second step 0-4>
 *   channel <name> (the package's channel, as a channel build would carry it; before login)
 * and the stand-ins' data: notice <serverId> <title> <content>,
 * offer <versionCode> <versionName> force|optional <description> (a newer game version).
 * Lines starting with # are comments. Views are found by their id name (android:id/... for the
 * framework's), else by the text they show or their class's simple name, in the front-most window
 * that has one; click taps the view as a finger would, and a part of a list row taps the row (its own
 * listener, else the list picks it). It prints
 * each callJs the app makes, each page load, toast, dialog, field error, screen that opens or
 * closes, MainActivity's report log and each event the stand-in report server receives;
 * StubServer prints the SMS and picture codes it "sends". The app starts with its permissions
 * granted. Run:
 *   mvn -q test -Dtest=PortalStart -Dsteps=stubs/steps/init.steps -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.yy.yyplaysdk.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.supersdk.DwSuperPlatform;
import com.duowan.yyh5new.MainActivity;
import com.duowan.yyh5new.jsbrige.H5WebView;
import com.shengtu.cqllh5.yyfx.R;
import com.yy.yyplaysdk.AccountLoginManager;
import com.yy.yyplaysdk.FloatViewManager;
import com.yy.yyplaysdk.SdkManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortalStart {
    /** A step is over when nothing was printed for this long while the main thread was idle (or after MAX_MS). */
    private static final long QUIET_MS = 800;
    private static final long MAX_MS = 30000;

    public static StubServer server;

    /** Everything printed so far, for tests that drive the app through steps. */
    public final List<String> out = new ArrayList<String>();

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
    private H5WebView webView;
    private String lastJs;
    private String lastUrl;
    private final List<View> watched = new ArrayList<View>();
    private final Map<WebView, String> pages = new IdentityHashMap<WebView, String>();
    private final Map<TextView, CharSequence> errors = new IdentityHashMap<TextView, CharSequence>();
    private int toasts;
    private int dialogs;
    private int logs;
    /** Report events received before this run are not printed. */
    private int reports = server.reportedEvents().size();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void play() throws Exception {
        launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps", "stubs/steps/init.steps")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (screens.isEmpty()) {
                print("the app has closed");
                return;
            }
            run(line);
        }
    }

    /** Starts the app as its launcher would. */
    public void launch() throws Exception {
        // A launch is a new process, but the JVM keeps the SDK's statics from an earlier launch: drop them.
        SdkManager.getInstance().apps.clear();
        set(MainActivity.class, null, "sdkInitialized", new AtomicBoolean());
        set(DwSuperPlatform.class, null, "uid", 0L);
        set(AccountLoginManager.class, null, "lastWeixinLoginTime", 0L);
        FloatViewManager floats = FloatViewManager.getInstance();
        set(FloatViewManager.class, floats, "windowManager", null);
        set(FloatViewManager.class, floats, "floatView", null);
        set(FloatViewManager.class, floats, "floatAdded", false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        MainActivity activity = main.get();
        webView = (H5WebView) activity.findViewById(R.id.webView);
        print("activity MainActivity, orientation "
                + (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "portrait" : "landscape")
                + ", splash " + shown(activity.findViewById(R.id.flash_img))
                + ", loading bar " + shown(activity.findViewById(R.id.probar_download)));
        settle();
    }

    /** Plays one step and prints what comes back. */
    public void run(String line) throws Exception {
        System.out.println("> " + line);
        try {
            step(line);
        } catch (IllegalArgumentException e) {
            print("! " + e.getMessage());
        }
        settle();
    }

    /** Whether a printed line contains text. */
    public boolean saw(String text) {
        for (String line : out) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plays on until a printed line contains text (or MAX_MS passes): for an answer that comes from
     * the network, which a busy machine may not give within one quiet spell. Whether it came.
     */
    public boolean await(String text) throws Exception {
        long end = System.currentTimeMillis() + MAX_MS;
        while (!saw(text) && !screens.isEmpty() && System.currentTimeMillis() < end) {
            settle();
        }
        return saw(text);
    }

    private void step(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "type": {
                String[] p = arg.split("\\s+", 2);
                View view = find(p[0]);
                // A compound input (e.g. an account view) takes the text in its first EditText.
                ((TextView) (view instanceof TextView ? view : firstEditText(view))).setText(p.length > 1 ? codes(p[1]) : "");
                break;
            }
            case "account": {
                String[] p = arg.split("\\s+");
                server.addAccount(p[0], p[1], p.length > 2 ? p[2] : null);
                break;
            }
            case "offer": {
                // The game-config server offers a newer version of the game: code, name, force|optional, description.
                String[] p = arg.split("\\s+", 4);
                server.offerGameVersion("DEMO", "CPS_DEMO", Integer.parseInt(p[0]), p[1], p[3], "force".equals(p[2]),
                        ("game " + p[1]).getBytes(StandardCharsets.UTF_8));
                break;
            }
            case "notice": {
                // The game-config server has a notice for a game server: serverId, title, content.
                String[] p = arg.split("\\s+", 3);
                server.addNotice("DEMO", p[0], p[1], p[2]);
                break;
            }
            case "wait":
                // The person waits until the text has been printed (at most MAX_MS).
                if (!await(arg)) {
                    throw new IllegalArgumentException("not seen: " + arg);
                }
                break;
            case "read":
                print("read " + arg + ": " + texts(find(arg)));
                break;
            case "udbaccount": {
                String[] p = arg.split("\\s+");
                server.addUdbAccount(p[0], p[1], Integer.parseInt(p[2]));
                break;
            }
            case "channel": {
                OutputStream file = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "yy_adcenter3.properties"));
                try {
                    file.write(("channel=" + arg + "\n").getBytes(StandardCharsets.UTF_8));
                } finally {
                    file.close();
                }
                break;
            }
            case "click": {
                // A part of a list row without a click handler of its own taps the row: its own handler
                // when it has one, else the list picks the row, as a tap does.
                View view = find(arg);
                View row = view;
                // Climbs from the tapped part to the child of the list. For example, a TextView
                // with no listener inside a LinearLayout row of a ListView climbs to that
                // LinearLayout, and the list then picks that row's position.
                while (!view.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                    row = (View) row.getParent();
                }
                if (!view.hasOnClickListeners() && !row.hasOnClickListeners() && row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                } else {
                    click(view);
                }
                break;
            }
            case "back":
                if (frontDialog() != null) {
                    frontDialog().onBackPressed();
                } else {
                    top().get().onBackPressed();
                }
                break;
            case "dialog":
                chooseButton(arg);
                break;
            case "shot":
                shot(arg);
                break;
            case "away":
                // The person leaves the app (e.g. for a pay app) and comes back to the same screen.
                top().pause().stop().restart().resume();
                break;
            case "restart": {
                // The person closes the app and starts it again: a new process on what the app stored.
                top().pause().stop();
                WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
                for (View window : windows()) {
                    windowManager.removeViewImmediate(window);
                }
                screens.clear();
                ShadowDialog.reset();
                dialogs = 0;
                RuntimeEnvironment.getApplication().onCreate();
                launch();
                break;
            }
            default:
                // A bridge action, called as the page's script calls it.
                Object bridge = shadowOf(webView).getJavascriptInterface(H5WebView.JS_NAME);
                Method call = bridge.getClass().getMethod("call", String.class, String.class);
                call.setAccessible(true);
                // The bridge object is reached reflectively through Robolectric's record of
                // addJavascriptInterface, so the action runs on the test thread with the step's
                // raw JSON as its second argument.
                call.invoke(bridge, parts[0], arg);
        }
    }

    /** Runs the main looper (its clock following real time) until nothing is printed for a while. */
    private void settle() throws Exception {
        // Under Robolectric's paused looper nothing runs by itself and the clock stands still.
        // Here the shadow clock is moved by the real time elapsed, so delayed posts fall due
        // roughly as on a device, and the tasks run only in this loop.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long quiet = start;
        long last = System.nanoTime();
        while (!screens.isEmpty()) {
            long now = System.nanoTime();
            ShadowSystemClock.advanceBy(Duration.ofNanos(now - last));
            last = now;
            while (!looper.isIdle()) {
                long busy = System.currentTimeMillis();
                looper.runOneTask();
                // Time the main thread spends working is not quiet.
                quiet += System.currentTimeMillis() - busy;
                if (observe()) {
                    quiet = System.currentTimeMillis();
                }
            }
            if (observe() || server.busy.get() > 0) {
                quiet = System.currentTimeMillis();
            }
            long t = System.currentTimeMillis();
            // For example, a step that prints at 100 ms and then runs a silent 300 ms task ends no
            // earlier than 1200 ms, because the task time pushed quiet forward.
            if (t - quiet >= QUIET_MS || t - start >= MAX_MS) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Prints what is new; true when something was printed. */
    private boolean observe() throws Exception {
        boolean printed = false;
        Application app = RuntimeEnvironment.getApplication();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        if (js != null && js != lastJs) {
            lastJs = js;
            printed = print("callJs " + js);
        }
        String url = shadowOf(webView).getLastLoadedUrl();
        if (url != null && url != lastUrl) {
            lastUrl = url;
            printed = print("page " + url);
        }
        for (View window : windows()) {
            printed |= printPages(window);
            printed |= printErrors(window);
        }
        List<Toast> shownToasts = shadowOf(app).getShownToasts();
        while (toasts < shownToasts.size()) {
            Toast toast = shownToasts.get(toasts++);
            // ShadowToast gives only the latest toast's text, so an earlier toast shows its custom
            // view's texts, or nothing when it has no view.
            String text = toast == ShadowToast.getLatestToast() ? ShadowToast.getTextOfLatestToast() : null;
            printed = print("toast " + (text != null ? text : toast.getView() != null ? texts(toast.getView()) : ""));
        }
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        while (dialogs < shownDialogs.size()) {
            Dialog dialog = shownDialogs.get(dialogs++);
            printed = print("dialog " + (dialog instanceof AlertDialog
                    ? "[" + shadowOf((AlertDialog) dialog).getTitle() + "] " + shadowOf((AlertDialog) dialog).getMessage()
                    : dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView())));
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("MainActivty");
        while (logs < items.size()) {
            ShadowLog.LogItem item = items.get(logs++);
            if (item.type == Log.ERROR) {
                printed = print("log " + item.msg);
            }
        }
        List<String> events = server.reportedEvents();
        while (reports < events.size()) {
            printed = print("report " + events.get(reports++));
        }
        for (View window : windows()) {
            if (!watched.contains(window)) {
                watched.add(window);
                window.addOnAttachStateChangeListener(DROP_ANIMATIONS);
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            printed = print("activity " + describe(next));
            open(next);
        }
        // Walks from the top down, so a removal does not shift entries not yet checked. Only the
        // top screen still needs a pause, because open paused those beneath it. The screen beneath
        // is resumed, as the system would after a finish.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = screens.get(i);
            if (screen.get().isFinishing()) {
                boolean wasTop = i == screens.size() - 1;
                if (wasTop) {
                    screen.pause();
                }
                screens.remove(i);
                screen.stop().destroy();
                printed = print("closed " + screen.get().getClass().getSimpleName());
                if (wasTop && !screens.isEmpty()) {
                    top().resume();
                }
            }
        }
        return printed;
    }

    /** Prints the page each web view of the SDK's screens (not the portal's) has newly loaded. */
    private boolean printPages(View view) {
        boolean printed = false;
        if (view instanceof WebView && view != webView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (url != null && !url.equals(pages.put((WebView) view, url))) {
                printed = print("page " + url);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printed |= printPages(((ViewGroup) view).getChildAt(i));
        }
        return printed;
    }

    /** Prints each error a shown field newly carries (as setError shows it beside the field). */
    private boolean printErrors(View view) {
        boolean printed = false;
        if (view instanceof TextView && view.isShown()) {
            CharSequence error = ((TextView) view).getError();
            CharSequence before = error == null ? errors.remove(view) : errors.put((TextView) view, error);
            if (error != null && !error.toString().equals(String.valueOf(before))) {
                String name = view.getId() == View.NO_ID ? "field" : view.getResources().getResourceEntryName(view.getId());
                printed = print("error " + name + " " + error);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printed |= printErrors(((ViewGroup) view).getChildAt(i));
            }
        }
        return printed;
    }

    /** Builds a started screen of the app on top of the others, as the system would. */
    private void open(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        Class<?> type;
        try {
            type = component == null ? null : Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            type = null;
        }
        // Intents with no component, or naming a class outside the app such as another app's
        // action, are printed but build no screen.
        if (type == null || !Activity.class.isAssignableFrom(type)) {
            return;
        }
        top().pause();
        screens.add(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
    }

    private ActivityController<? extends Activity> top() {
        return screens.get(screens.size() - 1);
    }

    private Dialog frontDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void chooseButton(String which) {
        Dialog dialog = frontDialog();
        if (dialog == null) {
            throw new IllegalArgumentException("no dialog");
        }
        int button = "positive".equals(which) ? AlertDialog.BUTTON_POSITIVE : "negative".equals(which)
                ? AlertDialog.BUTTON_NEGATIVE : "neutral".equals(which) ? AlertDialog.BUTTON_NEUTRAL : 0;
        if (button != 0 && dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
            return;
        }
        View view = findText(dialog.getWindow().getDecorView(), which);
        if (view == null) {
            throw new IllegalArgumentException("no button " + which);
        }
        view.performClick();
    }

    /** The view with the id name in the front-most window that has it. */
    private View find(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A name with a colon, such as "android:id/button1", is resolved as a full resource name.
        // An id of 0 falls back to the text or class name. Windows come front-most first, so the
        // first shown match wins.
        int id = name.contains(":") ? app.getResources().getIdentifier(name, null, null)
                : app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (View window : windows()) {
            View view = id != 0 ? window.findViewById(id) : findNamed(window, name);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + name);
    }

    /** A tap: the view or its nearest clickable parent is clicked; a view reading touches itself gets them. */
    private static void click(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // A disabled target fails the step rather than swallowing the tap silently as a device
        // would.
        if (target.isClickable()) {
            if (!target.isEnabled()) {
                throw new IllegalArgumentException("not enabled");
            }
            target.performClick();
            return;
        }
        // With no clickable view on the way up, a down/up pair at the view's centre reaches views
        // that read touches themselves.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A shown view showing the text, or one of the class with that simple name (e.g. FloatView). */
    private static View findNamed(View view, String name) {
        if (view.isShown() && (view.getClass().getSimpleName().equals(name)
                || view instanceof TextView && name.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findNamed(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The app's windows, front-most first. */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        // mViews holds the root view of every added window in the order added. It is read
        // reflectively because WindowManagerGlobal is hidden, and it is reversed so the newest
        // window comes first.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = new ArrayList<View>((List<View>) views.get(instance));
        Collections.reverse(windows);
        return windows;
    }

    /** Draws the top screen and the windows in front of it, each at its place on the screen. */
    private void shot(String file) throws Exception {
        View base = top().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        Collections.reverse(windows);
        // Windows behind the top screen's decor view are left out. If the decor is not found,
        // indexOf gives -1, which becomes 0, so every window is drawn.
        for (View window : windows.subList(Math.max(0, windows.indexOf(base)), windows.size())) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        print("saved " + file);
    }

    /** Text with each {sms PHONE}, {pic TARGET}, {udb ACCOUNT} replaced by that code. */
    private static String codes(String text) {
        Matcher m = Pattern.compile("\\{(sms|pic|udb) ([^}]+)\\}").matcher(text);
        StringBuffer done = new StringBuffer();
        while (m.find()) {
            String code = "sms".equals(m.group(1)) ? server.lastSmsCode(m.group(2))
                    : "pic".equals(m.group(1)) ? server.lastPicCode(m.group(2)) : server.lastUdbCode(m.group(2));
            // String.valueOf turns a code the server never sent into the text "null", so the step
            // goes on instead of failing.
            m.appendReplacement(done, String.valueOf(code));
        }
        return m.appendTail(done).toString();
    }

    private static View firstEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown in view, joined by " | ". */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.isShown() ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    all.append(all.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return all.toString();
    }

    private static String describe(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent.getAction());
        StringBuilder text = new StringBuilder(name.substring(name.lastIndexOf('.') + 1));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return text.toString();
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    private boolean print(String text) {
        out.add(text);
        System.out.println("  " + text);
        return true;
    }

    /** As on a device, a removed window's views drop their view animations (Robolectric would end them). */
    private static final View.OnAttachStateChangeListener DROP_ANIMATIONS = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            view.clearAnimation();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                onViewDetachedFromWindow(((ViewGroup) view).getChildAt(i));
            }
        }
    };
}
