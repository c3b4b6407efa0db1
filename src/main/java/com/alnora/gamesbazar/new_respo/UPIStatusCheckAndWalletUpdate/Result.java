/*
 * Middle level of the UPI status reply; Gson maps the data key to Data and leaves it null if the
 * key is absent.
 */
package com.alnora.gamesbazar.new_respo.UPIStatusCheckAndWalletUpdate;

import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
