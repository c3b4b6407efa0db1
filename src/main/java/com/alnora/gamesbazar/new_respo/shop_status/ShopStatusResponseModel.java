/*
 * Gson target for the shop-status reply. Apart from the boolean success flag, every value is a raw
 * server string: shop and wallet availability, the open and closed messages, two independent
 * popups, and the app-update prompt. Callers therefore compare text rather than typed flags. The
 * getter names mix camel case with the style of the JSON keys.
 */
package com.alnora.gamesbazar.new_respo.shop_status;

import com.google.gson.annotations.SerializedName;

public class ShopStatusResponseModel {
    /**
     * Primitive, so a reply missing this key reads as false.
     */
    @SerializedName("status")
    private boolean status;

    /**
     * Kept as text; this class does not interpret its values.
     */
    @SerializedName("shop_status")
    private String shopStatus;

    @SerializedName("wallet_status")
    private String walletStatus;

    @SerializedName("open_msg")
    private String openMsg;

    @SerializedName("close_msg")
    private String closeMsg;

    @SerializedName("popup_status")
    private String popupStatus;

    @SerializedName("popup_text")
    private String popupText;

    @SerializedName("popup_image")
    private String popupImage;

    /**
     * The second popup has its own status, text and image, read separately from the first.
     */
    @SerializedName("popup_status2")
    private String popupStatus2;

    @SerializedName("popup_text2")
    private String popupText2;

    @SerializedName("popup_image2")
    private String popupImage2;

    /**
     * Update flag and URL stay strings; the caller decides when to prompt.
     */
    @SerializedName("app_update")
    private String appUpdate;

    @SerializedName("app_update_url")
    private String appUpdateUrl;

    /**
     * Stored as text, so any comparison with the installed version has to parse it first.
     */
    @SerializedName("app_version")
    private String appVersion;

    public boolean isStatus() {
        return status;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public String getwallet_status() {
        return walletStatus;
    }

    public String getopen_msg() {
        return openMsg;
    }

    public String getclose_msg() {
        return closeMsg;
    }

    public String getPopupStatus() {
        return popupStatus;
    }

    public String getPopupText() {
        return popupText;
    }

    public String getPopupImage() {
        return popupImage;
    }

    public String getPopupStatus2() {
        return popupStatus2;
    }

    public String getPopupText2() {
        return popupText2;
    }

    public String getPopupImage2() {
        return popupImage2;
    }

    public String getapp_update() {
        return appUpdate;
    }

    public String getapp_update_url() {
        return appUpdateUrl;
    }

    public String getapp_version() {
        return appVersion;
    }
}
