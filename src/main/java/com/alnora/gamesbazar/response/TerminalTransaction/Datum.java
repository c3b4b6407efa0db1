/*
 * Gson model of one topup_history row: transaction id, amount, status, creation time and invoice
 * link. All are kept as unparsed strings, so amounts and times reach the caller exactly as the
 * server wrote them. A row without invoice_url returns null from getInvoice_url.
 */
package com.alnora.gamesbazar.response.TerminalTransaction;

import com.google.gson.annotations.SerializedName;

public class Datum {
    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("amount")
    private String amount;

    @SerializedName("status")
    private String status;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("invoice_url")
    private String invoiceUrl;

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getInvoice_url() {
        return invoiceUrl;
    }
}
