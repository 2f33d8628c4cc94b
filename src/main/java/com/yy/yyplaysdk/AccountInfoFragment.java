/*
 * Shows the signed-in account's name, uid and avatar, and offers change-password, bind-phone,
 * real-name and logout actions. onViewReady binds the views, hides the three action rows and calls
 * showAccountInfo, which reads the session's login item and shows rows according to the account
 * kind and login platform. Real-name data is cached in the session: checkRealName fetches it only
 * when it is missing, and showRealNameStatus decides whether its row is shown. All clicks go
 * through one shared listener. Sub-pages are reached by setting the account tab's viewOrder value,
 * and logout finishes the hosting activity.
 */
package com.yy.yyplaysdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.yy.yyplaysdk.loginregister.browser.WebWindow;
import com.yy.yyplaysdk.model.RealNameAuthInfoModel;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.ui.CircleImageView;

import java.io.IOException;

import okhttp3.Request;

public class AccountInfoFragment extends BaseFragment {
    /**
     * Static, so the tap count carries over between instances of this fragment and is reset only
     * when the debug dialog opens.
     */
    private static int clickCount = 0;
    private CircleImageView avatarView;
    private TextView nickView;
    private TextView idView;
    private TextView bindPhoneTipView;
    private Button logoutButton;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout bindPhoneLayout;
    private RelativeLayout realNameLayout;
    private TextView versionView;

    @Override
    protected String getTitle() {
        return getString(ResourceUtil.getStringId("ypd_account"));
    }

    @Override
    protected int getLayoutId() {
        // Portrait and landscape use separate layouts, and both must contain every id looked up in
        // onViewReady.
        return portrait ? ResourceUtil.getLayoutId("ypd_fragment_account_info_portrait") : ResourceUtil.getLayoutId("ypd_fragment_account_info");
    }

    @Override
    protected void onViewReady() {
        avatarView = (CircleImageView) rootView.findViewById(ResourceUtil.getId("ypd_iv_account_info_icon"));
        nickView = (TextView) rootView.findViewById(ResourceUtil.getId("ypd_tv_account_info_nick"));
        idView = (TextView) rootView.findViewById(ResourceUtil.getId("ypd_tv_account_info_id"));
        logoutButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_account_info_logout"));
        bindPhoneTipView = (TextView) rootView.findViewById(ResourceUtil.getId("ypd_tv_account_info_bind_phone_tip"));
        changePasswordLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getId("ypd_rl_account_info_change_password"));
        bindPhoneLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getId("ypd_rl_account_info_bind_phone"));
        realNameLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getId("ypd_rl_account_info_real_name"));
        versionView = (TextView) rootView.findViewById(ResourceUtil.getId("ypd_tv_version"));
        // Hidden until showAccountInfo() and the real-name check decide; they stay hidden if the
        // activity is gone or there is no session.
        bindPhoneLayout.setVisibility(View.GONE);
        changePasswordLayout.setVisibility(View.GONE);
        realNameLayout.setVisibility(View.GONE);

        bindPhoneLayout.setOnClickListener(clickListener);
        changePasswordLayout.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
        realNameLayout.setOnClickListener(clickListener);
        versionView.setOnClickListener(clickListener);

        showAccountInfo();
    }

    /**
     * Fills the header from session.getLoginItem() and sets row visibility. With no activity, a
     * finishing activity, no session or no login item it returns early, so the rows stay hidden
     * and the version text is left as the layout set it.
     */
    private void showAccountInfo() {
        if (null == getActivity() || getActivity().isFinishing() || null == session) {
            return;
        }

        final JLoginHistoryItem userInfo = session.getLoginItem();

        if (null != userInfo) {
            nickView.setText(userInfo.account);
            idView.setText(String.valueOf(userInfo.uid));

            // The avatar is loaded only when logo is non-empty. The same drawable serves as
            // placeholder and error image, so a failed load still shows the default icon.
            if (!TextUtils.isEmpty(userInfo.logo)) {
                int icon = ResourceUtil.getDrawableId("ypd_fragment_account_info_icon");
                Picasso.with(getActivity()).load(BaseApiClient.resolveUrl(userInfo.logo))
                        .placeholder(icon).error(icon).into(avatarView);
            }

            // Phone binding and password change are offered only for own accounts whose
            // loginPlatform is neither 103 nor 105. The other branches set GONE explicitly, so a
            // repeated call can hide rows that were shown earlier.
            if(isOwnAccount()){
                if(103 != userInfo.loginPlatform && 105 != userInfo.loginPlatform) {
                    //bind phone
                    bindPhoneLayout.setVisibility(View.VISIBLE);
                    changePasswordLayout.setVisibility(View.VISIBLE);

                    // The tip text reflects whether the login item already carries a mobile
                    // number.
                    if (!TextUtils.isEmpty(userInfo.mobile)) {
                        bindPhoneTipView.setText(getActivity().getString(ResourceUtil.getStringId("ypd_account_info_binded")));
                    } else {
                        bindPhoneTipView.setText(getActivity().getString(ResourceUtil.getStringId("ypd_account_info_bind_phone_tip")));
                    }
                }else{
                    bindPhoneLayout.setVisibility(View.GONE);
                    changePasswordLayout.setVisibility(View.GONE);
                }
            }else{
                bindPhoneLayout.setVisibility(View.GONE);
                changePasswordLayout.setVisibility(View.GONE);
            }

            //realName
            checkRealName(userInfo, false);

            // Set only inside the login-item branch, after the silent real-name check has been
            // started.
            versionView.setText("版本号: " + VersionUtils.getVersionName());
        }
    }

    /**
     * Uses the real-name info cached in the session when present; otherwise queries GameApi and
     * caches the data for later calls. isForce is true only for a tap on the real-name row
     * (onRealName) and false for the check from showAccountInfo. Only a forced check shows the
     * wait dialog, toasts errors and navigates to another page.
     */
    private void checkRealName(JLoginHistoryItem userInfo, boolean isForce) {
        if(null != session.getRealNameAuthInfo()) {
            showRealNameStatus(isForce);
        } else {
            if (isForce) {
                WaitDialogManager.getInstance().show(getActivity(), "正在查询，请稍候...");
            }
            // The callbacks capture isForce. Each callback path dismisses the wait dialog, even on
            // a silent check where none was shown.
            new GameApi().queryRealNameInfo(userId, userInfo.uid, new JsonApiCallback(RealNameAuthInfoModel.class) {
                @Override
                public void onFailure(Request request, IOException e) {
                    WaitDialogManager.getInstance().dismissDialog();
                    if (isForce) {
                        MessageToast.show(SdkContext.context.getString(ResourceUtil.getStringId("ypd_net_timeout")));
                    }
                }

                @Override
                public void onResponse(Object response) {
                    WaitDialogManager.getInstance().dismissDialog();
                    final RealNameAuthInfoModel model = (RealNameAuthInfoModel) response;
                    if (null != model && null != model.getData()) {
                        session.setRealNameAuthInfo(model.getData());
                        showRealNameStatus(isForce);
                    } else {
                        // A response without data is handled like a network failure.
                        onFailure(null, null);
                    }
                }

                @Override
                public void onReceivedError(int errorCode, String errorMessage, String body) {
                    WaitDialogManager.getInstance().dismissDialog();
                    // On a forced check, error -650 still opens the real-name page instead of
                    // showing a toast. On a silent check every error is ignored and the row stays
                    // hidden.
                    if(errorCode == -650){
                        if (isForce) {
                            TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG).setValue("viewOrder", TabConfig.AccountTabInfo.ORDER_REAL_NAME);
                        }
                    }else {
                        if (isForce) {
                            MessageToast.show(errorMessage);
                        }
                    }
                }
            });
        }
    }

    /**
     * Precondition: the session's real-name info is non-null, which both call sites in
     * checkRealName ensure. getIsAuto() == 0 hides the row and any other value shows it. On a
     * forced check, auth status 0, 1 or 2 moves to the real-name page (status 2 shows a toast
     * first); any other status stays on this page.
     */
    private void showRealNameStatus(boolean isForceCheck) {
        if (session.getRealNameAuthInfo().getIsAuto() == 0) {
            realNameLayout.setVisibility(View.GONE);
        } else {
            realNameLayout.setVisibility(View.VISIBLE);
            if (isForceCheck) {
                switch (session.getRealNameAuthInfo().getAuthStatus()) {
                    case 0:
                        TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG).setValue("viewOrder", TabConfig.AccountTabInfo.ORDER_REAL_NAME);
                        break;
                    case 1:
                        TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG).setValue("viewOrder", TabConfig.AccountTabInfo.ORDER_REAL_NAME);
                        break;
                    case 2:
                        MessageToast.show("实名认证审核失败");
                        TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG).setValue("viewOrder", TabConfig.AccountTabInfo.ORDER_REAL_NAME);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * One listener shared by all five clickable views, which dispatches by comparing view
     * identity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (changePasswordLayout == v) {
                onChangePassword();
            } else if (bindPhoneLayout == v) {
                onBindPhone();
            } else if (realNameLayout == v) {
                onRealName();
            } else if (logoutButton == v) {
                onLogout();
            } else if (versionView == v) {
                onVersionClick();
            }
        }
    };

    /**
     * Own accounts get the in-SDK change-password page; otherwise a WebWindow opens a fixed web
     * page. showAccountInfo makes this row visible only for own accounts.
     */
    private void onChangePassword() {
        if(isOwnAccount()) {
            TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG).setValue("viewOrder", TabConfig.AccountTabInfo.ORDER_CHANGE_PASSWORD);
        }else{
            WebWindow.open(getActivity(), userId, "https://account.example/p/pwd/fgt/m/index.do?appid=YOUR_APP_ID");
        }
    }

    /**
     * Picks the bound-phone page when the login item already has a mobile number and the bind page
     * when it has none. Does nothing for accounts that are not own.
     */
    private void onBindPhone() {
        if(isOwnAccount()) {
            if (!TextUtils.isEmpty(session.getLoginItem().mobile)) {
                TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG).setValue("viewOrder", TabConfig.AccountTabInfo.ORDER_BOUND_PHONE);
            } else {
                TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG).setValue("viewOrder", TabConfig.AccountTabInfo.ORDER_BIND_PHONE);
            }
        }
    }

    private void onRealName() {
        checkRealName(session.getLoginItem(), true);
    }

    /**
     * Each tap counts. On the 11th tap the count goes from 10 to 11, passes > 10, is reset to 0,
     * and a dialog opens with the app id, package name, version name, version code and channel
     * formatted into ypd_debug_info and rendered as HTML.
     */
    private void onVersionClick() {
        clickCount++;

        if (clickCount > 10) {
            clickCount = 0;

            String debugMsg = String.format(getString(ResourceUtil.getStringId("ypd_debug_info")), session.getAppId(), session.getAppData().packageName, session.getAppData().versionName, session.getAppData().versionCode, session.getAppData().channel);
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage(Html.fromHtml(debugMsg))
                    .setNegativeButton(ResourceUtil.getStringId("ypd_cancel"), null)
                    .show();
        }
    }

    /**
     * Asks for confirmation first; the cancel button does nothing.
     */
    private void onLogout() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("退出登录后,将没有该账号登录记录\n(不会删除账号本身信息)")
                .setNegativeButton(ResourceUtil.getStringId("ypd_cancel"), null)
                .setPositiveButton(ResourceUtil.getStringId("ypd_sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Own accounts use removeLoginRecord and others use clearLoginRecord, both
                        // keyed by userId. The activity is finished in either case.
                        if(isOwnAccount()){
                            AccountManager.getInstance().removeLoginRecord(userId);
                        }else{
                            AccountManager.getInstance().clearLoginRecord(userId);
                        }

                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * Decided only by the session's package name: any package that ChannelHelper.isYyPrefixed
     * accepts counts as not own.
     */
    private boolean isOwnAccount(){
        final String packageName = session.getAppData().packageName;
        return !ChannelHelper.isYyPrefixed(packageName);
    }
}
