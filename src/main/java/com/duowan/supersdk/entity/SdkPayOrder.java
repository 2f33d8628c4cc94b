/*
 * Order data handed unchanged to PayActivity.pay by DwSuperPlatform.pay.
 */
package com.duowan.supersdk.entity;

/**
 * An order the game wants paid: the game's order id, the item, the amount, the server and role it
 * is for, and the game's own extra data (remark).
 */
public class SdkPayOrder {
    public String orderId;
    public String itemId;
    public String itemName;
    public long amount;
    public String serverId;
    public String roleId;
    public String remark;
}
