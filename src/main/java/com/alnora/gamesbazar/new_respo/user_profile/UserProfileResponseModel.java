/*
 * Holds the server's user answer as Gson fills it: a status flag and one user Data record, each
 * read back through its getter.
 */
package com.alnora.gamesbazar.new_respo.user_profile;

import com.google.gson.annotations.SerializedName;

public class UserProfileResponseModel {
    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
