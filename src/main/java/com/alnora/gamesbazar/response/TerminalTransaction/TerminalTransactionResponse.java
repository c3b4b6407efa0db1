package com.alnora.gamesbazar.response.TerminalTransaction;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TerminalTransactionResponse {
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
