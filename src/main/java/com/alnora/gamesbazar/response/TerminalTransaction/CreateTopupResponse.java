/*
 * Gson model of the create_topup answer. Besides status and message, it carries the order id, a
 * terminal name and two links, payment_link and payment_url. Each is kept as the raw string the
 * server sent. A key missing from the JSON leaves its field null, so its getter returns null and
 * callers must check before use.
 */
package com.alnora.gamesbazar.response.TerminalTransaction;

import com.google.gson.annotations.SerializedName;

public class CreateTopupResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("payment_link")
    private String paymentLink;

    @SerializedName("terminal")
    private String terminal;

    @SerializedName("payment_url")
    private String paymentUrl;

    @SerializedName("order_id")
    private String orderId;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPaymentLink() {
        return paymentLink;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getOrderId() {
        return orderId;
    }
}
