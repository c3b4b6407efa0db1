/*
 * Gson model of the email register answer, keeping only its status flag.
 */
package com.alnora.gamesbazar.response;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {
    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
