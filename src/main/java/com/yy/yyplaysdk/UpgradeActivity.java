/*
 * Screen for one game's upgrade, driven entirely by that game's UpgradeViewState. onCreate binds
 * each observed key to its handler, and every handler just calls render, which picks the view for
 * showView and swaps it into a single RelativeLayout. The buttons call the TinyUpgrade task for
 * the appId, whose progress comes back as state changes and so as new renders. onDestroy removes
 * the bindings in the same pairs.
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;
import com.yy.yyplaysdk.serversdk.module.TinyUpgrade;

/**
 * Shows the game's upgrade state (viewStates.upgrade): the checking text, the new-version prompt,
 * the download progress and the install prompt. Closes when show turns false.
 */
public class UpgradeActivity extends Activity {
    /**
     * Parallel arrays: KEYS[i] is bound to METHODS[i], so both must keep the same length and
     * order, and each method name must exist with a matching KvoAnnotation.
     */
    private static final String[] KEYS = {"show", "showView", "progressText", "description", "downloadRate", "install"};
    private static final String[] METHODS = {"onShowChanged", "onShowViewChanged", "onProgressTextChanged",
            "onDescriptionChanged", "onDownloadRateChanged", "onInstallChanged"};

    private String appId;
    private GameAppObject session;
    private UpgradeViewState state;
    private RelativeLayout root;
    private ProgressView checkingView;
    private UpgradeSelectView selectView;
    private UpgradeProgressView progressView;
    private InformationView installView;
    /** Set when the activity leaves with the install prompt showing, i.e. for the installer. */
    private boolean leftForInstall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getIntent().getStringExtra("intent_key_id");
        session = GameAppObject.findByAppId(appId);
        // With no game for the appId the screen finishes before state is set, which is why onPause
        // and onDestroy check state for null.
        if (session == null) {
            finish();
            return;
        }
        state = session.getViewStates().upgrade;
        root = new RelativeLayout(this);
        setContentView(root);
        for (int i = 0; i < KEYS.length; i++) {
            KvoEvent.bind(state, KEYS[i], this, METHODS[i]);
        }
        // Draws the current state once; after this, drawing happens only through the bound
        // handlers.
        render();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the installer: the app object decides what shows next.
        if (leftForInstall) {
            leftForInstall = false;
            // Passes state.appId, the upgrade id, not this activity's appId extra.
            session.onResumeView(state.appId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause while the install prompt shows sets the flag, not only a pause for the
        // installer.
        leftForInstall = state != null && state.showView == UpgradeViewState.VIEW_DONE;
    }

    @Override
    protected void onDestroy() {
        if (state != null) {
            for (int i = 0; i < KEYS.length; i++) {
                KvoEvent.unbind(state, KEYS[i], this, METHODS[i]);
            }
        }
        super.onDestroy();
    }

    /** The game waits for the upgrade's outcome, so back does not leave this screen. */
    @Override
    public void onBackPressed() {
    }

    /**
     * Like the five handlers below, it reads nothing from the event and redraws from the whole
     * state.
     */
    @KvoAnnotation(name = "show", targetClass = UpgradeViewState.class, thread = 1)
    public void onShowChanged(KvoEvent.ChangeEvent event) {
        render();
    }

    @KvoAnnotation(name = "showView", targetClass = UpgradeViewState.class, thread = 1)
    public void onShowViewChanged(KvoEvent.ChangeEvent event) {
        render();
    }

    @KvoAnnotation(name = "progressText", targetClass = UpgradeViewState.class, thread = 1)
    public void onProgressTextChanged(KvoEvent.ChangeEvent event) {
        render();
    }

    @KvoAnnotation(name = "description", targetClass = UpgradeViewState.class, thread = 1)
    public void onDescriptionChanged(KvoEvent.ChangeEvent event) {
        render();
    }

    @KvoAnnotation(name = "downloadRate", targetClass = UpgradeViewState.class, thread = 1)
    public void onDownloadRateChanged(KvoEvent.ChangeEvent event) {
        render();
    }

    @KvoAnnotation(name = "install", targetClass = UpgradeViewState.class, thread = 1)
    public void onInstallChanged(KvoEvent.ChangeEvent event) {
        render();
    }

    private void render() {
        // After finish, late state changes must not add views.
        if (isFinishing()) {
            return;
        }
        // show turning false closes the screen whatever view is set.
        if (!state.show) {
            finish();
            return;
        }
        switch (state.showView) {
            case UpgradeViewState.VIEW_CHECKING:
                showChecking();
                break;
            case UpgradeViewState.VIEW_NEW_VERSION:
                showSelect();
                break;
            case UpgradeViewState.VIEW_DOWNLOADING:
                showProgress();
                break;
            case UpgradeViewState.VIEW_DONE:
                showInstall();
                break;
            // Any other showView, such as 2, 3 or 5, keeps the view already shown.
            default:
                break;
        }
    }

    private void showChecking() {
        // Views are made once and reused; their text is refreshed on every render.
        if (checkingView == null) {
            checkingView = new ProgressView(this);
        }
        checkingView.setText(state.progressText);
        showOnly(checkingView, ProgressView.LAYOUT_PARAMS);
    }

    private void showSelect() {
        if (selectView == null) {
            selectView = new UpgradeSelectView(this);
            selectView.setConfirmText(getString(ResourceUtil.getStringId("ypd_update_now")));
            selectView.setCancelText(getString(ResourceUtil.getStringId("ypd_update_cancel")));
            // Listeners are attached only when the view is created, so each click looks up the
            // task afresh through TinyUpgrade.getTask.
            selectView.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TinyUpgrade.Task task = TinyUpgrade.getTask(appId);
                    if (task != null) {
                        // The progress view is shown before stage 4 starts, so the click gets
                        // feedback without waiting for a showView change.
                        showProgress();
                        task.runStage(4);
                    }
                }
            });
            selectView.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TinyUpgrade.Task task = TinyUpgrade.getTask(appId);
                    if (task == null) {
                        return;
                    }
                    // A forced update cannot be skipped: the game is told and the screen closes.
                    if (task.info.forceUpdate) {
                        session.onForceUpdateCanceled();
                        finish();
                    } else {
                        // Reported as a cancelled download, on which the game starts as it is.
                        task.cancel();
                    }
                }
            });
        }
        // versionCode and description fill the string's format arguments; a null description
        // becomes "" in the text.
        selectView.setText(getString(ResourceUtil.getStringId("ypd_upgrade_new_version"),
                state.versionCode, state.description == null ? "" : state.description));
        showOnly(selectView, centered());
    }

    private void showProgress() {
        if (progressView == null) {
            progressView = new UpgradeProgressView(this);
        }
        // Truncates: a rate of 0.456 gives 45, and 1.0 gives 100.
        int percent = (int) (state.downloadRate * 100);
        progressView.setText(getString(ResourceUtil.getStringId("ypd_doing_upgrade"), percent));
        progressView.setProgress(percent);
        showOnly(progressView, UpgradeProgressView.LAYOUT_PARAMS);
    }

    private void showInstall() {
        if (installView == null) {
            installView = new InformationView(this);
            installView.setText(getString(ResourceUtil.getStringId("ypd_upgrade_install_tip")));
            installView.setConfirmText(getString(ResourceUtil.getStringId("ypd_upgrade_install")));
            installView.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TinyUpgrade.Task task = TinyUpgrade.getTask(appId);
                    if (task != null) {
                        // Nothing happens if TinyUpgrade no longer has a task for the appId.
                        task.runStage(5);
                    }
                }
            });
        }
        showOnly(installView, centered());
    }

    private void showOnly(View view, RelativeLayout.LayoutParams params) {
        // A view already in root is left as it is, so repeated renders of the same view do not
        // remove it and add it again.
        if (view.getParent() == root) {
            return;
        }
        // Removing everything first keeps exactly one of the four views on screen.
        root.removeAllViews();
        root.addView(view, params);
    }

    private static RelativeLayout.LayoutParams centered() {
        // Same width as the progress view, with the height wrapping the content, centred in root.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UpgradeProgressView.LAYOUT_PARAMS.width,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }
}
