package com.yy.yyplaysdk;

/**
 * 自定义控件的回调
 *
 */
public interface ActionCallback {
    /**
     * 确定
     */
    void onPositive();

    /**
     * 取消
     */
    void onNegative();
}
