package com.alnora.gamesbazar.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list answer of the server: a status and its records.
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
