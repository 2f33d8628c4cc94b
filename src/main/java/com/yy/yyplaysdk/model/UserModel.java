/*
 * Wraps one User; data is null when the answer has none.
 */
package com.yy.yyplaysdk.model;

/** {"code":0,"data":User}. */
public class UserModel extends BaseModel {
    private User data;

    public User getData() {
        return data;
    }
}
