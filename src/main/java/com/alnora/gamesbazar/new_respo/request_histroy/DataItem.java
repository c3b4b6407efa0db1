/*
 * One order record from the order-history reply, read by HistoryAdpter through its getters. Every
 * field is kept as the string the server sent, so price and creation time need parsing before any
 * arithmetic or date handling.
 */
package com.alnora.gamesbazar.new_respo.request_histroy;

import com.google.gson.annotations.SerializedName;

public class DataItem {
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("plan_id")
    private String planId;

    /**
     * Kept as text, so "99" and "99.00" are each returned exactly as received.
     */
    @SerializedName("plan_price")
    private String planPrice;

    @SerializedName("name")
    private String name;

    /**
     * Raw server text; no set of values is enforced here.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("remark")
    private String remark;

    @SerializedName("created_at")
    private String createdAt;

    public String getOrderId() {
        return orderId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanPrice() {
        return planPrice;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
