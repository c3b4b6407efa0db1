package com.alnora.gamesbazar.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A server list of the user's records: orders, wallet transactions or top-ups.
 */
public class ListResponse<T> {
    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private List<T> data;

    public boolean isStatus() {
        return status;
    }

    public List<T> getData() {
        return data;
    }
}
