/*
 * Getters only; a missing payChannelId reads as 0, which has no icon.
 */
package com.yy.yyplaysdk.model.pay;

/** A pay channel the game offers: {"payChannelId":1} (1 Alipay, 5 WeChat Pay have icons). */
public class PayType {
    private int payChannelId;

    public int getPayChannelId() {
        return payChannelId;
    }
}
