/*
 * Builds a horizontal row with one FloatItemView for each entry of FloatItem.FLOAT_ITEMS and
 * animates the row in and out. The constructor adds the items and attaches an enter animation to
 * each of them. animateOut starts matching exit animations and, once the last child's animation
 * ends, asks FloatViewManager to hide the menu. appendFromRight sets whether items keep list order
 * or are inserted in reverse, and it also sets which way the slides go.
 */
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
    /**
     * True keeps items in list order and gives them negative, leftward start offsets; false
     * inserts each item at the front and uses positive, rightward offsets.
     */
    private boolean appendFromRight;

    public FloatMenuLayout(Context context, boolean appendFromRight) {
        super(context);
        this.appendFromRight = appendFromRight;
        init();
    }

    private void init() {
        // Horizontal, so the items form one row.
        setOrientation(HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        addItems();
    }

    private void addItems() {
        int itemNumber = 1;
        for (FloatItem item : FloatItem.FLOAT_ITEMS) {
            FloatItemView itemView = new FloatItemView(getContext(), item);
            if (appendFromRight) {
                addView(itemView);
                // setAnimation only attaches the animation, so it plays when the view is first
                // drawn rather than immediately.
                itemView.setAnimation(createEnterAnimation(itemNumber, true));
            } else {
                // Inserting at index 0 reverses the list, so the first item ends up rightmost, yet
                // it still gets number 1 and the shortest slide.
                addView(itemView, 0);
                itemView.setAnimation(createEnterAnimation(itemNumber, false));
            }
            ++itemNumber;
        }
    }

    public void animateOut() {
        for (int i = 0; i < getChildCount(); ++i) {
            FloatItemView itemView = (FloatItemView) getChildAt(i);
            Animation animation = createExitAnimation(
                    appendFromRight ? i + 1 : getChildCount() - i, appendFromRight);
            itemView.startAnimation(animation);
            // Only the highest-index child gets the end listener. Every exit lasts 150 ms and all
            // of them start in this loop, so its end marks the end of the whole row's exit.
            if (i != getChildCount() - 1)
                continue;
            animation.setAnimationListener(
                    new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            FloatViewManager.getInstance().hideMenu();
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }
                    }
            );
        }
    }

    private Animation createEnterAnimation(int itemNumber, boolean fromRight) {
        AnimationSet animationSet = new AnimationSet(false);
        // A negative offset with RELATIVE_TO_SELF starts the item to the left of its place, and a
        // positive one starts it to the right.
        int offset = fromRight ? -itemNumber : itemNumber;
        // x is relative to self, y is absolute. Item n starts n of its own widths
        // away, e.g. item 3 starts 3 widths off. Farther items travel farther in the same 150 ms,
        // so the row fans out.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, offset, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
        translate.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setInterpolator(new AccelerateInterpolator(1.0F));
        animationSet.addAnimation(alpha);
        animationSet.setDuration(150L);
        return animationSet;
    }

    private Animation createExitAnimation(int itemNumber, boolean fromRight) {
        AnimationSet animationSet = new AnimationSet(false);
        int offset = fromRight ? -itemNumber : itemNumber;
        // Mirrors the enter animation: the item moves from its place to itemNumber widths away,
        // speeding up as it fades out.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, offset, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
        translate.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        alpha.setInterpolator(new DecelerateInterpolator(1.0F));
        animationSet.addAnimation(alpha);
        animationSet.setDuration(150L);
        return animationSet;
    }
}
