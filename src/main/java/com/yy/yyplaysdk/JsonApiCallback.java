package com.yy.yyplaysdk;

import com.google.gson.Gson;

/**
 * 处理JSON异步请求回调
 */
public abstract class JsonApiCallback extends ApiCallback {
    private static Gson gson = new Gson();
    private Class targetType;

    /**
     * Passing String.class skips Gson entirely and keeps the raw body text. A body that Gson cannot
     * read throws, so the call fails instead of answering null.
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
            throw e;
        } catch (java.lang.Error e) {
            e.printStackTrace();
            throw new Exception(e);
        }
        return object;
    }

}
