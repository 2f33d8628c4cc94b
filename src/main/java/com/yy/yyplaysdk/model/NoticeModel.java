/*
 * data is the whole announcement list: it may be empty, or null when absent.
 */
package com.yy.yyplaysdk.model;

import java.util.List;

/** {"code":0,"data":[Notice,...]}. */
public class NoticeModel extends BaseModel {
    private List<Notice> data;

    public List<Notice> getData() {
        return data;
    }
}
