/*
 * Getters only; content carries HTML markup, so shown as plain text its tags would appear.
 */
package com.yy.yyplaysdk.model;

/** An announcement: {"title":"t","content":"<p>html</p>"}. */
public class Notice {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
