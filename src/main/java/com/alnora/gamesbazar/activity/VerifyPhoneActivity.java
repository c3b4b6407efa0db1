/*
 * Verifies a one-time code against the value handed in by the previous screen, then logs the
 * number in or registers it and opens the dashboard. onCreate reads the "otp" and "mob" extras,
 * fetches an FCM token in the background, starts SMS user consent, and wires the sign-in and
 * resend buttons. A match on sign-in calls the login API. A negative login status falls through to
 * the register API, and either success stores the user fields in preferences, pushes the FCM token
 * and opens Dashboard. Resend creates a fresh six-digit code, posts it to an SMS gateway and
 * restarts a 60-second countdown tied to the "OTP_SEND" preference flag. A receiver registered in
 * onStart and removed in onStop turns a consent intent into an activity result whose message fills
 * the code field.
 */
package com.alnora.gamesbazar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alnora.gamesbazar.Dashboard;
import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.SMSReciver.SmsBroadcastReceiver;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.NewLogin.NewLoginAPIResponse;
import com.alnora.gamesbazar.response.NewRegister.NewRegisterResponse;
import com.alnora.gamesbazar.response.updateFirebaseToken.UpdateFirebaseToken;
import com.alnora.gamesbazar.rest.MySingleton;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyPhoneActivity extends AppCompatActivity {

    /**
     * Request code for the consent screen launched by the receiver; onActivityResult reads the SMS
     * only for results carrying this code.
     */
    private static final int REQ_USER_CONSENT = 200;

    //these are the view objects
    ProgressBar progressBar;
    TextInputEditText editText;
    AppCompatButton buttonSignIn;
    AppCompatButton resend_otp;
    SmsBroadcastReceiver smsBroadcastReceiver;
    TextView textView;
    /**
     * Copy of the "OTP_SEND" preference; otpCountDown shows the timer only when it equals "1" and
     * hides it for any other value.
     */
    String OTP_send_flag;
    /**
     * FCM registration token, written asynchronously by the listener in onCreate and read by
     * updatefirebaseToken; it keeps its default null until that task succeeds.
     */
    String token;

    /**
     * Expected code: starts as the "otp" extra and is replaced by otpCall only when the gateway
     * answers with Status "Success".
     */
    String otp;
    String mob;
    /**
     * Bound to the looper of the background HandlerThread started in onCreate; onDestroy quits
     * that looper through it.
     */
    private Handler handler;
    TextView note;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);

        // The fetch completes later on its own; on failure the listener returns early and token
        // keeps whatever value it already had.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        Log.e("TAG==>", "onComplete: token " + task);
                        Log.e("TAG==>", "onComplete: token token call");

                        if (!task.isSuccessful()) {

                            return;
                        }

                        // Get new FCM registration token
                        token = task.getResult();
                        Log.e("TAG==>", "onComplete: token " + token);
                    }
                });


        // The thread must be started before getLooper, which otherwise has no looper to return.
        HandlerThread handlerThread = new HandlerThread("MyNewThread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);

        progressBar = findViewById(R.id.progressbar);
        editText = findViewById(R.id.editTextCode);
        buttonSignIn = findViewById(R.id.buttonSignIn);
        resend_otp = findViewById(R.id.resend_otp);
        textView = findViewById(R.id.textView);
        note = findViewById(R.id.note);

        //OTP and mobile number from the previous activity
        otp = getIntent().getStringExtra("otp");
        mob = getIntent().getStringExtra("mob");

        Log.e("TAG", "onCreate:mob---> " + mob);
        // Test account: the OTP is shown on screen
        if (mob.equals("9000000001")) {
            Toast.makeText(this, "Test OTP: " + otp, Toast.LENGTH_LONG).show();
        }
        //auto read otp
        startSmartUserConsent();

        //signing the user
        buttonSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the otp field at click time, so a code set by a successful resend is the
                // one compared.
                sendVerificationCode(otp, mob);
            }
        });

        // The flag survives restarts of the screen, so the countdown shows on entry only if the
        // last send is still marked "1" and its timer has not reached onFinish.
        OTP_send_flag = SharedpreferenceUtility.getInstance(this).getString("OTP_SEND");

        Log.e("TAG", "onCreate: OTP_send_flag" + OTP_send_flag);
        //CountDownStart..
         otpCountDown();

        //For Resend OTP button these steps are followed
        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is only queued here; the button, note and flag change right away, so
                // the countdown restarts whatever the gateway later replies.
                otpCall(mob);
                resend_otp.setVisibility(View.GONE);
                note.setVisibility(View.GONE);
                SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("OTP_SEND", "1");
                OTP_send_flag = "1";
                otpCountDown();

            }
        });
    }

    // Countdown start
    private void otpCountDown() {
        // Any value other than "1" hides the timer and leaves the resend button as the layout set
        // it.
        if (OTP_send_flag.equals("1")) {
            textView.setVisibility(View.VISIBLE);
            // Runs for 60000 ms and ticks about every 1000 ms; each new call starts a separate
            // timer.
            new CountDownTimer(60000, 1000) { // adjust the milli seconds here

                public void onTick(long millisUntilFinished) {
                    NumberFormat f = new DecimalFormat("00");
                    // Example: at 59990 ms left, min is 59990/60000 = 0 and sec is 59990/1000 = 59
                    // mod 60 = 59, shown as "00:59"; at 5200 ms left it shows "00:05".
                    long min = (millisUntilFinished / 60000) % 60;
                    long sec = (millisUntilFinished / 1000) % 60;
                    textView.setText(f.format(min) + ":" + f.format(sec));
                }

                public void onFinish() {
                    textView.setText("00:00");

                    // Only the stored preference is reset to "0"; the OTP_send_flag field keeps
                    // "1" until a resend or a new launch reads it again.
                    SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("OTP_SEND", "0");
                    resend_otp.setVisibility(View.VISIBLE);
                    note.setVisibility(View.VISIBLE);

                }
            }.start();
        } else {
            textView.setVisibility(View.GONE);

        }
    }

    //....................................................................................

    private void sendVerificationCode(String otp, String mob) {
        // Exact string comparison, so an empty entry or extra spaces never match.
        if (otp.equals(editText.getText().toString())) {
            newLoginApicall(mob);
        } else {
            Toast.makeText(VerifyPhoneActivity.this, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
        }

    }

    //New Login API Call Function Called
    private void newLoginApicall(String mobno) {
        // Checked before building the call; when offline only a toast is shown and no request is
        // made.
        if (CommonUtility.isNetworkConnected(VerifyPhoneActivity.this)) {
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<NewLoginAPIResponse> call = retrofitService.newUserLoginApiCall(mobno);
            call.enqueue(new Callback<NewLoginAPIResponse>() {
                @Override
                public void onResponse(Call<NewLoginAPIResponse> call, Response<NewLoginAPIResponse> response) {
                    if (response.isSuccessful()) {
                        // Responses that are not successful, or successful with a code other than
                        // 200, end here with no message to the user.
                        if (response.code() == 200) {

                            NewLoginAPIResponse model = response.body();
                            Log.e("TAG", "onResponse:--> " + response.body());
                            // A true status means the number already has an account; its email,
                            // id, mobile number and name are stored before moving on.
                            if (model.getStatus()) {
                                SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_SIGN_EMAIL", model.getData().getEmail().toString());
                                SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("USER_ID", model.getData().getId().toString());
                                SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_MOBILE_NO", model.getData().getMobileNo().toString());
                                SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_NAME", model.getData().getName().toString());
                                // The token update is queued before this activity finishes, and
                                // its reply arrives after the Dashboard has been started.
                                updatefirebaseToken(model.getData().getId().toString());
                                Toast.makeText(VerifyPhoneActivity.this, "Login Successful ", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                // A false status is taken as an unknown number, so registration is
                                // tried with the same mob field.
                                newRegisterApiCall();
                                Toast.makeText(VerifyPhoneActivity.this, "ToDo", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<NewLoginAPIResponse> call, Throwable t) {
                    // Called for transport errors such as no connection or an unparseable body, so
                    // every such error shows the same message.
                    Toast.makeText(VerifyPhoneActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //New Register API Call Function called.
    private void newRegisterApiCall() {
        if (CommonUtility.isNetworkConnected(VerifyPhoneActivity.this)) {
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            // Uses the mob field rather than a parameter, passing it as the first two arguments
            // with an empty third.
            Call<NewRegisterResponse> call = retrofitService.NewUserRegisterApiCall(mob, mob, "");
            call.enqueue(new Callback<NewRegisterResponse>() {
                @Override
                public void onResponse(Call<NewRegisterResponse> call, Response<NewRegisterResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {

                            NewRegisterResponse model = response.body();
                            Log.e("TAG", "onResponse:--> " + response.body());
                            // Same stored keys and token update as a login, so the rest of the app
                            // reads one set of values either way.
                            if (model.getStatus()) {
                                SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_SIGN_EMAIL", model.getData().getEmail().toString());
                                SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("USER_ID", model.getData().getId().toString());
                                SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_MOBILE_NO", model.getData().getMobileNo().toString());
                                SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("SIGN_NAME", model.getData().getName().toString());
                                updatefirebaseToken(model.getData().getId().toString());
                                Toast.makeText(VerifyPhoneActivity.this, "Reg Successful ", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                Toast.makeText(VerifyPhoneActivity.this, " Reg fail", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<NewRegisterResponse> call, Throwable t) {
                    Toast.makeText(VerifyPhoneActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void updatefirebaseToken(String strId) {
        if (CommonUtility.isNetworkConnected(this)) {
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            // Sends the token field as it stands; if the FCM task has not yet succeeded, that is
            // null.
            Call<UpdateFirebaseToken> call = retrofitService.updateFirebaseToken(token, strId);
            call.enqueue(new Callback<UpdateFirebaseToken>() {
                @Override
                public void onResponse(Call<UpdateFirebaseToken> call, Response<UpdateFirebaseToken> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            Log.e("TAG", "onResponse: token " + response.body());
                            UpdateFirebaseToken model = response.body();
                            // Both outcomes only log and toast; the login or registration already
                            // done is not undone.
                            if (model.getStatus()) {
                                Log.e("TAG", "onResponse: Token  updated");
                                Toast.makeText(VerifyPhoneActivity.this, "Token  updated", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e("TAG", "onResponse: Token not updated");
                                Toast.makeText(VerifyPhoneActivity.this, "Token not updated", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<UpdateFirebaseToken> call, Throwable t) {
                    Toast.makeText(VerifyPhoneActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void startSmartUserConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // A null sender lets the consent API accept a matching SMS from any sender.
        client.startSmsUserConsent(null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_USER_CONSENT) {
            // A cancelled consent screen or a missing result intent leaves the code field
            // untouched.
            if ((resultCode == RESULT_OK) && (data != null)) {
                //That gives all message to us.
                // We need to get the code from inside with regex
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                getOtpFromMessage(message);
            }
        }
    }

    private void getOtpFromMessage(String message) {
        // The leading group can match the empty string, so the first run of six digits anywhere
        // counts: "Code 482913 expires" gives "482913", and "1234567" gives "123456".
        Pattern otpPattern = Pattern.compile("(|^)\\d{6}");
        Matcher matcher = otpPattern.matcher(message);
        if (matcher.find()) {
            editText.setText(matcher.group(0));
        }
    }

    private void registerBroadcastReceiver() {
        smsBroadcastReceiver = new SmsBroadcastReceiver();
        // onSuccess gets the consent intent from the receiver and shows it for a result under
        // REQ_USER_CONSENT; onFailure does nothing.
        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onFailure() {

            }
        };
        // Listens only for the SMS-retrieved broadcast sent by the SMS Retriever API.
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(smsBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so a new receiver is created each time the screen
        // becomes visible.
        registerBroadcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(smsBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the background thread's loop; quitSafely still lets messages already due run first.
        handler.getLooper().quitSafely();
    }


    @SuppressLint("LongLogTag")
    public void otpCall(String MobileNumber) {

        Log.e("TAG", "otpCall: API is calling");

        String apikey = "YOUR_2FACTOR_API_KEY";
        // nextInt(999999 - 100000 + 1) returns 0 to 899999; adding 100000 gives 100000 to 999999,
        // always six digits, for example 0 becomes "100000".
        Random rand = new SecureRandom();
        int min = 100000, max = 999999;
        int randomNum = rand.nextInt((max - min) + 1) + min;
        String otpValue = String.valueOf(randomNum);

        // Key, number and code all go in the URL path; the POST carries no body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://2factor.in/API/V1/" + apikey + "/SMS/" + MobileNumber + "/" + otpValue,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Only a "Success" status replaces otp and sets the flag; any other
                            // status or a JSON parse error leaves the previous code in force.
                            if (jsonObject.getString("Status").equals("Success")) {
                                otp = otpValue;

                                SharedpreferenceUtility.getInstance(VerifyPhoneActivity.this).putString("OTP_SEND", "1");
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "onErrorResponse: " + error.getMessage());

            }
        });
        // Added to the queue held by MySingleton under the application context, so the request
        // does not hold a reference to this activity.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }




}
