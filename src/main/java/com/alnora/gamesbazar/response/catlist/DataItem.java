/*
 * Gson model of one category_list record. All five fields, including the single_order and
 * purchased markers, stay strings exactly as sent. A key missing from the JSON reads back as null,
 * so any check of those markers must compare text, not a boolean.
 */
package com.alnora.gamesbazar.response.catlist;

import com.google.gson.annotations.SerializedName;

public class DataItem {
    @SerializedName("id")
    private String id;

    @SerializedName("cname")
    private String cname;

    @SerializedName("image")
    private String image;

    @SerializedName("single_order")
    private String singleOrder;

    @SerializedName("purchased")
    private String purchased;

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getImage() {
        return image;
    }

    public String getSingleOrder() {
        return singleOrder;
    }

    public String getPurchased() {
        return purchased;
    }
}
