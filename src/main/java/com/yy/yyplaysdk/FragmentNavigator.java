package com.yy.yyplaysdk;

/**
 * Implemented by the host activity. BaseAccountFragment throws on attach otherwise.
 */
public interface FragmentNavigator {
    /**
     * 跳转到相应的页面
     *
     * @param clz Fragment class 需要跳转的页面
     */
    void navigateTo(Class<? extends BaseAccountFragment> clz);
}
