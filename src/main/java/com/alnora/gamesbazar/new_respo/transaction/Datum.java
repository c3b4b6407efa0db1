/*
 * One wallet transaction from the wallet-transaction reply, read by TransactionAdapter. The
 * server's txn_id and transaction_no arrive as separate fields, and the amount and time stay
 * strings exactly as sent.
 */
package com.alnora.gamesbazar.new_respo.transaction;

import com.google.gson.annotations.SerializedName;

public class Datum {
    @SerializedName("txn_id")
    private String txnId;

    @SerializedName("transaction_no")
    private String transactionNo;

    /**
     * Returned as received, for example "500" or "500.00", with no parsing.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("status")
    private String status;

    @SerializedName("created_at")
    private String createdAt;

    public String getTxnId() {
        return txnId;
    }

    public String getTransactionNo() {
        return transactionNo;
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
}
