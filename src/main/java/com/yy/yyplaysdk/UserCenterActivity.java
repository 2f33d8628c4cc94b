/*
 * Hosts the user centre: a tab bar chosen by orientation, and a fragment page that is replaced on
 * each tab change. The account tab's page depends on AccountTabInfo.viewOrder, which this screen
 * observes, so a change redraws that page while the account tab is selected; closing the screen
 * resets viewOrder to 0.
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;

/**
 * User centre: the tab view for the orientation in the middle, the selected tab's page in its
 * container. Extras: "intent_key_id" (appId), "_is_portrait", "tag" (the tab to open, a TabConfig
 * tag). The account tab's page follows AccountTabInfo.viewOrder.
 */
public class UserCenterActivity extends Activity {
    private String appId;
    private boolean portrait;
    private TabBarView tabView;
    private TabConfig.TabInfo currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getIntent().getStringExtra("intent_key_id");
        // Without the extra, the landscape tab view is used.
        portrait = getIntent().getBooleanExtra(BaseFragment.IS_PORTRAIT_KEY, false);
        // An unknown game closes the screen before tabView is made, so onDestroy skips the
        // unbinding and the viewOrder reset.
        if (GameAppObject.findByAppId(appId) == null) {
            finish();
            return;
        }
        RelativeLayout root = new RelativeLayout(this);
        // A translucent black backdrop behind the tab view.
        root.setBackgroundColor(0x99000000);
        tabView = portrait ? new PortraitFloatBundleTabView(this) : new FloatBundleTabView(this);
        root.addView(tabView, tabView.createLayoutParams());
        setContentView(root);

        tabView.setIndicatorSelectListener(new TabBarView.IndicatorSelectListener() {
            @Override
            public void onSelect(TabConfig.TabInfo tabInfo) {
                selectTab(tabInfo);
            }
        });
        // Bound before the first selectTab, so any viewOrder change from then on redraws the
        // account page.
        KvoEvent.bind(TabConfig.ACCOUNT_TAB, TabConfig.AccountTabInfo.KEY_VIEW_ORDER, this, "onViewOrderChanged");

        TabConfig.TabInfo tab = TabConfig.TABS_BY_TAG.get(getIntent().getStringExtra("tag"));
        // A missing or unknown "tag" opens the account tab.
        selectTab(tab != null ? tab : TabConfig.ACCOUNT_TAB);
    }

    @Override
    protected void onDestroy() {
        if (tabView != null) {
            KvoEvent.unbind(TabConfig.ACCOUNT_TAB, TabConfig.AccountTabInfo.KEY_VIEW_ORDER, this, "onViewOrderChanged");
            // The next opening of the account tab starts on its first page.
            ((TabConfig.AccountTabInfo) TabConfig.ACCOUNT_TAB).viewOrder = 0;
        }
        super.onDestroy();
    }

    @KvoAnnotation(name = TabConfig.AccountTabInfo.KEY_VIEW_ORDER, targetClass = TabConfig.AccountTabInfo.class, thread = 1)
    public void onViewOrderChanged(KvoEvent.ChangeEvent event) {
        // Ignored unless the account tab is shown; the new order is read when that tab is next
        // selected.
        if (currentTab == TabConfig.ACCOUNT_TAB && !isFinishing()) {
            showPage(accountPage());
        }
    }

    private void selectTab(TabConfig.TabInfo tab) {
        // A null tab is ignored, so the current tab stays selected.
        if (tab == null) {
            return;
        }
        if (currentTab != null) {
            // Reselecting the same tab also runs unselect then select and builds a new page.
            tabView.onTabUnselected(currentTab);
        }
        currentTab = tab;
        tabView.onTabSelected(tab);
        showPage(tab == TabConfig.ACCOUNT_TAB ? accountPage() : tab.fragmentClass);
    }

    private Class<? extends Fragment> accountPage() {
        TabConfig.AccountTabInfo tab = (TabConfig.AccountTabInfo) TabConfig.ACCOUNT_TAB;
        switch (tab.viewOrder) {
            case TabConfig.AccountTabInfo.ORDER_CHANGE_PASSWORD:
                return tab.changePasswordFragment;
            case TabConfig.AccountTabInfo.ORDER_BIND_PHONE:
                return tab.bindPhoneFragment;
            case TabConfig.AccountTabInfo.ORDER_REAL_NAME:
                return tab.realNameFragment;
            case TabConfig.AccountTabInfo.ORDER_BOUND_PHONE:
                return tab.boundPhoneFragment;
            default:
                // Any viewOrder that matches none of the four constants shows the account tab's
                // default fragment.
                return tab.fragmentClass;
        }
    }

    private void showPage(Class<? extends Fragment> pageClass) {
        Bundle args = new Bundle();
        args.putString("intent_key_id", appId);
        args.putBoolean(BaseFragment.IS_PORTRAIT_KEY, portrait);
        // A new fragment is made each time, with the appId and orientation as arguments.
        Fragment page = Fragment.instantiate(this, pageClass.getName(), args);
        // commit is asynchronous, so the page appears after the current main-thread work.
        getFragmentManager().beginTransaction().replace(tabView.getFragmentContainerId(), page).commit();
    }
}
