/*
 * Wraps one ThirdLoginInfo; data is null when the answer has none.
 */
package com.yy.yyplaysdk.model;

/** {"code":0,"data":ThirdLoginInfo}. */
public class ThirdLoginInfoModel extends BaseModel {
    private ThirdLoginInfo data;

    public ThirdLoginInfo getData() {
        return data;
    }
}
