/*
 * data stays null when the answer carries no data object.
 */
package com.yy.yyplaysdk.model;

/** {"code":0,"data":AuthInfo}. */
public class AuthInfoModel extends BaseModel {
    private AuthInfo data;

    public AuthInfo getData() {
        return data;
    }
}
