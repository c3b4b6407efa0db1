/*
 * Gson target for the help-settings reply: a success flag and four contact URLs, each returned by
 * a plain getter. status is a primitive boolean, so a reply without that key reads as false;
 * missing URLs stay null.
 */
package com.alnora.gamesbazar.new_respo.helpSetting;

import com.google.gson.annotations.SerializedName;

public class HelpSettingResponse {
    @SerializedName("status")
    private boolean status;

    /**
     * Returned exactly as received; the caller decides how to open it.
     */
    @SerializedName("whatsapp_url")
    private String whatsappUrl;

    @SerializedName("phone_url")
    private String phoneUrl;

    @SerializedName("instagram_url")
    private String instagramUrl;

    @SerializedName("telegram_url")
    private String telegramUrl;

    public boolean isStatus() {
        return status;
    }

    public String getWhatsappUrl() {
        return whatsappUrl;
    }

    public String getPhoneUrl() {
        return phoneUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getTelegramUrl() {
        return telegramUrl;
    }
}
