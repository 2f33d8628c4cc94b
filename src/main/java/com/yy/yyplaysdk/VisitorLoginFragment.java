/*
 * Guest (one-tap) account screen. On start it begins a guest registration task and fetches a
 * generated account and password into two text views. It then either enters the game or registers
 * the guest for phone binding, reusing a user who is already logged in when there is one. When the
 * account manager asks for a picture captcha, it shows a dialog whose code is stored and sent with
 * the next login or register call. Entering the game also saves a screenshot of the credentials to
 * the gallery.
 */
package com.yy.yyplaysdk;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.yy.yyplaysdk.model.User;
import com.yy.yyplaysdk.model.UserModel;
import com.yy.yyplaysdk.serversdk.module.account.LoginType;
import com.yy.yyplaysdk.serversdk.module.account.SourceState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Request;

public class VisitorLoginFragment extends BaseAccountFragment implements View.OnClickListener, PicCodeDialog.PicCodeListener,
        AccountPopListener {

    private TextView accountText;

    private TextView passwordText;

    private Button bindPhoneButton;

    private Button enterGameButton;

    /**
     * Created only in setupGuestLogin; onStop stops it and drops the reference.
     */
    private GuestRegisterTask guestRegisterTask;

    /**
     * Last captcha the user confirmed, or null; it is cleared when the view is destroyed.
     */
    private String picCode;

    @Override
    protected int getLayoutId() {
        return isPortrait ? ResourceUtil.getLayoutId("ypd_activity_visitor_vertical"):ResourceUtil.getLayoutId("ypd_activity_visitor_horizon");
    }

    @Override
    protected void initContent() {
        super.initContent();

        bindCommonViews();

        // Views must be bound first, because setupGuestLogin attaches click listeners to the
        // buttons.
        setupGuestLogin();

        setupButtons();
    }

    @Override
    protected boolean isBackVisible() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        SdkStatistics.reportOneKeyRegister();
    }

    @Override
    public void onStop() {
        if (guestRegisterTask != null) {
            guestRegisterTask.stop();
            guestRegisterTask = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        picCode = null;
        super.onDestroyView();
    }

    protected void bindCommonViews() {
        accountText = (TextView) rootView.findViewById(ResourceUtil.getId("ypd_tv_visitor_account"));
        passwordText = (TextView) rootView.findViewById(ResourceUtil.getId("ypd_tv_visitor_password"));
        bindPhoneButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_bind_phone"));
        enterGameButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_enter_game"));
    }

    protected void setupGuestLogin() {
        AccountManager.getInstance().setAccountRegisterPopPicListener(this);
        bindPhoneButton.setOnClickListener(this);
        enterGameButton.setOnClickListener(this);
        guestRegisterTask = new GuestRegisterTask(this);
        // The task is constructed with this fragment and started under a fixed name, using the
        // guest-register parameter from the SDK config.
        guestRegisterTask.start("GuestRegister", SdkContext.getConfig().guestRegisterParam);
    }

    protected void setupButtons() {
        // The account and password fields start empty and are filled asynchronously, so
        // isInputValid stays false until genAccount responds.
        loadUserInfo();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back to login page
                navigator.navigateTo(LoginFragment.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, because this one listener serves both buttons.
        if (bindPhoneButton == v) {
            onBindPhoneClick();
        } else if (enterGameButton == v) {
            enterGame();
            SdkStatistics.clickOneKeyEnterGame();
        }
    }

    private void onBindPhoneClick() {
        // With a user already logged in, the phone-binding flow opens for that user's uid and
        // account; the fields on screen are ignored.
        if (SdkContext.getCurrentUser() != null) {
            ActionLauncher.launchBindPhone(appId, SdkContext.getCurrentUser().uid, SdkContext.getCurrentUser().account);
        } else {
            if (isInputValid()) {
                // The first argument is true and the source is GuestBindMobile, unlike enterGame's
                // login call. The picCode is passed as it is, without the 6-character check used
                // there.
                AccountManager.getInstance().registerAccount(true, appId, accountText.getText().toString(), passwordText.getText().toString(), picCode, LoginType.LoginType_Guest, SourceState.GuestBindMobile);
            }
        }
    }

    private void loadUserInfo() {
        SdkApiClient apiClient = new SdkApiClient();
        apiClient.genAccount(appId, new JsonApiCallback(UserModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                MessageToast.show(SdkContext.context.getString(ResourceUtil.getStringId("ypd_net_timeout")));
            }

            @Override
            public void onResponse(Object userModel) {
                UserModel user = (UserModel) userModel;
                User accountInfo = user.getData();
                // Writes into the text views that isInputValid and both the login and register
                // calls later read.
                accountText.setText(accountInfo.getAccount());
                passwordText.setText(accountInfo.getPassword());
            }

            @Override
            public void onReceivedError(int code, String msg, String extraData) {
                MessageToast.show(msg);
            }
        });
    }

    private void saveScreenshot() {
        // The old cache is discarded first, so the capture shows the current credentials and not a
        // stale frame.
        rootView.destroyDrawingCache();
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = rootView.getDrawingCache();
        if (bitmap != null) {
            FileOutputStream outputStream = null;
            // The file is written to the public DCIM/Camera folder, which mkdirs creates if it is
            // missing, so the image appears alongside the user's photos.
            File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // The name is "account" plus the current milliseconds plus ".jpg", so successive saves
            // do not overwrite each other.
            String fileName = "account" + System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            try {
                outputStream = new FileOutputStream(file);
                // JPEG at quality 90; the success message is shown after compress returns.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                DialogUtil.showMessage("账户密码已截图保存在您的照片文件夹");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DialogUtil.showMessage("账户密码截图保存失败，请记下您的账户和密码");
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void enterGame() {
        if (SdkContext.getCurrentUser() != null) {
            // An existing session is reported to the game as successful with that user's own login
            // type, and the login flow finishes without a new request.
            GameAppObject.findByAppId(appId).onLoginRes(true, SdkContext.getCurrentUser().loginType, SdkContext.getCurrentUser());
            ActionLauncher.finishLogin(appId);
        } else {
            if (isInputValid()) {
                // The screenshot is taken before login, while the generated credentials are still
                // on screen.
                saveScreenshot();
                // The captcha is sent only when it has exactly 6 characters: "123456" is passed,
                // while "12345" or null become null.
                AccountManager.getInstance().login(appId, accountText.getText().toString(),
                        passwordText.getText().toString(), picCode != null && picCode.length() == 6 ? picCode : null, LoginType.LoginType_Guest, SourceState.GuestLoginPage);
            }
        }
    }

    private boolean isInputValid() {
        // Only checks that both fields are non-empty; the values themselves come from genAccount.
        return (accountText.getText().length() > 0
                && passwordText.getText().length() > 0);
    }

    private void showCaptchaDialog() {
        PicCodeDialog dialog = new PicCodeDialog(getActivity(), this);
        // Not cancelable, so the dialog closes only through its own controls.
        dialog.setCancelable(false);
        SdkApiClient apiClient = new SdkApiClient();
        // The captcha image URL depends on the account shown, so the code matches this guest
        // account.
        String picCodeUrl = apiClient.fetchPicCodeType2(appId, accountText.getText().toString());
        dialog.loadPicCode(picCodeUrl);
        dialog.show();
    }

    /**
     * 加载图片验证码
     */
    @Override
    public void onPicCodeClick(ImageView v) {
        // Reloads a fresh captcha for the same account into the tapped image.
        Picasso.with(v.getContext()).load(new SdkApiClient().fetchPicCodeType2(appId, accountText.getText().toString())).into(v);
    }

    /**
     * 点击确定验证码
     */
    @Override
    public void onConfirm(String code) {
        // Kept until the next login or register call uses it, or until the view is destroyed.
        picCode = code;
    }

    @Override
    public void resetPasswordField() {
        // Callback registered in setupGuestLogin; the account manager uses it to request a
        // captcha, which opens the dialog.
        showCaptchaDialog();
    }
}
