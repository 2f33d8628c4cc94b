package com.yy.yyplaysdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

@SuppressLint("SetJavaScriptEnabled")
public class ProductReportSdk extends ReportSdkBase {

    public ProductReportSdk(Context context) {
        super(context);
    }

    @Override
    public void setProduct(final String product) {
        // A change from an earlier non-empty product starts a new session, queued ahead of the
        // product update made by super.
        if (!TextUtils.isEmpty(this.configEditor.getProduct()) &&
                !this.configEditor.getProduct().equals(product)) {
            ReportLog.debug("setProduct->createSession() be called");
            startNewSession("setProduct()");
        }
        super.setProduct(product);
    }
}
