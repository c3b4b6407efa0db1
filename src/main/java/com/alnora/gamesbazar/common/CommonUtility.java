package com.alnora.gamesbazar.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnora.gamesbazar.Dashboard;
import com.alnora.gamesbazar.R;

/**
 * Holds the preference key names used with SharedpreferenceUtility, plus static helpers; changing
 * a key's string value means values already saved under the old string are no longer found.
 */
public class CommonUtility {
    public static final String SHOP_STATUS = "Shop_status";
    public static final String OTP_SEND_FLAG = "OTP_SEND";
    public static final String SAVE_RESPONSE_FOR_PAYMENT = "SAVE_RESPONSE_FOR_PAYMENT";
    public static final String SHOP_STATUS_MSG = "SHOP_STATUS_MSG";
    public static final String WALLET_STATUS_MSG = "WALLET_STATUS_MSG";
    public static final String WALLET_AMOUNT = "WALLET_AMOUNT";
    public static final String SIGN_NAME = "SIGN_NAME";
    public static final String SIGN_MOBILE_NO = "SIGN_MOBILE_NO";
    /**
     * The stored key string is "SIGN_SIGN_EMAIL", not the constant's name; existing saved emails
     * are read back only while this value stays the same.
     */
    public static final String SIGN_EMAIL = "SIGN_SIGN_EMAIL";
    public static final String SIGN_IN_PASS = "SIGN_IN_PASS";
    public static final String U_ID = "U_ID";
    public static final String USER_ID = "USER_ID";
    public static final String USER_IMG = "USER_IMG";
    public static final String UID_LOCK = "uID_LOCK";
    public static final String Category_Id = "category_id";
    public static final String UID_Enable = "UID_Enable";
    public static final String DobleDD1 = "DobleDD1";
    public static final String DobleDD2 = "DobleDD2";
    public static final String IS_suspicious = "is_suspicious";

    // splash screen duration
    public static final int SPLASH_TIME = 3000;

    public static final String CHANNEL_ID = "WEP";


    // paytm static credentials
    public static final String M_ID = "YOUR_PAYTM_MERCHANT_ID";


    public static final String INDUSTRY_TYPE_ID = "Retail";
    public static final String WEBSITE = "DEFAULT";
    public static final String CALLBACK_URL = "https://securegw.paytm.in/paytmchecksum/paytmCallback.jsp";






    // created a static method to check network is connected or not
    public static boolean isNetworkConnected(Context context) {


        // check connectivity for its state
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo() returns null when there is no default network, so the null test
        // must come first or isConnected() would be called on null.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }


    // created a static method to restart app
    public static void reStart(Context ctx) {


        // the context is expected to be an activity
        Activity activity = (Activity) ctx;

        // create an intent object fot package name where activity exists
        Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());

        // add an flag for intent
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // use startActivity method for app to re start
        ctx.startActivity(i);

        //apply slide animation
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    // created a static method to go back to the dashboard from a screen it finished itself to open
    public static void backToDashboard(Activity activity) {
        Intent intent = new Intent(activity, Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    // created a static method to show common popup window for app
    public static void showPopupWindow(final RelativeLayout mainLayout, Context context, String message, String typeOfPopup) {


        // instantiate the pop_up_layout layout file
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root layout params in pop_up_layout are not applied; the
        // WRAP_CONTENT size given to the PopupWindow below decides the size.
        View customView = layoutInflater.inflate(R.layout.pop_up_layout, null);

        final Button btn_cancel = customView.findViewById(R.id.btn_cancel);
        final TextView tv_message = customView.findViewById(R.id.tv_message);
        final TextView tv_title_of_popup = customView.findViewById(R.id.tv_title_of_popup);

        // This constructor gives a non-focusable window; in this method only the cancel button's
        // listener dismisses it.
        final PopupWindow popupWindow = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );


        // display the popup in the center
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);

        // setting the typeface
        tv_title_of_popup.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        tv_message.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        btn_cancel.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));

        // setting the message
        tv_message.setText(message);
        // The caller's typeOfPopup string is shown as the popup title, centred.
        tv_title_of_popup.setText(typeOfPopup);
        tv_title_of_popup.setGravity(Gravity.CENTER);


        // setting on click listener for cancel button
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }
        });


    }
}
