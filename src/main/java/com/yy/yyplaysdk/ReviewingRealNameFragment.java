/*
 * Screen shown while a real-name submission is under review. It binds a name text view and a
 * customer-service text view, using one layout for both orientations. Unlike the other account
 * screens, it never makes the back button visible.
 */
package com.yy.yyplaysdk;

import android.view.View;
import android.widget.TextView;

public class ReviewingRealNameFragment extends BaseFragment {

  TextView reviewingNameText;
  TextView customerServiceText;

  @Override protected String getTitle() {
    return getString(ResourceUtil.getStringId("ypd_account_info_real_name"));
  }

  @Override protected int getLayoutId() {
    return ResourceUtil.getLayoutId("ypd_fragment_reviewing_realname");
  }

  @Override protected void onViewReady() {
    reviewingNameText = (TextView) rootView.findViewById(ResourceUtil.getId("ypd_tv_reviewing_name"));

    customerServiceText =
        (TextView) rootView.findViewById(ResourceUtil.getId("ypd_tv_reviewing_customer_service"));

    customerServiceText.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
      }
    });
  }
}
