package com.yy.yyplaysdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.concurrent.Callable;

/**
 * Touch state machine: STATE_IDLE, then STATE_PRESSED on down, then STATE_DRAGGING once movement
 * passes the touch slop. Only DOWN is accepted in idle, so a second pointer's events cannot
 * restart a gesture.
 */
public class FloatView extends RelativeLayout {
    private static final int STATE_DRAGGING = 2;

    private static final int STATE_IDLE = 0;

    private static final int STATE_PRESSED = 1;

    private static final long SNAP_DURATION_MS = 500L;

    private static final long FADE_DURATION_MS = 300L;

    private static final float FULL_ALPHA = 1.0F;

    public static final int iconSize = DialogHelper.dip2px(BaseController.appContext, 48.0F);

    private ImageView iconView;
    private RelativeLayout.LayoutParams iconParams;

    private int downX;
    private int downY;
    private int lastX;
    private int lastY;

    private int state;

    private boolean draggable;
    private boolean touchEnabled;

    private Rect screenBounds;

    /**
     * Consumes DOWN, MOVE, UP and CANCEL only while touchEnabled is true. While a snap or its
     * follow-up is running, every event falls through unconsumed.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean bool = false;
            if (touchEnabled) {
                switch (motionEvent.getActionMasked()) {
                    default:
                        return bool;
                    case 0:
                        bool = true;
                        FloatView.this.onTouchDown(motionEvent);
                        return bool;
                    case 2:
                        bool = true;
                        FloatView.this.onTouchMove(motionEvent);
                        return bool;
                    // CANCEL takes the same path as UP. A pressed but not dragged gesture ending
                    // either way counts as a click.
                    case 1:
                    case 3:
                        bool = true;
                        FloatView.this.onTouchUp(motionEvent);
                        return bool;
                }
            }
            return bool;
        }
    };

    public FloatView(Context paramContext) {
        super(paramContext);
        init();
    }

    public void onAppChange() {
        screenBounds = null;
    }

    public void setDraggable(boolean paramBoolean) {
        draggable = paramBoolean;
    }

    public void resetIconAlpha() {
        setIconAlpha(1.0F);
    }

    private void init() {
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setImageResource(ResourceUtil.getDrawableId("ypd_icon_float"));
        setIconAlpha(1.0F);
        iconParams = new RelativeLayout.LayoutParams(-2, -2);
        addView(iconView, iconParams);
        setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
        setCurrentState(0);
        touchEnabled = true;
        setOnTouchListener(touchListener);
    }

    private void setIconAlpha(float paramFloat) {
        if (iconView != null)
            iconView.setAlpha(paramFloat);
    }

    private void setCurrentState(int paramInt) {
        state = paramInt;
    }

    private boolean isState(int paramInt) {
        return paramInt == state;
    }

    private void onTouchDown(MotionEvent paramMotionEvent) {
        if (isState(0)) {
            setCurrentState(1);
            // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative
            // coordinates, e.g. 12.6 becomes 13.
            downX = ((int) (0.5F + paramMotionEvent.getX()));
            downY = ((int) (0.5F + paramMotionEvent.getY()));
            lastX = downX;
            lastY = downY;
            setIconAlpha(1.0F);
        }
    }

    private void onTouchMove(MotionEvent paramMotionEvent) {
        if ((isState(1)) && (draggable)) {
            int i = (int) (0.5F + paramMotionEvent.getX());
            int j = (int) (0.5F + paramMotionEvent.getY());
            // The slop is measured from the last recorded point, which in the pressed state is
            // still the down point. Exceeding it on either axis alone starts a drag.
            if ((Math.abs(i - lastX) > DialogHelper.touchSlop) || (Math.abs(j - lastY) > DialogHelper.touchSlop)) {
                setCurrentState(2);
                dragTo(paramMotionEvent);
            }
        } else {
            // Once dragging, every move is followed even if the draggable flag changes
            // mid-gesture.
            if (isState(2)) {
                dragTo(paramMotionEvent);
            }
        }
    }

    private void onTouchUp(MotionEvent paramMotionEvent) {
        if (isState(1)) {
            resetState();
            FloatViewManager.getInstance().onFloatViewClick();
        } else {
            if (isState(2)) {
                int i = (int) (0.5F + paramMotionEvent.getRawX());
                int j = (int) (0.5F + paramMotionEvent.getRawY());
                // The view's new origin is the finger's screen position minus the in-view offset
                // where it was grabbed.
                snapToEdge(i - downX, j - downY);
                resetState();
            }
        }
    }

    private void dragTo(MotionEvent paramMotionEvent) {
        int i = (int) (0.5F + paramMotionEvent.getRawX());
        int j = (int) (0.5F + paramMotionEvent.getRawY());
        // Subtracting the grab offset keeps the icon under the same spot of the finger. A down at
        // local (20,30) and raw (200,400) places the view at (180,370).
        FloatViewManager.getInstance().updatePosition(i - downX, j - downY);
        lastX = ((int) (0.5F + paramMotionEvent.getX()));
        lastY = ((int) (0.5F + paramMotionEvent.getY()));
    }

    /**
     * Returns to idle so the next DOWN is accepted again.
     */
    private void resetState() {
        setCurrentState(0);
        int k = 0;
        downY = k;
        downX = k;
        int j = 0;
        downX = j;
        lastY = j;
    }

    // Slides the view horizontally to the nearer screen edge; touch is disabled until the fade ends.
    private void snapToEdge(final int startX, final int startY) {
        // The visible frame is measured once and cached until onAppChange clears it.
        if (screenBounds == null) {
            View view = getRootView();
            screenBounds = new Rect();
            view.getWindowVisibleDisplayFrame(screenBounds);
        }
        // The half width is the boundary for choosing an edge. If the frame has no width yet, 360
        // is used so the duration math never divides by zero.
        int i = screenBounds.width() / 2;
        if (i <= 0)
            i = 360;
        // The centre of the view decides the side. Duration scales with the distance: half 540 and
        // startX 270 give 500*270/540 = 250 ms.
        if (startX + getWidth() / 2 < i) {
            long l2 = 500L * startX / i;
            long l1 = l2;
            // A negative startX would give a negative duration, so 10 ms is used instead.
            if (l2 < 0L)
                l1 = 10L;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{startX, 0});
            valueAnimator.setDuration(l1);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
                    int i = ((Integer) paramAnonymousValueAnimator.getAnimatedValue()).intValue();
                    FloatViewManager.getInstance().updatePosition(i, startY);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator paramAnonymousAnimator) {
                    FloatView.this.onSnapComplete();
                }
            });
            valueAnimator.start();
        } else {
            // With width 1080, half 540 and startX 810, this gives (1080-810)*500/540 = 250 ms.
            long l3 = (screenBounds.width() - startX) * 500L / i;
            long l2 = l3;
            if (l3 < 0L)
                l2 = 10L;
            // The right-edge target keeps the whole view on screen.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{startX, screenBounds.width() - getWidth()});
            valueAnimator.setDuration(l2);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
                    int i = ((Integer) paramAnonymousValueAnimator.getAnimatedValue()).intValue();
                    FloatViewManager.getInstance().updatePosition(i, startY);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator paramAnonymousAnimator) {
                    FloatView.this.onSnapComplete();
                }
            });
            valueAnimator.start();
        }
        // Touch stays off until restoreTouchable's animation ends.
        touchEnabled = false;
    }

    /**
     * Touch is re-enabled only after the extra 300 ms animation, not as soon as the view reaches
     * the edge.
     */
    void onSnapComplete() {
        restoreTouchable();
        FloatViewManager.getInstance().savePosition();
    }

    private void restoreTouchable() {
        if (iconView != null) {
            // Alpha goes from 1 to 1, so nothing visibly changes. The animation only delays
            // re-enabling touch by 300 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 1.0F});
            valueAnimator.setDuration(300L);
            valueAnimator.setInterpolator(new AccelerateInterpolator(2.0F));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
                    float f = ((Float) paramAnonymousValueAnimator.getAnimatedValue()).floatValue();
                    FloatView.this.setIconAlpha(f);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator paramAnonymousAnimator) {
                    FloatView.this.touchEnabled = true;
                }
            });
            valueAnimator.start();
        }
    }

    void hideToLeft() {
        // Margins are zeroed first so the slide always starts from an unshifted icon.
        iconParams.leftMargin = 0;
        iconParams.rightMargin = 0;
        Callable local6 = new Callable() {
            public Object call()
                    throws Exception {
                // After the slide, the margin takes over the translation so layout matches what
                // fillAfter shows. For example, 96 px gives -48 px, half the icon outside on the
                // left.
                FloatView.this.iconParams.leftMargin = (-(iconSize / 2));
                FloatView.this.iconParams.rightMargin = 0;
                return null;
            }
        };
        Animation localAnimation = createSlideAnimation(0, -(iconSize / 2), local6);
        iconView.startAnimation(localAnimation);
    }

    void hideToRight() {
        iconParams.leftMargin = 0;
        iconParams.rightMargin = 0;
        Callable local7 = new Callable() {
            public Object call()
                    throws Exception {
                // This mirrors hideToLeft. The right margin offsets the left one so the icon's
                // width is unchanged.
                FloatView.this.iconParams.leftMargin = (iconSize / 2);
                FloatView.this.iconParams.rightMargin = (-FloatView.this.iconParams.leftMargin);
                return null;
            }
        };
        Animation localAnimation = createSlideAnimation(0, iconSize / 2, local7);
        iconView.startAnimation(localAnimation);
    }

    private void restoreFromEdge() {
        Callable local8 = new Callable() {
            public Object call()
                    throws Exception {
                FloatView.this.iconParams.leftMargin = 0;
                FloatView.this.iconParams.rightMargin = 0;
                return null;
            }
        };
        // Slides back from the current left offset in 100 ms, overriding the default 200 ms.
        Animation slideAnimation = createSlideAnimation(iconParams.leftMargin, 0, local8);
        slideAnimation.setDuration(100L);
        iconView.startAnimation(slideAnimation);
    }

    private Animation createSlideAnimation(int paramInt1, int paramInt2, final Callable paramCallable) {
        // The values are absolute pixel deltas on the x axis only.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(paramInt1, paramInt2, 0.0F, 0.0F);
        localTranslateAnimation.setInterpolator(new AccelerateInterpolator(2.0F));
        localTranslateAnimation.setDuration(200L);
        // fillBefore and fillAfter hold the start and end positions outside the run, until the
        // callback moves the margins.
        localTranslateAnimation.setFillBefore(true);
        localTranslateAnimation.setFillAfter(true);
        localTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation paramAnonymousAnimation) {
            }

            public void onAnimationEnd(Animation paramAnonymousAnimation) {
                try {
                    // Exceptions from the callback are printed and not propagated, so a failing
                    // callback never breaks the animation framework.
                    paramCallable.call();
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }

            public void onAnimationRepeat(Animation paramAnonymousAnimation) {
            }
        });
        return localTranslateAnimation;
    }
}
