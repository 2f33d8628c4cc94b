/*
 * Builds a small spinner dialog entirely in code: a rounded, mostly opaque white box with a
 * rotating icon and one line of message text. The layout is built once in the constructor; show
 * starts the endless rotation and dismiss stops it.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LoadingDialog extends TransparentDialog {
    private Animation spinAnimation;
    private RelativeLayout rootLayout;
    private ImageView iconView;
    private TextView messageView;

    LoadingDialog(Context context) {
        super(context);
        buildLayout(context);
    }

    private void buildLayout(Context context) {
        rootLayout = new RelativeLayout(context);
        // 0xe6ffffff is ARGB white with alpha 0xe6 out of 0xff, so the box is slightly
        // see-through.
        DialogHelper.setBackground(rootLayout, DialogHelper.createRoundedDrawable(0xe6ffffff, 16.0F));
        rootLayout.setPadding(
                DialogHelper.dpToPx(getContext(), 30.0F),
                0,
                DialogHelper.dpToPx(getContext(), 26.0F),
                0
        );

        iconView = new ImageView(context);
        // The icon needs a generated id so that the text can be placed RIGHT_OF it.
        iconView.setId(DialogHelper.generateId());
        // The icon is decoded from the ImageResources.spinIcon byte array rather than from a
        // drawable resource.
        iconView.setImageBitmap(BitmapFactory.decodeByteArray(ImageResources.spinIcon, 0, ImageResources.spinIcon.length));
        int iconSize = DialogHelper.dpToPx(getContext(), 22.0F);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rootLayout.addView(iconView, iconParams);
        spinAnimation = createSpinAnimation();

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        messageView.setTextColor(0xff403f3f);
        // One line capped at 280 dp and cut with an end ellipsis, so long messages do not widen
        // the dialog past that.
        messageView.setSingleLine();
        messageView.setMaxWidth(DialogHelper.dpToPx(context, 280.0F));
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        textParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.leftMargin = DialogHelper.dpToPx(getContext(), 6.0F);
        rootLayout.addView(messageView, textParams);
        // Content height is fixed at 44 dp, while the width wraps the icon and text.
        setContentView(rootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DialogHelper.dpToPx(getContext(), 44.0F)
        ));
    }

    void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void show() {
        // The rotation starts only after the dialog is shown, using the single spinAnimation
        // instance.
        super.show();
        iconView.startAnimation(spinAnimation);
    }

    @Override
    public void dismiss() {
        // If super.dismiss throws, the exception is printed and swallowed, and clearAnimation is
        // skipped for that call.
        try {
            super.dismiss();
            iconView.clearAnimation();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Animation createSpinAnimation() {
        // One full turn about the icon's centre every 1500 ms at constant speed, repeated without
        // end.
        final RotateAnimation animation = new RotateAnimation(
                0f,
                360f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
        );
        animation.setDuration(1500L);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }
}
