package com.alnora.gamesbazar.response.NewRegister;

import com.alnora.gamesbazar.new_respo.user_profile.Data;
import com.google.gson.annotations.SerializedName;

public class NewRegisterResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
