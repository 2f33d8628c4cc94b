/*
 * Abstract full-screen container that tells the login host which view holds the fragments and how
 * large to lay itself out.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseContainerLayout extends RelativeLayout {

    public BaseContainerLayout(Context context) {
        super(context);
    }

    public abstract int getFragmentContainerId();

    public abstract RelativeLayout.LayoutParams createLayoutParams();
}
