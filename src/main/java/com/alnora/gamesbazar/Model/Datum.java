/*
 * Holds a name and an image URL passed to the constructor; there are no setters, so both values
 * stay fixed after construction.
 */
package com.alnora.gamesbazar.Model;

/**
 * One named image row of myAdapter.
 */
public class Datum {
    private String name;

    private String imgURL;

    public Datum(String name, String imgURL) {
        this.name = name;
        this.imgURL = imgURL;
    }

    public String getName() {
        return name;
    }

    public String getImgURL() {
        return imgURL;
    }
}
