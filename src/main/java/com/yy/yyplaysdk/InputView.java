/*
 * Subclasses pass a layout name and an EditText id. The view inflates that layout into itself,
 * listens to its own EditText, and passes each text-change callback on to its validators unless an
 * update is in progress. The updating flag both silences the validators and keeps the input flag
 * from being set. endUpdate clears input, so text filled in by the page never reads as user input.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the input widgets in com.yy.yyplaysdk.ui (here, beside the validators it calls): a row
 * inflated from a layout around one EditText. Text set between beginUpdate and endUpdate counts
 * as filled in by the page: it is not validated and does not count as input; text the user
 * types is validated live and makes hasInput true.
 */
public abstract class InputView extends LinearLayout implements TextWatcher {
    protected final EditText editText;
    private final List<TextValidator> validators = new ArrayList<TextValidator>();
    private boolean updating;
    private boolean input;

    protected InputView(Context context, AttributeSet attrs, String layoutName, String editTextId) {
        super(context, attrs);
        // ResourceUtil resolves the names to ids at runtime. The layout must contain a view with
        // editTextId, or editText is null and adding the listener fails.
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(layoutName), this);
        editText = (EditText) findViewById(ResourceUtil.getId(editTextId));
        editText.addTextChangedListener(this);
    }

    /**
     * Validators are notified and checked in the order they were added.
     */
    protected void addValidator(TextValidator validator) {
        validators.add(validator);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Runs the validators in order and stops at the first that fails, so its error stays on the
     * field.
     */
    public boolean isValid() {
        // With no validators the field counts as valid.
        for (TextValidator validator : validators) {
            if (!validator.validate()) {
                return false;
            }
        }
        return true;
    }

    /** Whether the user typed since the last update by the page. */
    public boolean hasInput() {
        return input;
    }

    public void beginUpdate() {
        // The flag is not a counter, so nested begin/end pairs end at the first endUpdate.
        updating = true;
    }

    public void endUpdate() {
        updating = false;
        // For example, beginUpdate, then setText("abc"), then endUpdate leaves hasInput false; a
        // later keystroke sets it to true.
        input = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Changes made while updating skip every validator callback, so prefilled text raises no
        // error on the field.
        if (!updating) {
            for (TextValidator validator : validators) {
                validator.beforeTextChanged(s, start, count, after);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!updating) {
            input = true;
            for (TextValidator validator : validators) {
                validator.onTextChanged(s, start, before, count);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!updating) {
            for (TextValidator validator : validators) {
                validator.afterTextChanged(s);
            }
        }
    }
}
