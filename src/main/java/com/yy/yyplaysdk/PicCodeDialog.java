/*
 * Prompts for a picture code inside a BaseDialog. createContentView inflates the shared identify
 * layout, keeps the picture, input and two buttons, and routes all three clicks to onClick.
 * loadPicCode fills the picture and can be chained after construction. The listener passed to the
 * constructor gets both the picture taps and the entered code, because the dialog itself never
 * fetches a new picture.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * Asks for the picture code (captcha) the server wants: shows the picture, a tap on it asks the
 * listener for a new one, confirm hands a non-empty code to the listener and closes.
 */
public class PicCodeDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Must be non-null, since onClick calls it without a check.
     */
    private PicCodeListener listener;
    private ImageView picView;
    private EditText codeInput;
    private View cancelView;
    private View confirmView;

    public interface PicCodeListener {
        void onPicCodeClick(ImageView codeView);

        void onConfirm(String code);
    }

    public PicCodeDialog(Context context, PicCodeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getDialogStyle() {
        return ResourceUtil.findStyleId(context, "ypd_dialog_ios_style");
    }

    /**
     * The identify dialog's layout without its SMS button.
     */
    @Override
    protected View createContentView() {
        View root = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId("ypd_view_identify"), null);
        root.setBackgroundResource(ResourceUtil.getDrawableId("ypd_background_common"));
        root.findViewById(ResourceUtil.getId("ypd_view_identify_send_sms")).setVisibility(View.GONE);
        // These views exist only after createContentView has run, so loadPicCode and onClick
        // depend on it having been called.
        picView = (ImageView) root.findViewById(ResourceUtil.getId("ypd_view_identify_pic"));
        codeInput = (EditText) root.findViewById(ResourceUtil.getId("ypd_view_identify_input"));
        codeInput.setHint(ResourceUtil.getStringId("ypd_hint_input_pic_code"));
        cancelView = root.findViewById(ResourceUtil.getId("ypd_view_identify_cancel"));
        confirmView = root.findViewById(ResourceUtil.getId("ypd_view_identify_confirm"));
        picView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return root;
    }

    /**
     * Loads the picture from url (never from Picasso's memory cache: each load is a new code).
     */
    public PicCodeDialog loadPicCode(String url) {
        Picasso.with(context).load(BaseApiClient.resolveUrl(url))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(picView);
        return this;
    }

    @Override
    public void onClick(View v) {
        // A tap on the picture only hands the ImageView to the listener, which decides how to
        // refresh it, for example through loadPicCode.
        if (v == picView) {
            listener.onPicCodeClick(picView);
        } else if (v == cancelView) {
            // Cancel closes the dialog without calling the listener.
            dismiss();
        } else if (v == confirmView) {
            // Whitespace is trimmed, so an input of "  " counts as empty: confirm then does
            // nothing and the dialog stays open.
            String code = codeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                listener.onConfirm(code);
                // The dialog closes only after the listener has received the code.
                dismiss();
            }
        }
    }
}
