package com.alnora.gamesbazar.response.listofplan;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ListOfPlanRespo {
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
