/*
 * Wraps one RealNameAuthInfo; data is null when the answer has none.
 */
package com.yy.yyplaysdk.model;

/** {"code":0,"data":RealNameAuthInfo}. */
public class RealNameAuthInfoModel extends BaseModel {
    private RealNameAuthInfo data;

    public RealNameAuthInfo getData() {
        return data;
    }
}
