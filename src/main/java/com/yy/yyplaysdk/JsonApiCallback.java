package com.yy.yyplaysdk;

import com.google.gson.Gson;

/**
 * 处理JSON异步请求回调
 */
public abstract class JsonApiCallback extends ApiCallback {
    private static Gson gson = new Gson();
    private Class targetType;

    /**
     * Passing String.class skips Gson entirely and keeps the raw body text.
     */
    public JsonApiCallback(Class targetType) {
        this.targetType = targetType;
    }

    @Override
    public Object parseResponse(String responseString) throws Exception {
        Object object = responseString;
        try {
            if (targetType != String.class)
                object = gson.fromJson(responseString, targetType);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
            responseString = null;
        } catch (java.lang.Error e) {
            e.printStackTrace();
            object = null;
            responseString = null;
        }
        return object;
    }

}
