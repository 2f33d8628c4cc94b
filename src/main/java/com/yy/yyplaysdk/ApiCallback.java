/*
 * Abstract callback for asynchronous requests, with hooks for a parsed response, a server error, a
 * transport failure and body parsing.
 */
package com.yy.yyplaysdk;

import java.io.IOException;

import okhttp3.Request;

/**
 * 处理异步请求回调
 */
public abstract class ApiCallback<T> {
    /**
     * 服务器端响应
     *
     * @param response 响应的实体
     */
    public abstract void onResponse(T response);

    /**
     * 服务器端出错
     */
    public abstract void onReceivedError(int errorCode, String errorMessage, String body);


    public abstract void onFailure(Request request, IOException e);

    /**
     * Converts the raw response text into a T; implementations may throw when the text cannot be
     * read.
     */
    public abstract T parseResponse(String response) throws Exception;
}
