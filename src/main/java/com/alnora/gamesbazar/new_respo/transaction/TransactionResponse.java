package com.alnora.gamesbazar.new_respo.transaction;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TransactionResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private List<Datum> data;

    public boolean isStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }
}
