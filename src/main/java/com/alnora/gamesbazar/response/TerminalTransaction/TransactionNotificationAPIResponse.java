/*
 * Gson model of the transaction_notification answer, reduced to its status flag.
 */
package com.alnora.gamesbazar.response.TerminalTransaction;

import com.google.gson.annotations.SerializedName;

public class TransactionNotificationAPIResponse {
    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
