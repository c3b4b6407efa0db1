/*
 * Gson model of the validate_uid answer; its single "valid" flag is returned by getValid.
 */
package com.alnora.gamesbazar.new_respo.validateid;

import com.google.gson.annotations.SerializedName;

public class Valiate_idAPIResponse {
    @SerializedName("valid")
    private boolean valid;

    public boolean getValid() {
        return valid;
    }
}
