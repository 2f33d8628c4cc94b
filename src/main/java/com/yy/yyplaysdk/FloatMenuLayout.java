package com.yy.yyplaysdk;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class FloatMenuLayout extends LinearLayout {
    private boolean appendFromRight;

    public FloatMenuLayout(Context paramContext, boolean paramBoolean) {
        super(paramContext);
        appendFromRight = paramBoolean;
        init();
    }

    private void init() {
        // Orientation 0 is horizontal, so the items form one row.
        setOrientation(0);
        ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-2, -2);
        setLayoutParams(localLayoutParams);
        addItems();
    }

    private void addItems() {
        int i = 1;
        for (FloatItem item : FloatItem.FLOAT_ITEMS) {
            FloatItemView localFloatItemView = new FloatItemView(getContext(), item);
            // When appending from the right, items keep FLOAT_ITEMS order. Otherwise each is
            // inserted at index 0, so the last item ends up leftmost.
            if (appendFromRight) {
                addView(localFloatItemView);
                localFloatItemView.setAnimation(createEnterAnimation(i, true));
            } else {
                addView(localFloatItemView, 0);
                localFloatItemView.setAnimation(createEnterAnimation(i, false));
            }
            ++i;
        }
    }

    public void animateOut() {
        for (int i = 0; i < getChildCount(); ++i) {
            FloatItemView localFloatItemView = (FloatItemView) getChildAt(i);
            // This index mapping gives each child the same 1-based number it had on enter,
            // including in the reversed layout.
            Animation localAnimation = createExitAnimation(
                    appendFromRight ? i + 1 : getChildCount() - i, appendFromRight);
            localFloatItemView.startAnimation(localAnimation);
            // The listener is attached only to the last child. All exits last 150 ms, so hideMenu
            // runs once, when the row is gone. With no items, hideMenu is never called.
            if (i != getChildCount() - 1)
                continue;
            localAnimation.setAnimationListener(
                    new Animation.AnimationListener() {
                        public void onAnimationStart(Animation paramAnonymousAnimation) {
                        }

                        public void onAnimationEnd(Animation paramAnonymousAnimation) {
                            FloatViewManager.getInstance().hideMenu();
                        }

                        public void onAnimationRepeat(Animation paramAnonymousAnimation) {
                        }
                    }
            );
        }
    }

    private Animation createEnterAnimation(int paramInt, boolean paramBoolean) {
        // Passing false to AnimationSet keeps each child's own interpolator.
        AnimationSet localAnimationSet = new AnimationSet(false);
        int i = paramBoolean ? -paramInt : paramInt;
        // Types 1 and 0 mean relative to self and absolute. Item n starts n of its own widths
        // away, e.g. item 3 starts 3 widths off. Farther items travel farther in the same 150 ms,
        // so the row fans out.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(1, i, 1, 0.0F, 0, 0.0F, 0, 0.0F);
        localTranslateAnimation.setInterpolator(new DecelerateInterpolator());
        localAnimationSet.addAnimation(localTranslateAnimation);
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation.setInterpolator(new AccelerateInterpolator(1.0F));
        localAnimationSet.addAnimation(localAlphaAnimation);
        localAnimationSet.setDuration(150L);
        return localAnimationSet;
    }

    private Animation createExitAnimation(int paramInt, boolean paramBoolean) {
        AnimationSet localAnimationSet = new AnimationSet(false);
        int i = paramBoolean ? -paramInt : paramInt;
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(1, 0.0F, 1, i, 0, 0.0F, 0, 0.0F);
        localTranslateAnimation.setInterpolator(new AccelerateInterpolator());
        localAnimationSet.addAnimation(localTranslateAnimation);
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        localAlphaAnimation.setInterpolator(new DecelerateInterpolator(1.0F));
        localAnimationSet.addAnimation(localAlphaAnimation);
        localAnimationSet.setDuration(150L);
        return localAnimationSet;
    }
}
