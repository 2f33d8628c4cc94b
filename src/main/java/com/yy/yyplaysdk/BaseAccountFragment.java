/*
 * Shared base for the account screens. onCreate finds the session from the fragment arguments, and
 * onAttach takes the host activity as the FragmentNavigator. onCreateView inflates the subclass
 * layout, wires the optional bottom entries and the logo, and calls initContent only when a
 * session was found. Subclasses supply getLayoutId and isBackVisible and override initContent to
 * bind their own views, so rootView and backButton are already set by then. The navigator lives
 * from attach to detach, and clicks that switch between these screens go through it; the hidden
 * flag is saved with the instance state and applied again on re-creation.
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Abstract base class for all account Fragment classes, to provide
 * default UI elements and event handling.
 * - Define some standard button click handler
 * - Take care of UI setup for common views
 */
public abstract class BaseAccountFragment extends Fragment {
    /**
     * Bundle key under which onSaveInstanceState stores isHidden() and onCreate reads it back.
     */
    private static final String KEY_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    /**
     * Looked up by appId in onCreate. When it is null the host activity is finished and
     * onCreateView skips initContent.
     */
    protected GameAppObject session;
    /**
     * Assigned in onAttach and set to null in onDetach, so the click handlers that call it depend
     * on the fragment being attached.
     */
    protected FragmentNavigator navigator;
    protected String appId;
    /**
     * Read from the "_is_portrait" argument; subclasses use it to pick the vertical or horizontal
     * layout, and setupCommonViews uses it to pick the logo.
     */
    protected boolean isPortrait;

    @Nullable
    protected RelativeLayout accountLoginLayout;
    @Nullable
    protected RelativeLayout accountRegisterLayout;
    @Nullable
    protected LinearLayout visitorLayout;
    @Nullable
    protected View phoneRegisterLayout;
    @Nullable
    protected ImageView backButton;
    protected View rootView;

    @Nullable
    protected ImageView gameIconView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation, because both the app id and the orientation flag
        // are read from them here.
        appId = getArguments().getString("intent_key_id");
        session = GameAppObject.findByAppId(appId);
        isPortrait = getArguments().getBoolean("_is_portrait");
        // Finishing the activity does not end this method; onCreateView repeats the same null
        // check before calling initContent.
        if (session == null) {
            getActivity().finish();
        }
        // On re-creation the saved hidden flag is applied again with an explicit hide or show
        // transaction, so the fragment returns with the visibility it had when it was saved.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(KEY_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Common views are bound before initContent, so subclasses can use backButton and the
        // bottom layouts inside it.
        setupCommonViews();
        if (session != null) {
            initContent();
        }

        return rootView;
    }

    /**
     * On API 23 and later the platform calls this overload. If the host does not implement
     * FragmentNavigator, it fails right away with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

            // 确认activity实现了这个接口
            if (!(context instanceof FragmentNavigator)) {
                throw new RuntimeException(context.toString()
                        + " must implement IFragmentInterface");
            }
            navigator = (FragmentNavigator) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigator = null;
    }

    /**
     * Older platforms call only this overload. On API 23 and later it is reached through
     * super.onAttach(context) above, and the version check keeps the navigator check and
     * assignment from running a second time there.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!(activity instanceof FragmentNavigator)) {
                throw new RuntimeException(activity.toString()
                        + " must implement ABC_Listener");
            }
            navigator = (FragmentNavigator) activity;
        }
    }


    /**
     * backButton is used without a null check, so every layout must contain it. The login,
     * register, phone-register and visitor entries and the game icon are optional, and each gets a
     * listener or an image only when the layout holds that id.
     */
    private void setupCommonViews() {
        backButton = (ImageView) rootView.findViewById(ResourceUtil.getId("ypd_iv_back"));
        backButton.setVisibility(isBackVisible() ? View.VISIBLE : View.GONE);

        accountLoginLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getId("ypd_bottom_account_login"));
        if (accountLoginLayout != null) {
            accountLoginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigator.navigateTo(LoginFragment.class);
                }
            });
        }

        accountRegisterLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getId("ypd_bottom_account_register"));
        if (accountRegisterLayout != null) {
            accountRegisterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkStatistics.clickAccountRegisterButton();
                    navigator.navigateTo(RegisterFragment.class);
                }
            });
        }

        // Unlike the other entries, phone register does not use the navigator; it starts an action
        // through ActionLauncher with this appId and 0L.
        phoneRegisterLayout = rootView.findViewById(ResourceUtil.getId("ypd_bottom_phone_register"));
        if (phoneRegisterLayout != null) {
            phoneRegisterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkStatistics.clickPhoneRegisterButton();
                    ActionLauncher.launchPhoneRegister(appId, 0L);
                }
            });
        }

        visitorLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getId("ypd_bottom_visitor"));
        if (visitorLayout != null) {
            visitorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkStatistics.clickOneKeyLogin();
                    navigator.navigateTo(VisitorLoginFragment.class);
                }
            });
        }

        gameIconView = (ImageView) rootView.findViewById(ResourceUtil.getId("ypd_iv_gameicon_img"));
        // The logo needs the session's package name, so it is skipped without a session. Packages
        // that pass ChannelHelper.isYyPrefixed get the bear logo centered, and all others get the
        // SDK logo cropped, each in a portrait or landscape variant chosen by isPortrait.
        if (gameIconView != null && session != null) {
            if (ChannelHelper.isYyPrefixed(session.getAppData().packageName)) {
                gameIconView.setScaleType(ImageView.ScaleType.CENTER);
                gameIconView.setImageResource(isPortrait ? ResourceUtil.getDrawableId("ypd_yy_bear_logo_protrait") : ResourceUtil.getDrawableId("ypd_yy_bear_logo"));
            } else {
                gameIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                gameIconView.setImageResource(isPortrait ? ResourceUtil.getDrawableId("ypd_yyplaysdk_logo_vertical") : ResourceUtil.getDrawableId("ypd_yyplaysdk_logo_horizon"));
            }
        }
    }

    /**
     * Decides whether setupCommonViews makes the back button VISIBLE or GONE.
     */
    protected abstract boolean isBackVisible();

    /**
     * 获得需要显示的view的Layout
     */
    protected abstract int getLayoutId();

    /**
     * Initializes the page content after the views are inflated, if the session exists.
     */
    protected void initContent() {
    }
}
