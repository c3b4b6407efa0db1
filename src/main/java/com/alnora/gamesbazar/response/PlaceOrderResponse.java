/*
 * Gson model of the place_order answer: a status flag and the server's message text, both read
 * only through getters.
 */
package com.alnora.gamesbazar.response;

import com.google.gson.annotations.SerializedName;

public class PlaceOrderResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
