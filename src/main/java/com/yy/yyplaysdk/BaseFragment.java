/*
 * Base for the SDK's account screens. onCreate reads the id under "intent_key_id" and the
 * orientation flag from the arguments, then looks up the matching GameAppObject; if there is none,
 * it closes the host activity. onCreateView inflates the subclass layout, sets up the shared title
 * bar, and calls onViewReady only when a session was found. Subclasses supply getLayoutId and
 * getTitle, and can show the back button through getBackButton.
 */
package com.yy.yyplaysdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseFragment extends Fragment {

  protected GameAppObject session;
  protected String userId;
  protected boolean portrait;
  protected View rootView;
  private ImageView backButton;
  private ImageView closeButton;
  private TextView titleView;

  public final static String IS_PORTRAIT_KEY = "_is_portrait";

  /**
   * getArguments must be non-null. A missing "intent_key_id" gives a null id, and a missing
   * IS_PORTRAIT_KEY gives false. finish() only asks the activity to close, so onCreateView checks
   * session again before calling onViewReady.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    userId = args.getString("intent_key_id");
    session = GameAppObject.findByAppId(userId);
    portrait = getArguments().getBoolean(IS_PORTRAIT_KEY);
    if (session == null) {
      getActivity().finish();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    rootView = inflater.inflate(getLayoutId(), container, false);
    initTitleBar();

    if (session != null) {
      onViewReady();
    }
    return rootView;
  }

  /**
   * Every subclass layout must contain these three ids, or the casts or listener calls fail on
   * null. Close ends the whole activity. The back button gets no listener or visibility here;
   * subclasses set those.
   */
  private void initTitleBar() {

    backButton = (ImageView) rootView.findViewById(ResourceUtil.getId("ypd_vfbvtb_back"));
    closeButton = (ImageView) rootView.findViewById(ResourceUtil.getId("ypd_vfbvtb_close"));
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().finish();
      }
    });
    titleView = (TextView) rootView.findViewById(ResourceUtil.getId("ypd_vfbvtb_title"));
    titleView.setText(getTitle());
  }

  protected void onViewReady() {
  }

  protected abstract String getTitle();

  protected abstract int getLayoutId();

  protected View getBackButton() {
    return backButton;
  }
}
