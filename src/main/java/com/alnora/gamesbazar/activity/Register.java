/*
 * Runs the sign-up screen: the user enters a name, email, mobile number and password, which are
 * trimmed and checked locally in a fixed order before a Retrofit register request is sent. A 200
 * reply whose body has a true status opens Sign_in and closes this screen, while a false status is
 * reported as an existing email or mobile number. A link text goes straight to Sign_in. The
 * overridden finish adds a left/right slide every time this activity closes.
 */
package com.alnora.gamesbazar.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.response.RegisterResponse;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, but only the register button is routed through onClick.
 */
public class Register extends AppCompatActivity implements View.OnClickListener {
    private TextInputEditText name_id;
    private TextInputEditText password_id;
    private TextInputEditText email_id;
    private TextInputEditText mobile_id;
    private Button register_id;
    private SpotsDialog progressDialog;
    private TextView new_user_signup;
    private TextView textView;
    /**
     * Input layouts that wrap the four fields; here they are only given the custom font.
     */
    private TextInputLayout name, email, mobile, pass;
    /**
     * The four trimmed inputs are stored as fields because registerCallHere fills them and
     * apiCallForRegister reads them later.
     */
    private String strName;
    private String strPass;
    private String strEmail;
    private String strMobieNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // init must run first, since setValues and setEvent both dereference the views it looks
        // up.
        init();
        setValues();
        setEvent();
    }

    private void setEvent() {
        register_id.setOnClickListener(this);
        new_user_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Register.this, Sign_in.class);
                startActivity(intent);
                // The transition is set twice here: the overridden finish sets a left/right slide
                // pair, then this call sets the right/left pair.
                finish();
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });
    }

    private void setValues() {
        // Each call loads the same asset font again; eleven views and layouts get it.
        name_id.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        password_id.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        email_id.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        mobile_id.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        register_id.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        new_user_signup.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        pass.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        mobile.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        email.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        name.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
    }

    private void init() {
        name_id = findViewById(R.id.name_id);
        password_id = findViewById(R.id.password_id);
        email_id = findViewById(R.id.email_id);
        mobile_id = findViewById(R.id.mobile_id);
        register_id = findViewById(R.id.register_id);
        // Created here so apiCallForRegister can show it and its callbacks can dismiss it.
        progressDialog = new SpotsDialog(this, R.style.Custom);
        new_user_signup = findViewById(R.id.new_user_signup);
        textView = findViewById(R.id.textView);
        pass = findViewById(R.id.pass);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        name = findViewById(R.id.name);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; clicks from any other view fall through to default
        // and do nothing.
        int id = v.getId();

        switch (id) {
            case R.id.register_id:
                registerCallHere();
                break;

            default:
                break;
        }
    }

    private void registerCallHere() {
        // Trimming means a field holding only spaces counts as empty in the checks below.
        strName = name_id.getText().toString().trim();
        strPass = password_id.getText().toString().trim();
        strMobieNo = mobile_id.getText().toString().trim();
        strEmail = email_id.getText().toString().trim();
        // Checks run in order and stop at the first failure with a single toast; for example, an
        // empty name with a short password shows only the name message.
        if (strName.equals("")) {
            Toast.makeText(this, "Name Must be fill", Toast.LENGTH_SHORT).show();
        } else if (strEmail.equals("")) {
            Toast.makeText(this, "Email Must be fill", Toast.LENGTH_SHORT).show();
        } else if (strMobieNo.equals("")) {
            Toast.makeText(this, "Mobile No Must be fill", Toast.LENGTH_SHORT).show();
        } else if (strPass.equals("")) {
            Toast.makeText(this, "Password Must be fill", Toast.LENGTH_SHORT).show();
        } else if (strPass.length() < 6) {
            Toast.makeText(this, "Password Must be greater than 5 charaters", Toast.LENGTH_SHORT).show();
        } else {
            apiCallForRegister();
        }


    }

    private void apiCallForRegister() {
        Log.e("TAG", "apiCallForRegister: ");
        // Without a connection no request is made and only the offline toast appears.
        if (CommonUtility.isNetworkConnected(this)) {
            Log.e("TAG", "apiCallForRegister: connection ");
            progressDialog.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            // Arguments go in the order name, email, mobile, password, which must match the
            // interface method's parameters.
            Call<RegisterResponse> call = retrofitService.userRegisterApiCall(strName, strEmail, strMobieNo, strPass);
            call.enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    Log.e("TAG", "response: " + response.code());
                    Log.e("TAG", "response: " + response.body());
                    // Dismissed before the body is inspected, so the later dismiss calls only
                    // repeat it.
                    progressDialog.dismiss();
                    // Any non-200 reply, such as a 500, only dismisses the spinner and shows no
                    // message.
                    if (response.isSuccessful() && response.code() == 200) {
                        RegisterResponse model = response.body();
                        // A false status in the body is always reported as an email or mobile
                        // number that already exists.
                        if (model.isStatus()) {
                            progressDialog.dismiss();
                            Toast.makeText(Register.this, "Register Successful ", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), Sign_in.class);
                            startActivity(intent);
                            // Finishing here keeps back navigation from Sign_in from returning to
                            // this form.
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(Register.this, "Email or Mobile number already exist.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(Register.this, "Please Check Your Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }
}
