package com.yy.yyplaysdk.serversdk.protocol;

/**
 * Kinds of local protocol errors; none is defined yet.
 */
public enum LocalErrCode {
}
