/*
 * Innermost level of the UPI status reply: Gson fills these four strings from the data object
 * under result, and the getters return them unchanged. Every value, the transaction time included,
 * stays a string.
 */
package com.alnora.gamesbazar.new_respo.UPIStatusCheckAndWalletUpdate;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("status")
    private String status;

    @SerializedName("client_txn_id")
    private String clientTxnId;

    /**
     * The field is pInfo and its getter is getpInfo, matching the JSON key p_info.
     */
    @SerializedName("p_info")
    private String pInfo;

    @SerializedName("txn_at")
    private String txnAt;

    public String getStatus() {
        return status;
    }

    public String getClientTxnId() {
        return clientTxnId;
    }

    public String getpInfo() {
        return pInfo;
    }

    public String getTxnAt() {
        return txnAt;
    }
}
