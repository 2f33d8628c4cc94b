/*
 * Parses the answer once in the constructor and keeps only its code.
 */
package com.yy.yyplaysdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "code" of a server answer such as {"code":0,...}; -1 when the text is no JSON object
 * or has no code.
 */
public class ResultParser {
    private final int resultCode;

    public ResultParser(String result) {
        int code;
        try {
            code = new JSONObject(result).optInt("code", -1);
        } catch (JSONException e) {
            // A server code of -1 cannot be told apart from a failed parse.
            code = -1;
        }
        resultCode = code;
    }

    public int getResultCode() {
        return resultCode;
    }
}
