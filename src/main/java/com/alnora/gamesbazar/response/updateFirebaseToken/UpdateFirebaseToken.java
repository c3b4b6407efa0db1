/*
 * Gson model of the update_firebase_token answer, whose only field is its status flag.
 */
package com.alnora.gamesbazar.response.updateFirebaseToken;

import com.google.gson.annotations.SerializedName;

public class UpdateFirebaseToken {
    @SerializedName("status")
    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
