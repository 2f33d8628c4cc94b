/*
 * Asks for the extra verification code a UDB login needs and retries the login with it. The caller
 * sets account, password and type; setType shows the picture or the SMS button to match the type
 * and, for SMS, sends the first code at once. Picture refreshes go through UDBService, which
 * reports back to onImageLoaded because createContentView registers this dialog as its listener.
 * Confirming passes the code to the UDBService login call for the type and closes the dialog.
 * After each send the SMS button stays locked for a 60-step countdown.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.yyplaysdk.loginregister.UDBService;
import com.yy.yyplaysdk.loginregister.UdbLoginType;

public class IdentifyDialog extends BaseDialog implements View.OnClickListener, ImageCallback {
    /**
     * Every click and the automatic SMS send first require GameAppObject.findByAppId(appId) to
     * return an app.
     */
    private String appId;
    private EditText codeInput;
    private ImageView picView;
    private TextView sendSmsView;
    private UdbLoginType loginType;
    private View cancelView;
    private View confirmView;

    private Bitmap picBitmap;
    private String picId;

    private String loginAccount;
    private String loginPassword;

    /**
     * Steps left before the SMS button unlocks. It is 60 at rest and is set back to 60 when the
     * countdown ends.
     */
    private int countdown = 60;

    public IdentifyDialog(final Context context, final String appId) {
        super(context);
        this.appId = appId;
    }

    @Override
    protected int getDialogStyle() {
        return ResourceUtil.findStyleId(context, "ypd_dialog_ios_style");
    }

    @Override
    protected View createContentView() {
        final View root = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId("ypd_view_identify"), null);
        root.setBackgroundResource(ResourceUtil.getDrawableId("ypd_background_common"));
        picView = (ImageView) root.findViewById(ResourceUtil.getId("ypd_view_identify_pic"));
        picView.setOnClickListener(this);

        codeInput = (EditText) root.findViewById(ResourceUtil.getId("ypd_view_identify_input"));
        sendSmsView = (TextView) root.findViewById(ResourceUtil.getId("ypd_view_identify_send_sms"));
        sendSmsView.setOnClickListener(this);
        cancelView = root.findViewById(ResourceUtil.getId("ypd_view_identify_cancel"));
        cancelView.setOnClickListener(this);
        confirmView = root.findViewById(ResourceUtil.getId("ypd_view_identify_confirm"));
        confirmView.setOnClickListener(this);
        UDBService.INSTACNE.setUdbRefreshListener(this);
        return root;
    }

    /**
     * Must run after createContentView, because it uses the views found there. Set account and
     * password first, since the SMS type sends a code immediately. Both controls are hidden first
     * and only the one for the type is shown; HW and MOB types show just the input.
     */
    public void setType(final UdbLoginType type) {
        loginType = type;
        picView.setVisibility(View.GONE);
        sendSmsView.setVisibility(View.GONE);
        codeInput.setSelection(0);
        switch (loginType) {
            case YY_ACK_TYPE_PIC:
                picView.setVisibility(View.VISIBLE);
                codeInput.setHint(ResourceUtil.getStringId("ypd_hint_input_pic_code"));
                break;

            case YY_ACK_TYPE_SMS:
                sendSmsView.setVisibility(View.VISIBLE);
                codeInput.setHint(ResourceUtil.getStringId("ypd_hint_input_sms_code"));
                if(GameAppObject.findByAppId(appId)!=null){
                    sendSms();
                }
                break;

            case YY_ACK_TYPE_HW:
                codeInput.setHint(ResourceUtil.getStringId("ypd_hint_input_hw_code"));
                break;

            case YY_ACK_TYPE_MOB:
                codeInput.setHint(ResourceUtil.getStringId("ypd_hint_input_mob_code"));
                break;

            default:
                break;
        }
    }

    public void setPicId(final String picId) {
        this.picId = picId;
    }

    /**
     * Null data keeps the current picture. The old bitmap is recycled only after the view has been
     * given the new one, so the view is not left holding a recycled bitmap.
     */
    public void setPicData(final byte[] data) {
        if (null != data) {
            final Bitmap oldBitmap = picBitmap;
            picBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            picView.setImageBitmap(picBitmap);
            if (null != oldBitmap && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
            }
        }
    }

    public void setYYaccount(final String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setYYpassword(final String loginPassword) {
        this.loginPassword = loginPassword;
    }

    /**
     * Each run lowers countdown by one and updates the button, then re-arms itself through
     * startCountdown while the count is above 0; at 0 it restores 60. For example, after a send
     * the button shows 60, then 59 down to 1, then the send-again text with the button clickable.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown -= 1;
            refreshCountdown();
            if (countdown > 0) {
                startCountdown();
            } else {
                countdown = 60;
            }
        }
    };

    /**
     * At 0 the text switches to send-again and clicking is re-enabled. The null check covers calls
     * made before the content view exists.
     */
    private void refreshCountdown() {
        if (null != sendSmsView) {
            if (countdown > 0) {
                sendSmsView.setText(String.valueOf(countdown));
            } else {
                sendSmsView.setText(context.getString(ResourceUtil.getStringId("ypd_send_sms_again")));
                sendSmsView.setClickable(true);
            }
        }
    }

    private void startCountdown() {
        TaskScheduler.getInstance().schedule(1, countdownTask, null);
        TaskScheduler.getInstance().schedule(1, countdownTask, 1000L);
    }

    @Override
    public void onClick(View v) {
        // No click does anything while the appId matches no GameAppObject.
        if(null == GameAppObject.findByAppId(appId)){
            return;
        }

        if (picView == v) {
            refreshPic();
        } else if (sendSmsView == v) {
            sendSms();
        } else if (cancelView == v) {
            onCancel();
        } else if (confirmView == v) {
            onConfirm();
        }
    }

    private void refreshPic() {
        UDBService.INSTACNE.refreshPicCode(appId);
    }

    /**
     * The button becomes unclickable and shows the current count right away, before the first
     * scheduled tick.
     */
    private void sendSms() {
        UDBService.INSTACNE.sendSmsCode(loginAccount, loginPassword);
        sendSmsView.setClickable(false);
        refreshCountdown();
        startCountdown();
    }

    private void onCancel() {
        dismiss();
    }

    private void onConfirm() {
        final String code = codeInput.getText().toString().trim();
        // An empty code shows a tip and leaves the dialog open. A non-empty code is handed to the
        // UDBService call for loginType, and the dialog closes right after.
        if (TextUtils.isEmpty(code)) {
            DialogUtil.show(context.getString(ResourceUtil.getStringId("ypd_input_yy_code_tips")));
        } else {
            switch (loginType) {
                case YY_ACK_TYPE_PIC:
                    UDBService.INSTACNE.loginWithPicCode(appId, loginAccount, loginPassword, picId, code);
                    break;

                case YY_ACK_TYPE_SMS:
                    UDBService.INSTACNE.loginWithSmsCode(appId, loginAccount, loginPassword, code);
                    break;

                case YY_ACK_TYPE_HW:
                    UDBService.INSTACNE.loginWithHwCode(appId, loginAccount, loginPassword, code);
                    break;

                case YY_ACK_TYPE_MOB:
                    UDBService.INSTACNE.loginWithMobCode(appId, loginAccount, loginPassword, code);
                    break;

                default:
                    break;
            }
            dismiss();
        }
    }

    /**
     * A refreshed picture replaces the current one, and its id is sent with the next code.
     */
    @Override
    public void onImageLoaded(byte[] data, String id) {
        setPicId(id);
        setPicData(data);
    }
}
