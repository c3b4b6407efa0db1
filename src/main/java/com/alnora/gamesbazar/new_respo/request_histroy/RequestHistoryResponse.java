package com.alnora.gamesbazar.new_respo.request_histroy;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RequestHistoryResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private List<DataItem> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataItem> getData() {
        return data;
    }
}
