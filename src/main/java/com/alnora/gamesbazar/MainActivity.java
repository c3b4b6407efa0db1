/*
 * Runs the splash screen: it goes full screen, starts the logo and brand text animations,
 * subscribes to a Firebase messaging topic and asks the server's shop status endpoint whether an
 * update is required. updatePopupApi decides from the reply either to show a blocking update
 * dialog through updatePopup or to call splashWork. splashWork waits three seconds and then opens
 * either the OTP login screen or the Dashboard depending on the stored user id, finishing this
 * activity either way. Failed or offline requests only show a toast, so the splash stays on
 * screen.
 */
package com.alnora.gamesbazar;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.activity.OTPLoginActivity;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.new_respo.shop_status.ShopStatusResponseModel;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private TextView brandName;
    private Animation brandNameAnim;
    private ImageView logo;
    private TextView brandText_id;
    private Animation logoAnimation;

    String uid = "";
    /**
     * Compared as an exact string with the server's app_version: "1.5" against "1.5" proceeds,
     * while "1.6", or even "1.50", counts as different and brings up the update dialog when
     * app_update is "1".
     */
    String APP_VERSION = "1.5";
    /**
     * Holds the server's app_update flag once the reply lands; "0" goes straight to splashWork,
     * "1" makes the versions get compared.
     */
    String app_update = "0";
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        brandName = findViewById(R.id.brandText_id);
        logo = findViewById(R.id.logo_id);

        brandText_id = findViewById(R.id.brandText_id);
        // brandName and brandText_id are found by the same id, so the typeface and animation here
        // and below all apply to one TextView.
        brandText_id.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));

        brandNameAnim = AnimationUtils.loadAnimation(this, R.anim.text_move);
        brandName.setAnimation(brandNameAnim);

        logoAnimation = AnimationUtils.loadAnimation(this, R.anim.logo_zoom);
        logo.setAnimation(logoAnimation);

        brandName.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));

        updatePopupApi();
        // Subscribing puts this device on the topic so messages sent to it reach the app; the
        // completion listener takes no action on either result.
        FirebaseMessaging.getInstance().subscribeToTopic("weather")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (!task.isSuccessful()) {

                        }
                    }
                });


        if (app_update.equals("0")) {

        }



    }


    private void updatePopupApi() {

        if (CommonUtility.isNetworkConnected(this)) {

            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<ShopStatusResponseModel> call = retrofitService.shop_status();
            call.enqueue(new Callback<ShopStatusResponseModel>() {
                @Override
                public void onResponse(Call<ShopStatusResponseModel> call, Response<ShopStatusResponseModel> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        ShopStatusResponseModel model = response.body();
                        app_update = model.getapp_update();
                        String app_update_url = model.getapp_update_url();
                        String app_version = model.getapp_version();
                        Log.e("TAG", "onResponse: ==>" + app_update + " " + app_update_url + " " + app_version);

                        Log.e("TAG", "onResponse: ==**>" + APP_VERSION);
                        Log.e("TAG", "onResponse: ==**>" + app_version);

                        // Cases: app_update "1" with equal versions, or app_update "0", continues
                        // to splashWork; "1" with different versions shows the update dialog; any
                        // other flag leaves the user on the splash screen.
                        if (app_update.equals("1") && APP_VERSION.equals(app_version)) {
                            Log.e("TAG", " equl: ==**>" + app_version);
                            splashWork();
                        } else if (app_update.equals("1") && !APP_VERSION.equals(app_version)) {
                            Log.e("TAG", "not equl: ==**>" + app_version);
                            updatePopup(app_update_url);
                        }

                        if (app_update.equals("0")) {
                            splashWork();
                        }

                    }

                }

                @Override
                public void onFailure(Call<ShopStatusResponseModel> call, Throwable t) {
                    // Navigation only happens from a 200 reply, so after a failure the app stays
                    // on the splash screen with this toast.
                    Toast.makeText(MainActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });


        } else {

            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    private void updatePopup(String app_update_url) {
        Log.e("TAG", "updatePopup: yy");

        View promptView = LayoutInflater.from(this).inflate(R.layout.app_update_popup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        AlertDialog alertD = alertDialogBuilder.create();

        Button exit = promptView.findViewById(R.id.exit);
        Button update = promptView.findViewById(R.id.update);
        Button how_update = promptView.findViewById(R.id.how_update);


        // Neither the back key nor a tap outside can close the dialog, so the user must choose one
        // of its buttons.
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);

        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertD.show();

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                alertD.dismiss();
                MainActivity.this.finish();
                // finish alone would leave the process running; System.exit(0) ends it after the
                // activity is closed.
                System.exit(0);
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The update link comes from the server reply; ACTION_VIEW hands it to whatever
                // app handles that URI, and the dialog stays open behind it.
                Uri uri = Uri.parse(app_update_url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);


            }
        });

        how_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed video link the same way as the update button.
                Uri uri = Uri.parse("https://youtu.be/D10qvqzrhPM");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });


    }


    public void splashWork() {
        Log.e("TAG", "splashWork: yes");
        // A Handler made without arguments binds to the current thread's looper, the main thread
        // when called from the Retrofit callback, so navigation runs there 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String mail = SharedpreferenceUtility.getInstance(MainActivity.this).getString("SIGN_SIGN_EMAIL");
                uid = SharedpreferenceUtility.getInstance(MainActivity.this).getString("USER_ID");
                Log.e("TAG", "run: uname " + mail);
                Log.e("TAG", "onResponse: UID---> " + uid);
                // An empty stored USER_ID sends the user to OTP login; any other value opens the
                // Dashboard directly.
                if (uid.equals("")) {
                    Intent intent = new Intent(MainActivity.this, OTPLoginActivity.class);
                    startActivity(intent);
                    // finish removes the splash from the back stack, and overridePendingTransition
                    // must come after startActivity and finish for the slide animation to apply.
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Intent intent = new Intent(MainActivity.this, Dashboard.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }, 3000);
    }
}
