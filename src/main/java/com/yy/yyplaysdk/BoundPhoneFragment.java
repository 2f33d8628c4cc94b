/*
 * Shows the mobile number stored on the session's login item, and opens customer service for this
 * user and uid when its link is tapped.
 */
package com.yy.yyplaysdk;

import android.view.View;
import android.widget.TextView;

public class BoundPhoneFragment extends BaseFragment{
    private TextView phoneView;
    private TextView customerServiceView;

    @Override
    protected String getTitle() {
        return getString(ResourceUtil.getStringId("ypd_account_info_bind_phone"));
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId("ypd_fragment_binded_mobile");
    }

    @Override
    protected void onViewReady() {
        phoneView = (TextView)rootView.findViewById(ResourceUtil.getId("ypd_tv_bind_mobile_phone"));
        customerServiceView = (TextView)rootView.findViewById(ResourceUtil.getId("ypd_tv_bind_mobile_customer_service"));

        // AccountInfoFragment routes here only when this mobile value is non-empty.
        phoneView.setText(session.getLoginItem().mobile);

        customerServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionLauncher.openCustomerService(userId, session.getLoginItem().uid);
            }
        });
    }
}
