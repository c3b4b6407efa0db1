/*
 * Runs the sign-in screen: it styles the form, asks the server for shop status and may show a
 * notice popup, checks the typed email and password, and sends them to the login endpoint. The
 * click handler stores the trimmed input in the strEmail and strPass fields before calling
 * registerUserApiCallHere, which reads those fields, so that order must be kept. A successful
 * login saves the returned id, name and mobile in shared preferences and opens Dashboard. Forgot
 * password sends the email field's current text to a separate endpoint. Every network call checks
 * connectivity first and reports failures with a toast.
 */
package com.alnora.gamesbazar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.Dashboard;
import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.new_respo.shop_status.ShopStatusResponseModel;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.ForgetPasswordResponse;
import com.alnora.gamesbazar.response.login.LoginAPIResponse;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Sign_in extends AppCompatActivity {

    private TextView textView;
    private Button register_id;
    private Button login_button_id;
    private TextInputEditText email_signin_id;
    private Button login;
    private Button skip;
    private Button skip_id;
    private TextInputEditText password_signin_id;
    private TextInputLayout pass;
    private TextInputLayout unsma;
    private TextInputEditText email;
    private TextInputEditText password;
    private Button register;
    private TextView tv_forgot_pass;

    private SpotsDialog spotsDialog;
    /**
     * Working copies of the user's details, shared between the login click handler and the
     * asynchronous login callback; strEmail is also overwritten by the forgot-password call.
     */
    private String strId, strName, strMobile, strEmail, strPass;

    /**
     * Filled by the shop-status callback and read by NoticePopup, which runs only after these are
     * assigned.
     */
    String text_popup,popupstatus,url_img_popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        textView=findViewById(R.id.textView);
        register_id=findViewById(R.id.register_id);
        login_button_id=findViewById(R.id.login_button_id);
        pass=findViewById(R.id.pass);
        unsma=findViewById(R.id.unsma);
        password_signin_id=findViewById(R.id.password_signin_id);
        email_signin_id=findViewById(R.id.email_signin_id);
        tv_forgot_pass=findViewById(R.id.tv_forgot_pass);


        // One typeface is loaded from the app assets and applied to the eight views below; the
        // file must exist under assets/font or the load fails.
        Typeface tf = Typeface.createFromAsset(getAssets(),"font/customfont.ttf");

        tv_forgot_pass.setTypeface(tf);
        textView.setTypeface(tf);
        register_id.setTypeface(tf);
        login_button_id.setTypeface(tf);
        pass.setTypeface(tf);
        unsma.setTypeface(tf);
        password_signin_id.setTypeface(tf);
        email_signin_id.setTypeface(tf);


        // Started before the progress dialog exists; this call never touches spotsDialog, so the
        // order is harmless.
        getShopStatusApiCall();


        // Created before any click listener is attached, so the forgot-password and login calls
        // can always show it.
        spotsDialog = new SpotsDialog(this, R.style.Custom);

        tv_forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassApiCall();
            }
        });


        register_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Register.class);
                startActivity(intent);
                // Closing this screen means back from Register does not return here, and the
                // finish override plays the slide-left animation.
                finish();
            }
        });

        login_button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed, so whitespace-only input counts as empty and padding
                // does not count toward the length check.
                strPass = password_signin_id.getText().toString().trim();
                strEmail = email_signin_id.getText().toString().trim();
                Log.e("TAG", "onClick: Login " + strEmail);

                // Checks run in order and only the first failure is shown: empty email, then empty
                // password, then length, so "abc12" (5 chars) is rejected and "abc123" passes.
                // Only emptiness is checked for the email here.
                if (strEmail.equals("")) {
                    Toast.makeText(Sign_in.this, "Email Must be fill", Toast.LENGTH_SHORT).show();
                } else if (strPass.equals("")) {
                    Toast.makeText(Sign_in.this, "Password Must be fill", Toast.LENGTH_SHORT).show();
                } else if (strPass.length() < 6) {
                    Toast.makeText(Sign_in.this, "Password Must be greater than 5 charaters", Toast.LENGTH_SHORT).show();
                } else {
                    registerUserApiCallHere();
                }

            }
        });
    }

    private void forgotPassApiCall() {
        if (CommonUtility.isNetworkConnected(this)) {
            spotsDialog.show();
            // Reads the email field at click time with no validation, so whatever is typed,
            // including an empty string, is sent.
            strEmail = email_signin_id.getText().toString().trim();
            Log.e("TAG", "forgotPassApiCall: email== " + strEmail);
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<ForgetPasswordResponse> call = retrofitService.forgetPasswordApiCall(strEmail);
            call.enqueue(new Callback<ForgetPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgetPasswordResponse> call, Response<ForgetPasswordResponse> response) {
                    // Dismissed first so the spinner closes for every HTTP reply; a non-200 reply
                    // or a false status closes it with no message.
                    spotsDialog.dismiss();
                    if (response.isSuccessful() && response.code() == 200) {
                        ForgetPasswordResponse model = response.body();
                        if (model.isStatus()) {
                            spotsDialog.dismiss();
                            Toast.makeText(Sign_in.this, "Send mail for new password", Toast.LENGTH_SHORT).show();
                            } else {
                            spotsDialog.dismiss();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ForgetPasswordResponse> call, Throwable t) {
                    spotsDialog.dismiss();
                    Toast.makeText(Sign_in.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            spotsDialog.dismiss();
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void registerUserApiCallHere() {

        if (CommonUtility.isNetworkConnected(this)) {
            spotsDialog.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            // Uses the strEmail and strPass fields set by the login click handler just before this
            // method runs.
            Call<LoginAPIResponse> call = retrofitService.userLoginApiCall(strEmail, strPass);
            call.enqueue(new Callback<LoginAPIResponse>() {
                @Override
                public void onResponse(Call<LoginAPIResponse> call, Response<LoginAPIResponse> response) {
                    spotsDialog.dismiss();
                    if (response.isSuccessful() && response.code() == 200) {
                        LoginAPIResponse model = response.body();
                        // The status flag in the body decides success; an HTTP 200 with status
                        // false is reported as a credential mismatch.
                        if (model.isStatus()) {
                            strId = model.getData().getId();
                            strName = model.getData().getName();
                            strMobile = model.getData().getMobileNo();

                            Log.e("TAG", "onResponse: UID---> " + strId);
                            Log.e("TAG", "onResponse: strName---> " + strName);
                            Log.e("TAG", "onResponse: strMobile---> " + strMobile);
                            Log.e("TAG", "onResponse: strEmail---> " + strEmail);

                            spotsDialog.dismiss();
                            // The four values are stored under these exact keys, so any screen
                            // reading them must use the same names.
                            SharedpreferenceUtility.getInstance(Sign_in.this).putString("SIGN_SIGN_EMAIL", strEmail);
                            SharedpreferenceUtility.getInstance(Sign_in.this).putString("USER_ID", strId);
                            SharedpreferenceUtility.getInstance(Sign_in.this).putString("SIGN_MOBILE_NO", strMobile);
                            SharedpreferenceUtility.getInstance(Sign_in.this).putString("SIGN_NAME", strName);
                            Toast.makeText(Sign_in.this, "Login Successful ", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                            startActivity(intent);
                            // finish is called before the transition is set, so this right-slide
                            // pair is requested last, after the left-slide pair that the finish
                            // override sets.
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            spotsDialog.dismiss();
                            Toast.makeText(Sign_in.this, "Email or Password Not Matched", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginAPIResponse> call, Throwable t) {
                    spotsDialog.dismiss();
                    Toast.makeText(Sign_in.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            spotsDialog.dismiss();
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    //Login validation

    public boolean registerUser(View view) {

        if (!validatePassword() | !validateEmail()) {
            return false;
        }

        return true;
    }

    //Email Validation
    private Boolean validateEmail() {
        String val = email.getText().toString();
        String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
        if (val.isEmpty()) {
            email.setError("Field cannot be empty");
            return false;
        } else if (!val.matches(emailPattern)) {
            email.setError("Invalid email address");
            return false;
        } else {
            email.setError(null);
            return true;
        }
    }

    private Boolean validatePassword() {
        String val = password.getText().toString();
        if (val.isEmpty()) {
            password.setError("Field cannot be empty");
            return false;
        } else {
            password.setError(null);
            return true;
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Applies to every way this screen closes, including the explicit finish calls in the
        // register and login handlers.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Runs without a progress dialog, so the form stays usable while the status loads.
     */
    private void getShopStatusApiCall() {
        if (CommonUtility.isNetworkConnected(this)) {
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<ShopStatusResponseModel> call = retrofitService.shop_status();
            call.enqueue(new Callback<ShopStatusResponseModel>() {
                @Override
                public void onResponse(Call<ShopStatusResponseModel> call, Response<ShopStatusResponseModel> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        ShopStatusResponseModel model = response.body();
                        text_popup = model.getPopupText2();
                        url_img_popup = model.getPopupImage2();
                        popupstatus = model.getPopupStatus2();
                        Log.e("TAG", "onResponse:url_img_popup  " + url_img_popup+"  "+popupstatus+"  "+text_popup);
                        // The literal comes first so a null status is treated as not "1" rather
                        // than failing; any value other than "1" shows no popup.
                        if ("1".equals(popupstatus)){
                            NoticePopup();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ShopStatusResponseModel> call, Throwable t) {
                    Toast.makeText(Sign_in.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds a modal notice from the layout, filling in the text and image only when the
     * shop-status reply supplied them.
     */
    private void NoticePopup() {
        LayoutInflater li = LayoutInflater.from(this);
        // Inflated with no parent because the dialog supplies its own container once setView is
        // called.
        View promptView = li.inflate(R.layout.noticepopup, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        Button img_close_popup=promptView.findViewById(R.id.img_close_popup);
        ImageView img_notice=promptView.findViewById(R.id.icon);
        TextView notice_text=promptView.findViewById(R.id.msg);

        if (text_popup != null) {
            notice_text.setText(text_popup);
        }

        if (url_img_popup != null) {
            // Every "http:" in the URL becomes "https:", so an address starting http: is fetched
            // over HTTPS while https: addresses stay unchanged.
            String my_url = url_img_popup.replace("http:", "https:");
            Picasso.get().load(my_url)
                    .into(img_notice);
        }

        // With back and outside taps disabled, the close button below is the only way to dismiss
        // the notice.
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();

        // Attached after show; this still works because the listener only acts on a later click.
        img_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });
    }

}
