/*
 * Validators attach to an EditText as a TextWatcher, and each subclass decides in onTextChanged
 * when to call validate. The error state lives in the EditText's own error, which showError sets
 * and clears. afterTextChanged records that the text has changed at least once.
 */
package com.yy.yyplaysdk;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class TextValidator implements TextWatcher {

    protected EditText editText;

    private String errorMessage;

    private boolean edited = false; // 文本是否被改过

    protected TextValidator(@NonNull EditText editText, @NonNull String errorMessage) {
        this.editText = editText;
        this.errorMessage = errorMessage;
    }

    /**
     * 验证控件的输入，必须被子类实现。
     */
    protected abstract boolean validate();

    /**
     * 控件是否有错误
     *
     * @return 有错误返回true
     */
    public final boolean hasError() {
        // Reads the field's error, so an error set by other code or by another validator on the
        // same field also counts.
        return editText.getError() != null;
    }

    protected String getText() {
        return editText.getText().toString();
    }

    /**
     * 显示错误
     *
     * @param show 显示错误为true,清除错误为false
     */
    protected void showError(boolean show) {
    	if (!show) {
            editText.setError(null);
            return;
        }
        if ((errorMessage).equals(editText.getError())) {
            return; // 避免重复
        }
        editText.setError(errorMessage);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Set on any change, including setText from code.
        edited = true;
    }

    public boolean isEdited() {
        return edited;
    }
}
