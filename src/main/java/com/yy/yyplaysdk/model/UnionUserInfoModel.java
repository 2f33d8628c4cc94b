/*
 * Wraps one UnionUserInfo; data is null when the answer has none.
 */
package com.yy.yyplaysdk.model;

/** {"code":0,"data":UnionUserInfo}. */
public class UnionUserInfoModel extends BaseModel {
    private UnionUserInfo data;

    public UnionUserInfo getData() {
        return data;
    }
}
