/*
 * Counts down from 60 on its own text, one step a second, by re-posting a single Runnable on the
 * view's queue; every method first removes any pending tick, so at most one chain runs.
 */
package com.yy.yyplaysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * "Get code" button: startCountdown disables it and counts 60 seconds down on its text, after
 * which (or on resetCountdown) it can be pressed again. setBeforeText stops the count and shows
 * the text it started with.
 */
public class CountdownButton extends Button {
    private static final int SECONDS = 60;

    private final CharSequence beforeText;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrement before the test: starting at 60 the texts run from 59s down to 1s, and the
            // sixtieth tick, reaching 0, calls resetCountdown.
            remaining--;
            if (remaining <= 0) {
                resetCountdown();
            } else {
                setText(remaining + "s");
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's text wins; the built-in label is used only when that text is empty.
        beforeText = TextUtils.isEmpty(getText()) ? "获取验证码" : getText();
        setText(beforeText);
    }

    public void startCountdown() {
        removeCallbacks(tick);
        remaining = SECONDS;
        setEnabled(false);
        setText(remaining + "s");
        postDelayed(tick, 1000);
    }

    public void resetCountdown() {
        removeCallbacks(tick);
        setEnabled(true);
        setText("重新获取");
    }

    public void setBeforeText() {
        removeCallbacks(tick);
        setText(beforeText);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No tick may fire after the view has left its window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
