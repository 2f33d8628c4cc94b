/*
 * Real-name verification screen. onViewReady wires the name and ID-card inputs, a submit button
 * and a customer-service link. It then uses the session's stored auth info to show either the
 * entry form or the verified panel with the real name. Submission validates locally and sends the
 * name and ID card through GameApi.submitRealNameAuth. An accepted reply clears the session's
 * cached auth info and returns the account tab to "viewOrder" 0. The name field strips disallowed
 * characters as they are typed.
 */
package com.yy.yyplaysdk;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.yyplaysdk.model.AuthInfo;
import com.yy.yyplaysdk.model.AuthInfoModel;
import com.yy.yyplaysdk.ui.LimitEditText;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Request;

public class RealNameFragment extends BaseFragment {

  private EditText idCardInput;
  private Button submitButton;
  private RelativeLayout authSuccessLayout;
  private LinearLayout unauthLayout;
  private TextView realNameText;
  private TextView staffServiceText;
  private LimitEditText nameInput;

  @Override protected String getTitle() {
    return getString(ResourceUtil.getStringId("ypd_account_info_real_name"));
  }

  @Override protected int getLayoutId() {
    return portrait ? ResourceUtil.getLayoutId("ypd_fragment_real_name_portrait") :
        ResourceUtil.getLayoutId("ypd_fragment_real_name");
  }

  @Override protected void onViewReady() {
    getBackButton().setVisibility(View.VISIBLE);
    getBackButton().setOnClickListener(new View.OnClickListener() {
      // Back empties only the ID-card field, then switches the account tab to "viewOrder" 0. The
      // name stays as typed.
      @Override public void onClick(View v) {
        idCardInput.setText("");
        TabConfig.AccountTabInfo accountTab =
            (TabConfig.AccountTabInfo) TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG);
        accountTab.setValue("viewOrder", 0);
      }
    });

    unauthLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getId("group_real_name_unauth"));
    nameInput = (LimitEditText) rootView.findViewById(ResourceUtil.getId("ypd_editText_realname_name"));
    nameInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      }

      // Rereads the whole text instead of the callback's range. If stripping changed it, the
      // handler shows a toast and replaces the text. That setText fires this watcher again, but
      // the second pass finds nothing to strip, so it stops after one round. Example: pasting
      // "a:b" leaves "ab".
      @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text = nameInput.getText().toString();

        String strippedText = stripInvalidChars(text);

        if (!text.equals(strippedText)) {
          Toast.makeText(nameInput.getContext(), "输入字符无效", Toast.LENGTH_LONG).show();
          nameInput.setText(strippedText);
        }
      }

      @Override public void afterTextChanged(Editable editable) {
      }

      public String stripInvalidChars(String s) throws PatternSyntaxException {
        // Inside the character class, "\\:" is just an escaped colon. The removed set is slash,
        // colon, dot, asterisk, question mark, angle brackets, bar and double quote. The pattern
        // is recompiled on every call.
        Pattern pattern = Pattern.compile("[/\\:.*?<>|\"]");
        Matcher matcher = pattern.matcher(s);
        return matcher.replaceAll("");
      }
    });
    idCardInput = (EditText) rootView.findViewById(ResourceUtil.getId("ypd_editText_realname_idcard"));
    submitButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_real_name_sure"));
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The request goes out only after validateInputs passes. Both the name and the ID card are
        // sent untrimmed.
        if (validateInputs()) {
          new GameApi().submitRealNameAuth(session.getLoginItem().uid, nameInput.getText().toString(),
              idCardInput.getText().toString(), new JsonApiCallback(AuthInfoModel.class) {
                @Override public void onFailure(Request request, IOException e) {
                  MessageToast.show(getString(ResourceUtil.getStringId("ypd_net_timeout")));
                }

                // A reply with no body or no data takes the same path as a network failure:
                // onFailure(null, null) and the timeout toast.
                @Override public void onResponse(Object response) {
                  AuthInfoModel apiData = (AuthInfoModel) response;
                  if (apiData != null && apiData.getData() != null) {
                    AuthInfo authInfo = apiData.getData();
                    // Any status other than 1 shows the server's message and leaves the form as it
                    // is. Setting the cached auth info to null means the next time this screen
                    // opens, the null branch below shows the entry form.
                    if (authInfo.getAuthStatus() != 1) {
                      MessageToast.show(authInfo.getMessage());
                    } else {
                      MessageToast.show("提交实名认证成功，请耐心等候审核结果");
                      session.setRealNameAuthInfo(null);
                      // The tab switch is wrapped so that a failed lookup or cast, after the
                      // success toast, is only printed.
                      try {
                        TabConfig.AccountTabInfo accountTab =
                            (TabConfig.AccountTabInfo) TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG);
                        accountTab.setValue("viewOrder", 0);
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    }
                  } else {
                    onFailure(null, null);
                  }
                }

                @Override public void onReceivedError(int code, String message, String body) {
                  MessageToast.show(message);
                }
              });
        }
      }
    });

    authSuccessLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getId("group_real_name_auth_success"));
    realNameText = (TextView) rootView.findViewById(ResourceUtil.getId("tv_real_name"));
    staffServiceText = (TextView) rootView.findViewById(ResourceUtil.getId("tv_staff_service"));
    staffServiceText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ActionLauncher.openCustomerService(userId, session.getLoginItem().uid);
      }
    });
    // Status 0 and 2 both show the entry form. Status 1 shows the verified panel with the real
    // name. Any other value changes no visibility, leaving whatever the layout declares.
    if (session.getRealNameAuthInfo() != null) {
      switch (session.getRealNameAuthInfo().getAuthStatus()) {
        case 0:
          unauthLayout.setVisibility(View.VISIBLE);
          authSuccessLayout.setVisibility(View.GONE);
          break;
        case 1:
          unauthLayout.setVisibility(View.GONE);
          authSuccessLayout.setVisibility(View.VISIBLE);
          realNameText.setText("实名：" + session.getRealNameAuthInfo().getRealName());
          break;
        case 2:
          unauthLayout.setVisibility(View.VISIBLE);
          authSuccessLayout.setVisibility(View.GONE);
          break;
      }
    } else {
      authSuccessLayout.setVisibility(View.GONE);
      unauthLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Checks run in order, with one toast for the first failure: the trimmed name is non-empty, the
   * trimmed ID card is non-empty, then IdCardValidator runs on the untrimmed ID text. So an ID
   * with surrounding spaces passes the empty check but reaches the validator with those spaces.
   */
  private boolean validateInputs() {
    boolean valid = false;
    if (nameInput.getText().toString().trim().length() <= 0) {
      MessageToast.show(getString(ResourceUtil.getStringId("ypd_error_name_empty")));
    } else if (TextUtils.isEmpty(idCardInput.getText().toString().trim())) {
      MessageToast.show("身份证不能为空");
    } else if (!IdCardValidator.isValidIdCard(idCardInput.getText().toString())) {
      MessageToast.show(getString(ResourceUtil.getStringId("ypd_error_id_card")));
    } else {
      valid = true;
    }
    return valid;
  }
}
