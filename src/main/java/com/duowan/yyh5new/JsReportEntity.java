/*
 * Read-only view of the page's report data. The five private fields have no setters here and are
 * exposed only through getters, so a field left unset reads as null.
 */
package com.duowan.yyh5new;

/**
 * The data of the page's "report" action (JSON): what happened (action, e.g. access, creterole,
 * levelup, onscene) with its value (actionvalue: a level, or a scene name), the server (gser) and
 * the role (roleid, rolename).
 */
public class JsReportEntity {
    private String action;
    private String actionvalue;
    private String gser;
    private String roleid;
    private String rolename;

    public String getAction() {
        return action;
    }

    public String getActionvalue() {
        return actionvalue;
    }

    public String getGser() {
        return gser;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }
}
