/*
 * Top level of the UPI status reply; callers go through getResult().getData(), and each step is
 * null when its key is missing.
 */
package com.alnora.gamesbazar.new_respo.UPIStatusCheckAndWalletUpdate;

import com.google.gson.annotations.SerializedName;

public class UPIStatusCheckAndWalletUpdate {
    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }
}
