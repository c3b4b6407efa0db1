/*
 * Gson model of one plan_list record, fetched per category id. It holds the plan id, its category
 * id, name, price, description, image and a status, all as strings. Price stays text as sent, so
 * any sum or comparison needs parsing first. Status here is a string, unlike the boolean status of
 * the list answer around it.
 */
package com.alnora.gamesbazar.response.listofplan;

import com.google.gson.annotations.SerializedName;

public class DataItem {
    @SerializedName("plans_id")
    private String plansId;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("pname")
    private String pname;

    @SerializedName("price")
    private String price;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    @SerializedName("status")
    private String status;

    public String getPlansId() {
        return plansId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPname() {
        return pname;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }
}
