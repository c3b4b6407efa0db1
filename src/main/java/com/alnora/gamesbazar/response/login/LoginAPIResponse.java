package com.alnora.gamesbazar.response.login;

import com.alnora.gamesbazar.new_respo.user_profile.Data;
import com.google.gson.annotations.SerializedName;

public class LoginAPIResponse {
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
