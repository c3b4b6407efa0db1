package com.alnora.gamesbazar.new_respo.master_category_list;

import java.util.List;

import com.alnora.gamesbazar.response.catlist.DataItem;
import com.google.gson.annotations.SerializedName;

public class MasterCategoryListResponse {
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
