/*
 * Unlike the answer classes, the fields are public and mutable, so anything holding the order can
 * change it before it is placed. The getters return the fields unchanged. Unset strings stay null
 * and unset numbers 0.
 */
package com.yy.yyplaysdk.model.pay;

/** An order to place (SdkApiClient.placeOrder); the pay screen fills the fields. */
public class OrderInfo {
    public String serverId;
    public String roleId;
    public String roleName;
    public int payChannelId;
    public String sdkOrderId;
    public long amount;
    public String prodName;
    public String prodDesc;
    public String extData;
    public String channel;
    public String payExt;

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getPayChannelId() {
        return payChannelId;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public long getAmount() {
        return amount;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdDesc() {
        return prodDesc;
    }

    public String getExtData() {
        return extData;
    }

    public String getChannel() {
        return channel;
    }

    public String getPayExt() {
        return payExt;
    }
}
