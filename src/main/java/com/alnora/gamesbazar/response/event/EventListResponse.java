package com.alnora.gamesbazar.response.event;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EventListResponse {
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
