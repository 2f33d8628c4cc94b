/*
 * Static table of the user center's tabs: account, announcement and help. Each tag is the toString
 * of the tab's fragment class. The static block fills each TabInfo with a title and indicator
 * backgrounds for normal and pressed states in landscape and portrait variants. Each tab is then
 * added to TABS in the order account, announcement, help, and to TABS_BY_TAG for lookup. These
 * tags are the section strings that FloatItem passes to PageLauncher.openUserCenter.
 */
package com.yy.yyplaysdk;

import android.app.Fragment;

import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabConfig {
    /**
     * Class.toString gives "class " followed by the fully qualified name, so each fragment class
     * yields a distinct tag.
     */
    public static final String ACCOUNT_TAG = AccountInfoFragment.class.toString();
    public static final String ANNOUNCEMENT_TAG = AnnouncementFragment.class.toString();
    public static final String HELP_TAG = HelpFragment.class.toString();

    /** The tags of the account tab's sub-pages, matching the fragment fields of AccountTabInfo. */
    public static final String CHANGE_PASSWORD_TAG = ChangePasswordFragment.class.toString();
    public static final String BIND_PHONE_TAG = BindPhoneFragment.class.toString();
    public static final String REAL_NAME_TAG = RealNameFragment.class.toString();
    public static final String BOUND_PHONE_TAG = BoundPhoneFragment.class.toString();

    /**
     * The capacity of 5 is only a sizing hint; the static block adds three tabs.
     */
    public static final List<TabInfo> TABS = new ArrayList<TabInfo>(5);
    /**
     * Keyed by the tags above; a tag without a tab returns null from get.
     */
    public static final Map<String, TabInfo> TABS_BY_TAG = new HashMap<String, TabInfo>(5);

    public static final TabInfo ACCOUNT_TAB;
    public static final TabInfo ANNOUNCEMENT_TAB;
    public static final TabInfo HELP_TAB;

    static {
        // The account tab is an AccountTabInfo, so it also carries the sub-page fragment classes
        // and viewOrder.
        ACCOUNT_TAB = new AccountTabInfo(ACCOUNT_TAG);
        ACCOUNT_TAB.titleResId = ResourceUtil.getStringId("ypd_account");
        ACCOUNT_TAB.backgroundNormal = ResourceUtil.getDrawableId("ypd_background_indicator_account_normal");
        ACCOUNT_TAB.backgroundPressed = ResourceUtil.getDrawableId("ypd_background_indicator_account_pressed");
        ACCOUNT_TAB.backgroundPortraitNormal = ResourceUtil.getDrawableId("ypd_background_indicator_account_portrait_normal");
        ACCOUNT_TAB.backgroundPortraitPressed = ResourceUtil.getDrawableId("ypd_background_indicator_account_portrait_pressed");
        ACCOUNT_TAB.fragmentClass = AccountInfoFragment.class;
        TABS.add(ACCOUNT_TAB);
        TABS_BY_TAG.put(ACCOUNT_TAG, ACCOUNT_TAB);

        ANNOUNCEMENT_TAB = new TabInfo(ANNOUNCEMENT_TAG);
        ANNOUNCEMENT_TAB.titleResId = ResourceUtil.getStringId("ypd_announcement");
        ANNOUNCEMENT_TAB.backgroundNormal = ResourceUtil.getDrawableId("ypd_background_indicator_announcement_normal");
        ANNOUNCEMENT_TAB.backgroundPressed = ResourceUtil.getDrawableId("ypd_background_indicator_announcement_pressed");
        ANNOUNCEMENT_TAB.backgroundPortraitNormal = ResourceUtil.getDrawableId("ypd_background_indicator_announcement_portrait_normal");
        ANNOUNCEMENT_TAB.backgroundPortraitPressed = ResourceUtil.getDrawableId("ypd_background_indicator_announcement_portrait_pressed");
        ANNOUNCEMENT_TAB.fragmentClass = AnnouncementFragment.class;
        TABS.add(ANNOUNCEMENT_TAB);
        TABS_BY_TAG.put(ANNOUNCEMENT_TAG, ANNOUNCEMENT_TAB);

        HELP_TAB = new TabInfo(HELP_TAG);
        HELP_TAB.titleResId = ResourceUtil.getStringId("ypd_help");
        HELP_TAB.backgroundNormal = ResourceUtil.getDrawableId("ypd_background_indicator_help_normal");
        HELP_TAB.backgroundPressed = ResourceUtil.getDrawableId("ypd_background_indicator_help_pressed");
        HELP_TAB.backgroundPortraitNormal = ResourceUtil.getDrawableId("ypd_background_indicator_help_portrait_normal");
        HELP_TAB.backgroundPortraitPressed = ResourceUtil.getDrawableId("ypd_background_indicator_help_portrait_pressed");
        HELP_TAB.fragmentClass = HelpFragment.class;
        TABS.add(HELP_TAB);
        TABS_BY_TAG.put(HELP_TAG, HELP_TAB);
    }

    /**
     * Extends KvoObject, which the annotated viewOrder field of AccountTabInfo relies on.
     */
    public static class TabInfo extends KvoEvent.KvoObject {
        public int titleResId;
        public int backgroundNormal;
        public int backgroundPressed;
        public int backgroundPortraitNormal;
        public int backgroundPortraitPressed;
        /**
         * The fragment class for this tab, using the platform android.app.Fragment type.
         */
        public Class<? extends Fragment> fragmentClass;
        public String tag;

        public TabInfo(String _tag) {
            tag = _tag;
        }
    }

    /**
     * The ORDER_ constants number the four sub-pages from 1 to 4, leaving 0, the field default,
     * for none of them. viewOrder is annotated under KEY_VIEW_ORDER so that KvoEvent can report
     * changes to it.
     */
    public static class AccountTabInfo extends TabInfo {
        public static final int ORDER_CHANGE_PASSWORD = 1;
        public static final int ORDER_BIND_PHONE = 2;
        public static final int ORDER_REAL_NAME = 3;
        public static final int ORDER_BOUND_PHONE = 4;


        public static final String KEY_VIEW_ORDER = "viewOrder";

        /**
         * These are instance fields, not constants, so each sub-page's fragment class can be
         * replaced on this object.
         */
        public Class<? extends Fragment> changePasswordFragment = ChangePasswordFragment.class;
        public Class<? extends Fragment> bindPhoneFragment = BindPhoneFragment.class;
        public Class<? extends Fragment> realNameFragment = RealNameFragment.class;
        public Class<? extends Fragment> boundPhoneFragment = BoundPhoneFragment.class;

        @KvoAnnotation(name = KEY_VIEW_ORDER)
        public int viewOrder;

        public AccountTabInfo(String _tag) {
            super(_tag);
        }
    }
}
