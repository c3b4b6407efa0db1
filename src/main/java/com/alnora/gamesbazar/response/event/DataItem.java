/*
 * Gson model of one event_list record: id, name, description and image, all plain strings. Any key
 * left out of the JSON stays null in its field.
 */
package com.alnora.gamesbazar.response.event;

import com.google.gson.annotations.SerializedName;

public class DataItem {
    @SerializedName("id")
    private String id;

    @SerializedName("ename")
    private String ename;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public String getEname() {
        return ename;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
