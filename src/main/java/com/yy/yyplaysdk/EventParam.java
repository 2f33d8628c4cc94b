/*
 * Mutable key/value holder with getters and setters. The no-argument constructor leaves both
 * fields null until they are set.
 */
package com.yy.yyplaysdk;

/**
 * One key/value parameter of a report event.
 */
public class EventParam {
    private String key;
    private String value;

    public EventParam() {
    }

    public EventParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
