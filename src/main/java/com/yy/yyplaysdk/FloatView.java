/*
 * A floating icon that can be tapped or dragged. A touch listener runs a three-state machine
 * (idle, pressed, dragging). A press that never moves past DialogHelper.touchSlop, or any press
 * when the view isn't draggable, reports a click to FloatViewManager. A drag sends positions to
 * FloatViewManager.updatePosition and, on release, animates the view to the nearer side edge. When
 * the snap ends, the position is saved. Touch input is ignored from the start of the snap until a
 * follow-up animator ends. hideToLeft and hideToRight slide the icon half its size past the edge
 * and keep it there through margins.
 */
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

public class FloatView extends RelativeLayout {
    /**
     * States go from idle (0) to pressed (1) on a down event, and from pressed to dragging (2)
     * once movement exceeds the slop. An up or cancel event returns the view to idle.
     */
    private static final int STATE_DRAGGING = 2;

    private static final int STATE_IDLE = 0;

    private static final int STATE_PRESSED = 1;

    private static final long SNAP_DURATION_MS = 500L;

    private static final long FADE_DURATION_MS = 300L;

    private static final float FULL_ALPHA = 1.0F;

    /**
     * 48 dp is converted to pixels once, at class load, so BaseController.appContext must already
     * be set before this class is first used.
     */
    public static final int iconSize = DialogHelper.dip2px(BaseController.appContext, 48.0F);

    private ImageView iconView;
    private RelativeLayout.LayoutParams iconParams;

    /**
     * These hold the touch point inside the view at press time. Subtracting them from raw screen
     * coordinates gives the view's top-left, so the icon does not jump: a press at (20,30) with
     * the finger at raw (300,500) places the view at (280,470).
     */
    private int downX;
    private int downY;
    /**
     * These hold the last local touch point and are the reference for the slop check.
     */
    private int lastX;
    private int lastY;

    private int state;

    private boolean draggable;
    /**
     * This is false while a snap runs, and the listener then consumes nothing.
     */
    private boolean touchEnabled;

    /**
     * This caches the visible display frame for snapping; onAppChange clears it so the next snap
     * measures again.
     */
    private Rect screenBounds;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean consumed = false;
            if (touchEnabled) {
                // Events other than down, move, up and cancel are not consumed.
                switch (motionEvent.getActionMasked()) {
                    default:
                        return consumed;
                    case MotionEvent.ACTION_DOWN:
                        consumed = true;
                        FloatView.this.onTouchDown(motionEvent);
                        return consumed;
                    case MotionEvent.ACTION_MOVE:
                        consumed = true;
                        FloatView.this.onTouchMove(motionEvent);
                        return consumed;
                    case MotionEvent.ACTION_UP:
                    // Cancel is handled like up, so a cancelled press still in the pressed state
                    // also reports a click.
                    case MotionEvent.ACTION_CANCEL:
                        consumed = true;
                        FloatView.this.onTouchUp(motionEvent);
                        return consumed;
                }
            }
            return consumed;
        }
    };

    public FloatView(Context context) {
        super(context);
        init();
    }

    public void onAppChange() {
        screenBounds = null;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void resetIconAlpha() {
        setIconAlpha(FULL_ALPHA);
    }

    private void init() {
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setImageResource(ResourceUtil.getDrawableId("ypd_icon_float"));
        setIconAlpha(FULL_ALPHA);
        iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(iconView, iconParams);
        setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
        setCurrentState(STATE_IDLE);
        touchEnabled = true;
        setOnTouchListener(touchListener);
    }

    private void setIconAlpha(float alpha) {
        if (iconView != null)
            iconView.setAlpha(alpha);
    }

    private void setCurrentState(int newState) {
        state = newState;
    }

    private boolean isState(int expectedState) {
        return expectedState == state;
    }

    private void onTouchDown(MotionEvent event) {
        if (isState(STATE_IDLE)) {
            setCurrentState(STATE_PRESSED);
            // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel.
            downX = ((int) (0.5F + event.getX()));
            downY = ((int) (0.5F + event.getY()));
            lastX = downX;
            lastY = downY;
            setIconAlpha(FULL_ALPHA);
        }
    }

    private void onTouchMove(MotionEvent event) {
        if ((isState(STATE_PRESSED)) && (draggable)) {
            int x = (int) (0.5F + event.getX());
            int y = (int) (0.5F + event.getY());
            // The check applies only while pressed; once the state is dragging, every later move
            // goes straight to dragTo.
            if ((Math.abs(x - lastX) > DialogHelper.touchSlop) || (Math.abs(y - lastY) > DialogHelper.touchSlop)) {
                setCurrentState(STATE_DRAGGING);
                dragTo(event);
            }
        } else {
            if (isState(STATE_DRAGGING)) {
                dragTo(event);
            }
        }
    }

    private void onTouchUp(MotionEvent event) {
        if (isState(STATE_PRESSED)) {
            resetState();
            FloatViewManager.getInstance().onFloatViewClick();
        } else {
            if (isState(STATE_DRAGGING)) {
                int rawX = (int) (0.5F + event.getRawX());
                int rawY = (int) (0.5F + event.getRawY());
                // The drag's last top-left position becomes the start of the snap.
                snapToEdge(rawX - downX, rawY - downY);
                resetState();
            }
        }
    }

    private void dragTo(MotionEvent event) {
        int rawX = (int) (0.5F + event.getRawX());
        int rawY = (int) (0.5F + event.getRawY());
        FloatViewManager.getInstance().updatePosition(rawX - downX, rawY - downY);
        lastX = ((int) (0.5F + event.getX()));
        lastY = ((int) (0.5F + event.getY()));
    }

    private void resetState() {
        setCurrentState(STATE_IDLE);
        downY = 0;
        downX = 0;
        downX = 0;
        lastY = 0;
    }

    // Slides the view horizontally to the nearer screen edge; touch is disabled until the fade ends.
    private void snapToEdge(final int startX, final int startY) {
        if (screenBounds == null) {
            View view = getRootView();
            screenBounds = new Rect();
            view.getWindowVisibleDisplayFrame(screenBounds);
        }
        int halfWidth = screenBounds.width() / 2;
        // 360 is used when the frame has no width yet, which also keeps the divisions below from
        // dividing by zero.
        if (halfWidth <= 0)
            halfWidth = 360;
        // The side is chosen by the view's centre. On a 1080-wide frame (half 540) with a 144-wide
        // view at x 400, the centre 472 is below 540, so the view snaps left over 500*400/540 =
        // 370 ms.
        if (startX + getWidth() / 2 < halfWidth) {
            // SNAP_DURATION_MS is a long, so the product is computed in long before dividing, and
            // multiplying first avoids truncating the result to 0.
            long duration = SNAP_DURATION_MS * startX / halfWidth;
            // A view dragged past the left edge has a negative startX. That would give a negative
            // duration, which ValueAnimator rejects, so the duration is set to 10 ms instead.
            if (duration < 0L)
                duration = 10L;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(startX, 0);
            valueAnimator.setDuration(duration);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int x = (Integer) animation.getAnimatedValue();
                    FloatViewManager.getInstance().updatePosition(x, startY);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    FloatView.this.onSnapComplete();
                }
            });
            valueAnimator.start();
        } else {
            // For the right side the distance is measured from the frame's width: startX 700 on a
            // 1080 frame gives (1080-700)*500/540 = 351 ms.
            long duration = (screenBounds.width() - startX) * SNAP_DURATION_MS / halfWidth;
            if (duration < 0L)
                duration = 10L;
            // The target is the frame width minus the view width, so the view's right side meets
            // the edge.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(startX, screenBounds.width() - getWidth());
            valueAnimator.setDuration(duration);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int x = (Integer) animation.getAnimatedValue();
                    FloatViewManager.getInstance().updatePosition(x, startY);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    FloatView.this.onSnapComplete();
                }
            });
            valueAnimator.start();
        }
        // Touch comes back only through onSnapComplete and restoreTouchable.
        touchEnabled = false;
    }

    /**
     * Both snap animators call this when they end; it re-enables touch and then saves the snapped
     * position through FloatViewManager.
     */
    void onSnapComplete() {
        restoreTouchable();
        FloatViewManager.getInstance().savePosition();
    }

    private void restoreTouchable() {
        if (iconView != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(FULL_ALPHA, FULL_ALPHA);
            valueAnimator.setDuration(FADE_DURATION_MS);
            valueAnimator.setInterpolator(new AccelerateInterpolator(2.0F));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float) animation.getAnimatedValue();
                    FloatView.this.setIconAlpha(alpha);
                }
            });
            // Touch is re-enabled only when this 300 ms animator ends, so taps right after a snap
            // are ignored.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    FloatView.this.touchEnabled = true;
                }
            });
            valueAnimator.start();
        }
    }

    void hideToLeft() {
        // Margins are zeroed first so the 200 ms slide starts from the icon's unshifted place.
        iconParams.leftMargin = 0;
        iconParams.rightMargin = 0;
        Callable applyMargins = new Callable() {
            public Object call()
                    throws Exception {
                // At the end of the slide the shift becomes a margin: a 144 px icon gets a
                // leftMargin of -72, leaving half of it hidden past the left side.
                FloatView.this.iconParams.leftMargin = (-(iconSize / 2));
                FloatView.this.iconParams.rightMargin = 0;
                return null;
            }
        };
        Animation slideAnimation = createSlideAnimation(0, -(iconSize / 2), applyMargins);
        iconView.startAnimation(slideAnimation);
    }

    void hideToRight() {
        iconParams.leftMargin = 0;
        iconParams.rightMargin = 0;
        Callable applyMargins = new Callable() {
            public Object call()
                    throws Exception {
                FloatView.this.iconParams.leftMargin = (iconSize / 2);
                // The right margin is the negative of the left, e.g. 72 and -72, so the icon
                // shifts right by half its size.
                FloatView.this.iconParams.rightMargin = (-FloatView.this.iconParams.leftMargin);
                return null;
            }
        };
        Animation slideAnimation = createSlideAnimation(0, iconSize / 2, applyMargins);
        iconView.startAnimation(slideAnimation);
    }

    private void restoreFromEdge() {
        Callable applyMargins = new Callable() {
            public Object call()
                    throws Exception {
                FloatView.this.iconParams.leftMargin = 0;
                FloatView.this.iconParams.rightMargin = 0;
                return null;
            }
        };
        // Slides from the current left margin back to 0 in 100 ms, overriding the 200 ms default,
        // and then clears both margins.
        Animation slideAnimation = createSlideAnimation(iconParams.leftMargin, 0, applyMargins);
        slideAnimation.setDuration(100L);
        iconView.startAnimation(slideAnimation);
    }

    private Animation createSlideAnimation(int fromX, int toX, final Callable onEnd) {
        // This constructor takes absolute pixel deltas along x only. fillBefore and fillAfter hold
        // the start and end offsets outside the run, so the icon stays shifted until the callable
        // applies the margins.
        TranslateAnimation slideAnimation = new TranslateAnimation(fromX, toX, 0.0F, 0.0F);
        slideAnimation.setInterpolator(new AccelerateInterpolator(2.0F));
        slideAnimation.setDuration(200L);
        slideAnimation.setFillBefore(true);
        slideAnimation.setFillAfter(true);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                try {
                    // The callable runs once the slide ends; any exception it throws is printed,
                    // and the animation still finishes.
                    onEnd.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        return slideAnimation;
    }
}
