/*
 * Gson model of the check_plan_exist answer, whose only field is its status flag.
 */
package com.alnora.gamesbazar.response.doubledimond2;

import com.google.gson.annotations.SerializedName;

public class DimondModel {
    @SerializedName("status")
    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
