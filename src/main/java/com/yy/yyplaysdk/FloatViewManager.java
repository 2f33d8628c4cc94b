/*
 * Owns the floating icon window and its pop-up menu window for the game app that AppManager
 * reports as current. It follows AppManager's currentApp and, through it, that app's loginItem: a
 * login shows the icon, a cleared login hides it, and a change to no app hides it. The icon
 * position lives in windowParams and is mirrored into the app's JAppData, where Integer.MAX_VALUE
 * in both coordinates marks a position never saved. The view type, the permission guide and the
 * reminder switch are stored in ConfigStore as strings. showFloatView must run before
 * updatePosition or onFloatViewClick, because it creates the window manager, the params and the
 * float view that those methods use.
 */
package com.yy.yyplaysdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;
import com.yy.yyplaysdk.serversdk.module.DKeepMeRunnable;
import com.yy.yyplaysdk.serversdk.module.db.tables.JAppData;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;

import java.util.List;

public class FloatViewManager {
    public static final int VIEW_TYPE_DEFAULT = 0;
    public static final int VIEW_TYPE_SMALL = 1;
    public static final int VIEW_TYPE_HIDDEN = 2;

    private static final String KEY_FLOAT_VIEW_TYPE = "__key_float_view_type";
    private static final String KEY_FLOAT_PERMISSION_GUIDE = "__key_float_permission_guild";
    private static final String KEY_FLOAT_PERMISSION_REMIND = "__key_float_permission_remind";

    /**
     * Created eagerly when the class loads, so the KVO binding in the constructor exists from
     * first use.
     */
    private static FloatViewManager INSTANCE = new FloatViewManager();

    public static FloatViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * The vertical centre for the icon is half of a screen dimension minus the icon size.
     * DEFAULT_Y is used for portrait apps and when there is no app. Example: a dimension of 1080
     * and an icon of 120 give (1080 - 120) / 2 = 480.
     */
    public static final int DEFAULT_Y = (DialogHelper.screenWidth - FloatView.iconSize) / 2;
    public static final int DEFAULT_Y_LANDSCAPE = (DialogHelper.screenHeight - FloatView.iconSize) / 2;

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private FloatView floatView;
    private FloatMenuLayout menuView;
    private FloatMenuLayout menuViewAlt;

    private GameAppObject currentApp;
    /**
     * Holds one of the VIEW_TYPE_ constants; VIEW_TYPE_HIDDEN stops showFloatView from opening the
     * permission guide.
     */
    private int viewType;
    private String permissionGuide;
    private boolean remindPermission;
    /**
     * Reset only in the constructor, so the guide opens at most once for this singleton.
     */
    private int guideShownCount;

    private DKeepMeRunnable.Callback keepMeCallback;

    /**
     * floatAdded tracks whether floatView is attached, so addView and removeView each run only in
     * the matching state; menuShown does the same for the menu window.
     */
    private boolean floatAdded = false;
    private boolean menuShown = false;
    /**
     * Cached status bar height. A value of 0 means not yet measured, and it is reset to 0 whenever
     * the current app changes.
     */
    private int statusBarHeight = 0;

    /**
     * Follows AppManager's currentApp. Persisted settings are strings; the defaults are the
     * default view type, an empty guide and reminders on.
     */
    private FloatViewManager() {
        KvoEvent.bind(AppManager.getInstance(), "currentApp", this, "onCurrentAppChanged");
        viewType = Integer.valueOf(ConfigStore.get(KEY_FLOAT_VIEW_TYPE, String.valueOf(VIEW_TYPE_DEFAULT)));
        permissionGuide = ConfigStore.get(KEY_FLOAT_PERMISSION_GUIDE, "");
        remindPermission = Boolean.valueOf(ConfigStore.get(KEY_FLOAT_PERMISSION_REMIND, String.valueOf(true)));
        guideShownCount = 0;
    }

    /**
     * Shows the float view while the current app is in the foreground and hides it otherwise.
     */
    private void updateVisibility() {
        // floatAdded guards both branches, so repeated calls in an unchanged state do nothing.
        boolean isInForeground = !isBackground();
        if (isInForeground && !floatAdded) {
            showFloatView();
            Log.d("SdkFloatView", "state change show");
        } else if (!isInForeground && floatAdded) {
            hideFloatView();
            Log.d("SdkFloatView", "state change hide");
        }
    }

    /**
     * Finds the running process whose name equals the current app's package name. Only
     * IMPORTANCE_BACKGROUND counts as background, so a visible or service importance reports
     * foreground. Without an app or its data, the result is background.
     */
    public boolean isBackground() {
        if (currentApp == null || currentApp.getAppData() == null) {
            return true;
        }

        ActivityManager am = (ActivityManager) BaseController.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.processName.equals(currentApp.getAppData().packageName)) {
                if (processInfo.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.d("后台", processInfo.processName);
                    return true;
                }
                Log.d("前台", processInfo.processName);
                return false;
            }
        }
        // No process of the current app was found
        return false;
    }

    /**
     * Stored as a decimal string and read back by the constructor with Integer.valueOf. The value
     * is not checked against the VIEW_TYPE_ constants.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        ConfigStore.put(KEY_FLOAT_VIEW_TYPE, String.valueOf(this.viewType));
    }

    /**
     * A null guide clears only the in-memory value; the stored one stays and is read back on the next
     * start.
     */
    public void setGuildPermission(String guide) {
        permissionGuide = guide;
        if (permissionGuide != null) {
            ConfigStore.put(KEY_FLOAT_PERMISSION_GUIDE, permissionGuide);
        }
    }

    /**
     * Persists "false", so the constructor's Boolean.valueOf reads reminders as off after a
     * restart.
     */
    public void setNeverRemind() {
        remindPermission = false;
        ConfigStore.put(KEY_FLOAT_PERMISSION_REMIND, String.valueOf(remindPermission));
    }

    GameAppObject getCurrentApp() {
        return currentApp;
    }

    @KvoAnnotation(name = "currentApp", targetClass = AppModel.class, thread = 1)
    public void onCurrentAppChanged(KvoEvent.ChangeEvent event) {
        // Moves the loginItem binding from the old app's data to the new app's data, so only the
        // current app's login changes reach onLoginItemChanged. The status bar cache is cleared so
        // it is measured again.
        GameAppObject newApp = event.getNewValue(GameAppObject.class);
        // The same app object arriving again is ignored, which keeps bindings from being added
        // twice.
        if (newApp != currentApp) {
            if (currentApp != null) {
                KvoEvent.unbind(currentApp.getAppData(), "loginItem", this, "onLoginItemChanged");
            }

            currentApp = newApp;
            if (newApp != null) {
                KvoEvent.bind(newApp.getAppData(), "loginItem", this, "onLoginItemChanged");
            }

            statusBarHeight = 0;

            // Only a null app hides the icon here; a new non-null app is not shown until its login
            // changes.
            if (currentApp == null) {
                hideFloatView();
            }

            if (floatView != null) {
                floatView.onAppChange();
            }
        }
    }

    @KvoAnnotation(name = "loginItem", targetClass = AppModel.class, thread = 1)
    public void onLoginItemChanged(KvoEvent.ChangeEvent event) {
        // For the app bound in onCurrentAppChanged, a non-null login shows the icon and a null
        // login hides it.
        JLoginHistoryItem loginItem = event.getNewValue(JLoginHistoryItem.class);
        if (loginItem != null) {
            showFloatView();
        } else {
            hideFloatView();
        }
    }

    /**
     * Creates the window manager, the params and the float view on first use, applies the current
     * app's saved position, and attaches the view only once. It then calls
     * floatView.onSnapComplete.
     */
    public void showFloatView() {
        if (windowManager == null) {
            initWindowParams();
        }

        if (floatView == null) {
            floatView = new FloatView(BaseController.appContext);
        }

        // restorePosition runs before addView so a newly attached window opens at this app's saved
        // position, not the values left by the previous app.
        restorePosition();

        if (!floatAdded) {
            windowManager.addView(floatView, windowParams);
            floatAdded = true;
        }

        floatView.onSnapComplete();

        // Show the permission guide once per session unless the user turned it off
        if (remindPermission && guideShownCount == 0 && !TextUtils.isEmpty(permissionGuide) && viewType != VIEW_TYPE_HIDDEN){
            PageLauncher.openPermissionGuide(currentApp.getAppData().appId, 0L, permissionGuide);
            guideShownCount++;
        }
    }

    /**
     * Closes an open menu first so the menu window is not left behind without its icon. The icon
     * alpha is reset before removal, so the icon starts from that state when it is added again.
     */
    public void hideFloatView() {
        if (menuShown && menuView != null) {
            hideMenu();
        }

        if (floatAdded) {
            floatView.resetIconAlpha();
            windowManager.removeView(floatView);
            floatAdded = false;
        }
    }

    /**
     * Takes screen coordinates and turns y into a window offset by subtracting the status bar
     * height, which is measured lazily. Example: y = 300 with a 60 px status bar places the window
     * at y = 240. When the view is not attached, only windowParams changes, and showFloatView then
     * overwrites those values from the app's saved position.
     */
    public void updatePosition(int x, int y) {
        if (statusBarHeight == 0) {
            statusBarHeight = getStatusBarHeight();
        }

        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.x = x;
        windowParams.y = y - statusBarHeight;
        if (floatAdded) {
            windowManager.updateViewLayout(floatView, windowParams);
        }
    }

    /**
     * A click toggles the menu: the first click opens it in its own window and disables dragging
     * of the icon, the next one closes it. Nothing happens when there is no current app.
     */
    public void onFloatViewClick() {
        if (currentApp != null) {
            if (!menuShown) {
                menuShown = true;

                floatView.setDraggable(false);
                int[] location = new int[2];
                floatView.getLocationOnScreen(location);

                // isAtLeftEdge, read from windowParams.x, tells the menu which side it opens from.
                menuView = new FloatMenuLayout(floatView.getContext(), isAtLeftEdge());

                WindowManager.LayoutParams menuParams = new WindowManager.LayoutParams();
                menuParams.type = getWindowType();
                menuParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                menuParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                menuParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                menuParams.format = PixelFormat.RGBA_8888;
                menuParams.gravity = Gravity.LEFT | Gravity.TOP;
                // Open the menu on the side of the float view that has room
                if (location[0] < floatView.getWidth()) {
                    // Example: icon at x = 0 and 120 px wide, with a 6 px margin, gives a menu x
                    // of 0 + 120 + 6 = 126.
                    menuParams.x = location[0] + floatView.getWidth() + FloatItemView.ITEM_MARGIN;
                } else {
                    // The menu has to be measured before it is attached, because its width is
                    // needed to place it to the left of the icon.
                    DialogHelper.measureView(menuView);
                    menuParams.x = location[0] - menuView.getMeasuredWidth() - FloatItemView.ITEM_MARGIN;
                }
                // Uses the same screen-to-window conversion as updatePosition, then shifts the
                // menu 5 dip down.
                menuParams.y = location[1] - getStatusBarHeight() + DialogHelper.dipToPx(floatView.getContext(), 5);
                menuParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
                menuParams.windowAnimations = 0;

                windowManager.addView(menuView, menuParams);
            } else if (menuView != null) {
                closeMenu();
            }
        }
    }

    /**
     * Starts the menu's exit animation; this method itself neither removes the menu window nor
     * clears menuShown, which hideMenu does.
     */
    public void closeMenu() {
        floatView.onSnapComplete();
        menuView.animateOut();
    }

    /**
     * Requires menuView to be attached, which is why hideFloatView checks menuShown first. It also
     * re-enables dragging of the icon.
     */
    void hideMenu() {
        floatView.setDraggable(true);
        windowManager.removeView(menuView);
        menuShown = false;
    }

    /**
     * Builds the icon window params once: icon-sized, not focusable, with top-left gravity so x
     * and y are offsets from the top-left corner. The start position is saved right away, so
     * JAppData holds real coordinates instead of the unset marker.
     */
    private void initWindowParams() {
        windowManager = (WindowManager) BaseController.appContext.getSystemService(Context.WINDOW_SERVICE);

        windowParams = new WindowManager.LayoutParams();
        windowParams.type = getWindowType();
        windowParams.width = FloatView.iconSize;
        windowParams.height = FloatView.iconSize;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;

        int[] position = new int[2];
        computeInitialPosition(position);
        windowParams.x = position[0];
        windowParams.y = position[1];
        savePosition();

        windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        // The icon window uses the dialog animation, while the menu window is given none.
        windowParams.windowAnimations = android.R.style.Animation_Dialog;
    }

    /**
     * Fills position with {x, y}. With no app, x is 0 and y is DEFAULT_Y.
     */
    private void computeInitialPosition(int[] position) {
        if (currentApp == null) {
            position[0] = 0;
            position[1] = DEFAULT_Y;
        } else {
            JAppData appData = currentApp.getAppData();
            // Integer.MAX_VALUE in both coordinates means no position was saved yet
            if (appData.floatViewPosX == Integer.MAX_VALUE && appData.floatViewPosY == Integer.MAX_VALUE) {
                position[0] = 0;
                // Portrait and reverse portrait use DEFAULT_Y; every other orientation uses
                // DEFAULT_Y_LANDSCAPE.
                if (appData.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || appData.orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    position[1] = DEFAULT_Y;
                } else {
                    position[1] = DEFAULT_Y_LANDSCAPE;
                }
            } else {
                position[0] = appData.floatViewPosX;
                position[1] = appData.floatViewPosY;

                // For portrait apps the width and height are swapped before snapping and clamping,
                // so the bounds follow the app's orientation.
                int screenWidth = DialogHelper.screenWidth;
                int screenHeight = DialogHelper.screenHeight;
                if (appData.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || appData.orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    screenWidth = DialogHelper.screenHeight;
                    screenHeight = DialogHelper.screenWidth;
                }

                // Snap to the nearest horizontal edge
                if (position[0] <= (screenWidth - FloatView.iconSize) / 2) {
                    position[0] = 0;
                } else {
                    // Example: width 1920 and icon 120 give a threshold of (1920 - 120) / 2 = 900,
                    // so a saved x of 1000 snaps to 1800 and a saved x of 700 snaps to 0.
                    position[0] = screenWidth - FloatView.iconSize;
                }

                // y is clamped to the range 0 to screenHeight.
                if (position[1] < 0) {
                    position[1] = 0;
                } else if (position[1] > screenHeight) {
                    position[1] = screenHeight;
                }
            }
        }
    }

    /**
     * Copies the window's x and y into the app's data and persists it; with no app, nothing is
     * stored.
     */
    void savePosition() {
        if (currentApp != null) {
            JAppData appData = currentApp.getAppData();
            appData.floatViewPosX = windowParams.x;
            appData.floatViewPosY = windowParams.y;
            JAppData.save(appData);
        }
    }

    /**
     * Loads the current app's saved position into windowParams, falling back to
     * computeInitialPosition while both coordinates still hold the unset marker. With no app,
     * windowParams keeps its last values.
     */
    private void restorePosition() {
        if (currentApp != null) {
            JAppData appData = currentApp.getAppData();
            windowParams.x = appData.floatViewPosX;
            windowParams.y = appData.floatViewPosY;
            if (windowParams.x == Integer.MAX_VALUE && windowParams.y == Integer.MAX_VALUE) {
                int[] position = new int[2];
                computeInitialPosition(position);
                windowParams.x = position[0];
                windowParams.y = position[1];
            }

            if (floatAdded) {
                windowManager.updateViewLayout(floatView, windowParams);
            }
        }
    }

    /**
     * Takes the top of the visible display frame of floatView's window as the status bar height,
     * so floatView must exist and be attached to give a real value.
     */
    private int getStatusBarHeight() {
        View rootView = floatView.getRootView();

        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    private int getWindowType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    /**
     * True when the icon sits at x 0 or past the left edge.
     */
    boolean isAtLeftEdge() {
        return windowParams.x <= 0;
    }
}
