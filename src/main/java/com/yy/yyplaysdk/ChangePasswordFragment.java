/*
 * Changes the logged-in account's password. onViewReady binds three inputs and a submit button. A
 * click runs validateInputs, and only if that passes does submitPasswordChange send the old and
 * new passwords through SdkApiClient with the stored uid and cookie. On success it shows a toast
 * and logs the session out. Back returns the account tab to "viewOrder" 0.
 */
package com.yy.yyplaysdk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yy.yyplaysdk.serversdk.module.db.tables.JOwnedItem;

import java.io.IOException;

import okhttp3.Request;

public class ChangePasswordFragment extends BaseFragment {

  private EditText oldPassInput;
  private EditText newPassInput;
  private EditText confirmPassInput;

  @Override protected String getTitle() {
    return getString(ResourceUtil.getStringId("ypd_account_info_change_pass"));
  }

  /**
   * The portrait flag from the fragment arguments picks the layout, so both layouts must contain
   * the same view ids.
   */
  @Override protected int getLayoutId() {
    return portrait ? ResourceUtil.getLayoutId("ypd_fragment_change_password_portrait")
        : ResourceUtil.getLayoutId("ypd_fragment_change_password");
  }

  @Override protected void onViewReady() {
    getBackButton().setVisibility(View.VISIBLE);
    getBackButton().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Back does not pop the fragment. It sets "viewOrder" to 0 on the account tab's info,
        // which must be a TabConfig.AccountTabInfo or the cast throws.
        TabConfig.AccountTabInfo accountTab =
            (TabConfig.AccountTabInfo) TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG);
        accountTab.setValue("viewOrder", 0);
      }
    });

    oldPassInput =
        (EditText) rootView.findViewById(ResourceUtil.getId("ypd_editText_change_password_old_pass"));
    newPassInput =
        (EditText) rootView.findViewById(ResourceUtil.getId("ypd_editText_change_password_new_pass"));
    confirmPassInput =
        (EditText) rootView.findViewById(ResourceUtil.getId("ypd_editText_change_password_again_pass"));
    Button submitButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_sure"));
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (validateInputs()) {
          submitPasswordChange();
        }
      }
    });
  }

  private void submitPasswordChange() {

    // The uid and cookie come from the JOwnedItem for the session's login uid, and userId goes
    // first. Both passwords are trimmed before sending, the same way validateInputs measured them.
    JOwnedItem owned = JOwnedItem.info(session.getLoginItem().uid);
    new SdkApiClient().changePassword(userId, owned.uid, owned.cookie,
        oldPassInput.getText().toString().trim(), newPassInput.getText().toString().trim(),
        new JsonApiCallback(String.class) {
          @Override public void onFailure(Request request, IOException e) {
            MessageToast.show(SdkContext.context.getString(ResourceUtil.getStringId("ypd_net_timeout")));
          }

          @Override public void onResponse(Object apiData) {
            MessageToast.show(getActivity().getString(ResourceUtil.getStringId("ypd_success_change_password")));
            // Logout runs right after the success toast, so the session ends once the server
            // accepts the change.
            SessionManager.getInstance().logout();
          }

          // Server-side rejections show the server's informative message rather than a fixed
          // string.
          @Override public void onReceivedError(int code, String informativeMessage, String message) {
            MessageToast.show(informativeMessage);
          }
        });
  }

  /**
   * Checks run in order and only the first failure shows a toast. The old password must be at
   * least 6 characters after trim. The new password must be 6 to 20 after trim. The confirmation
   * must equal the new one after trim. Example: new "  pass12 " trims to 6 characters and passes;
   * confirm "pass12" matches, so the result is true. A 21-character new password fails the second
   * check.
   */
  private boolean validateInputs() {
    boolean ret = false;
    if (oldPassInput.getText().toString().trim().length() < 6) {
      MessageToast.show(getActivity().getString(ResourceUtil.getStringId("ypd_error_old_password_illegal")));
    } else if (newPassInput.getText().toString().trim().length() < 6
        || newPassInput.getText().toString().trim().length() > 20) {
      MessageToast.show(getActivity().getString(ResourceUtil.getStringId("ypd_error_new_password_illegal")));
    } else if (!confirmPassInput.getText().toString().trim().equals(newPassInput.getText()
        .toString()
        .trim())) {
      MessageToast.show(getActivity().getString(ResourceUtil.getStringId("ypd_error_password_is_not_same")));
    } else {
      ret = true;

    }
    return ret;
  }

}
