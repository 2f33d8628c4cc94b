/*
 * SmsCodeData holds the token that stands for the verified code; data and smsToken are null when
 * absent.
 */
package com.yy.yyplaysdk.model;

/** A verified SMS code: {"code":0,"data":{"smsToken":"t"}}. */
public class SmsCodeModel extends BaseModel {
    private SmsCodeData data;

    public SmsCodeData getData() {
        return data;
    }

    public static class SmsCodeData {
        private String smsToken;

        public String getSmsToken() {
            return smsToken;
        }
    }
}
