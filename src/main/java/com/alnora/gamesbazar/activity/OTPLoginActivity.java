/*
 * Phone-number login screen that limits OTP requests with a one-minute cooldown kept in shared
 * preferences, and uses a shop-status endpoint to show an update prompt and a notice popup.
 * onCreate starts two independent calls to the same shop_status request: one compares the server's
 * version with APP_VERSION and may show a blocking update dialog, and the other shows a notice
 * when its popup flag is "1". If the stored "OTP_SEND" flag is "1", a 60-second timer keeps the
 * continue button disabled and resets the flag to "0" when it ends. Pressing continue checks the
 * number, builds a six-digit code, passes it to VerifyPhoneActivity, closes this screen and posts
 * an SMS request whose "Success" status sets the flag to "1" again.
 */
package com.alnora.gamesbazar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.new_respo.shop_status.ShopStatusResponseModel;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.rest.MySingleton;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPLoginActivity extends AppCompatActivity {
    TextInputEditText editTextCountryCode, editTextPhone;
    AppCompatButton buttonContinue;
    /**
     * number is set by the click listener and read later in otpCall for the "mob" extra; the three
     * popup strings are filled by getShopStatusApiCall and read by NoticePopup.
     */
    String number,popupstatus,text_popup,url_img_popup;
    TextView textView,otp_msg;
    /**
     * Compared by plain string equality with the server's app_version, so any textual difference,
     * such as "1.5" against "1.50", counts as outdated.
     */
    String APP_VERSION = "1.5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otplogin);

        editTextCountryCode = findViewById(R.id.editTextCountryCode);
        editTextPhone = findViewById(R.id.editTextPhone);
        buttonContinue = findViewById(R.id.buttonContinue);
        textView=findViewById(R.id.textView);
        otp_msg=findViewById(R.id.otp_msg);

        // Both requests are asynchronous, so the setup below does not wait for them, and their
        // dialogs appear in whatever order the responses arrive.
        updatePopupApi();
        getShopStatusApiCall();

        // "1" is written after a successful SMS send and "0" when the countdown finishes; any
        // other value skips the cooldown branch.
        String OTP_send_flag =SharedpreferenceUtility.getInstance(this).getString("OTP_SEND");
        Log.e("TAG", "onCreate: OTP_send_flag"+OTP_send_flag );

        if(OTP_send_flag.equals("1"))
        {
            // Lock the continue button for a minute after an OTP was sent
            new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {

                    // Worked example: with 45000 ms left, min is 0 and sec is 45, so the label
                    // reads "00:45"; the "00" pattern keeps two digits.
                    NumberFormat f = new DecimalFormat("00");
                    long min = (millisUntilFinished / 60000) % 60;
                    long sec = (millisUntilFinished / 1000) % 60;
                    textView.setText(f.format(min) + ":" + f.format(sec));
                    // The button is disabled again on every tick, so it stays locked for the whole
                    // countdown.
                    buttonContinue.setEnabled(false);
                    otp_msg.setVisibility(View.VISIBLE);
                    buttonContinue.setBackgroundResource(R.drawable.round_btn_desable);

                }

                public void onFinish() {
                    textView.setText("00:00");
                    // Clearing the flag here means the next launch of this screen goes straight to
                    // the enabled branch.
                    SharedpreferenceUtility.getInstance(OTPLoginActivity.this).putString("OTP_SEND","0");
                    buttonContinue.setBackgroundResource(R.drawable.round_color);
                    buttonContinue.setEnabled(true);

                }
            }.start();
        }
        else
        {
            buttonContinue.setEnabled(true);
            textView.setVisibility(View.GONE);
            otp_msg.setVisibility(View.GONE);

        }


        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is disabled first to block repeat taps; it is re-enabled only when
                // validation fails, because a valid number leads to finish().
                buttonContinue.setEnabled(false);
                buttonContinue.setBackgroundResource(R.drawable.round_btn_desable);

                String code = editTextCountryCode.getText().toString().trim();
                number = editTextPhone.getText().toString().trim();

                // Only the length of the trimmed text is checked, so nine characters are rejected
                // and ten or more pass.
                if (number.isEmpty() || number.length() < 10) {
                    editTextPhone.setError("Valid number is required");
                    editTextPhone.requestFocus();
                    buttonContinue.setBackgroundResource(R.drawable.round_color);
                    buttonContinue.setEnabled(true);
                    return;
                }

                // The parts are joined with no separator; code "91" and number "9876543210" give
                // "919876543210".
                String phoneNumber = code +number;

                otpCall(phoneNumber);

            }
        });

    }

    private void updatePopupApi() {
        if (CommonUtility.isNetworkConnected(this)) {
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<ShopStatusResponseModel> call = retrofitService.shop_status();
            call.enqueue(new Callback<ShopStatusResponseModel>() {
                @Override
                public void onResponse(Call<ShopStatusResponseModel> call, Response<ShopStatusResponseModel> response) {
                    // Both checks must hold; a 2xx response other than 200 is ignored.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {

                            ShopStatusResponseModel model = response.body();
                            String app_update = model.getapp_update();
                            String app_update_url = model.getapp_update_url();
                            String app_version = model.getapp_version();
                            Log.e("TAG---","onResponse: update ==>"+app_update +" "+app_update_url+" "+app_version);
                            // The update prompt needs app_update to be exactly "1" and the
                            // versions to differ.
                            if (app_update.equals("1")) {
                                if(!APP_VERSION.equals(app_version)) {
                                    updatePopup(app_update_url);
                                }
                            }



                        }
                    }
                }

                @Override
                public void onFailure(Call<ShopStatusResponseModel> call, Throwable t) {
                    Toast.makeText(OTPLoginActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Only this method shows an offline toast; getShopStatusApiCall stays silent, so an
            // offline user sees one message.
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void otpCall(String MobileNumber)
    {
        Log.e("TAG", "otpCall: API is calling" );

        String apikey="YOUR_2FACTOR_API_KEY";
        SecureRandom rand = new SecureRandom();
        int min =100000, max= 999999;
        // nextInt(900000) returns 0 to 899999, and adding 100000 gives 100000 to 999999, so the
        // code always has six digits.
        int randomNum = rand.nextInt((max - min) + 1) + min;
        String otpValue=String.valueOf(randomNum);

        // The next screen gets the generated code and the number without the country code, and
        // this activity finishes before the SMS request is queued.
        Intent intent=new Intent(OTPLoginActivity.this,VerifyPhoneActivity.class);
        intent.putExtra("otp",otpValue);
        intent.putExtra("mob",number);
        startActivity(intent);
        finish();

        // The URL path carries the key, the full number with country code and the generated code;
        // the response arrives after this activity has finished.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://2factor.in/API/V1/" + apikey + "/SMS/" + MobileNumber + "/" + otpValue, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse: "+response );

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String Status=jsonObject.getString("Status");

                    // Only an exact "Success" starts the cooldown; any other status or a JSON
                    // parse error leaves the flag unchanged.
                    if(Status.equals("Success"))
                    {

                        SharedpreferenceUtility.getInstance(OTPLoginActivity.this).putString("OTP_SEND","1");

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the cooldown flag is not set and the user is not
                // told.
                Log.e("TAG", "onErrorResponse: "+error.getMessage() );
            }
        });

        // The application context is used because this activity has already called finish by this
        // point.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }
    /**
     * A second, separate call to the same endpoint that reads the popup fields instead of the
     * update fields.
     */
    private void getShopStatusApiCall() {
        if (CommonUtility.isNetworkConnected(this)) {
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<ShopStatusResponseModel> call = retrofitService.shop_status();
            call.enqueue(new Callback<ShopStatusResponseModel>() {
                @Override
                public void onResponse(Call<ShopStatusResponseModel> call, Response<ShopStatusResponseModel> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            ShopStatusResponseModel model = response.body();
                            text_popup = model.getPopupText2();
                            url_img_popup = model.getPopupImage2();
                            popupstatus = model.getPopupStatus2();

                            Log.e("TAG", "onResponse:url_img_popup  " +url_img_popup+"  "+popupstatus+"  "+text_popup);



                            // The notice is shown only when the popup status is exactly "1".
                            if(popupstatus.equals("1"))
                            {
                                NoticePopup();

                            }
                        }
                    }
                }

                // Failures are ignored here, so a missing notice causes no message.
                @Override
                public void onFailure(Call<ShopStatusResponseModel> call, Throwable t) {

                }
            });
        }
    }
    private void NoticePopup()
    {
        View promptView = LayoutInflater.from(this).inflate(R.layout.noticepopup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        AlertDialog alertD = alertDialogBuilder.create();
        Button img_close_popup=promptView.findViewById(R.id.img_close_popup);
        ImageView img_notice=promptView.findViewById(R.id.icon);
        TextView notice_text=promptView.findViewById(R.id.msg);



        // A null text or image URL leaves the layout's default content in place.
        if(text_popup!=null)
        {
            notice_text.setText(text_popup);
        }
        if (url_img_popup!=null)
        {

            // Every "http:" in the URL is replaced with "https:", so an address starting with
            // "http:" is loaded as "https:".
            String my_url=url_img_popup.replace("http:","https:");

            Picasso.get().load(my_url).into(img_notice);
        }

        // Back presses and outside touches do not close the dialog; only the close button does.
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();
        img_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });

    }
    private void updatePopup(String app_update_url) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.app_update_popup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        AlertDialog alertD = alertDialogBuilder.create();
        Button exit=promptView.findViewById(R.id.exit);
        Button update=promptView.findViewById(R.id.update);
        Button how_update=promptView.findViewById(R.id.how_update);


        // The dialog cannot be cancelled, so only the exit button closes it; update and the second
        // link open other screens and leave it showing.
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
                finish();
                // After finish, System.exit ends the whole process, not just this screen.
                System.exit(0); //Exit application

            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server-supplied address is parsed as given and opened with ACTION_VIEW in
                // whatever app handles it.
                Uri uri = Uri.parse(app_update_url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        how_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed address is opened the same way as the update link.
                Uri uri = Uri.parse("https://youtu.be/D10qvqzrhPM");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }
}
