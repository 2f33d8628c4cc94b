/*
 * Public fields, so callers read code and message directly.
 */
package com.yy.yyplaysdk.model;

/** A server answer: {"code":0,"message":"ok"}; the *Model classes add "data". */
public class BaseModel {
    public int code;
    public String message;
}
