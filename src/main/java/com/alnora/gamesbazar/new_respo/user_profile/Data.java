/*
 * The data object of the user-profile reply; the wallet screen reads getWalletBalance and shows it
 * without formatting. All seven fields are strings, so flags such as is_suspicious and banned hold
 * the server's raw text rather than booleans.
 */
package com.alnora.gamesbazar.new_respo.user_profile;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile_no")
    private String mobileNo;

    /**
     * Shown as received: "250.50" becomes "₹ 250.50" on the wallet screen.
     */
    @SerializedName("wallet_balance")
    private String walletBalance;

    @SerializedName("is_suspicious")
    private String isSuspicious;

    @SerializedName("banned")
    private String banned;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    /**
     * Getter names for the two flag fields follow the JSON keys, not camel case.
     */
    public String getIs_suspicious() {
        return isSuspicious;
    }

    public String getbanned() {
        return banned;
    }
}
