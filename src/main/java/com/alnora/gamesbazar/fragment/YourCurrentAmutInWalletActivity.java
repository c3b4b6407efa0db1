/*
 * Fetches the signed-in user's profile by the stored id and shows its wallet balance with a rupee
 * sign; the add-money button opens the top-up screen on top of this one. The balance is fetched
 * only in onCreate, so after returning from the top-up screen the text still shows the value
 * loaded when this screen was created.
 */
package com.alnora.gamesbazar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.new_respo.user_profile.UserProfileResponseModel;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An Activity despite its package; it shows the wallet balance and leads to adding money.
 */
public class YourCurrentAmutInWalletActivity extends AppCompatActivity {

    private TextView tv_wallet_amount;
    private Button btn_add_money;
    /**
     * Shown only while the profile request runs.
     */
    private SpotsDialog aD;
    ImageView back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_current_amut_in_wallet);
        aD = new SpotsDialog(this, R.style.Custom);
        tv_wallet_amount = findViewById(R.id.tv_wallet_amount);
        btn_add_money = findViewById(R.id.btn_add_money);
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes just this screen, with no animation override.
                finish();
            }
        });
        btn_add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so Back from the top-up screen returns here.
                startActivity(new Intent(YourCurrentAmutInWalletActivity.this, EnterAmutInWalletActivity.class));
            }
        });
        // Runs after the views are bound, because the callback writes into tv_wallet_amount.
        apiForGetUserDetails();
    }

    private void apiForGetUserDetails() {
        if (CommonUtility.isNetworkConnected(this)) {
            aD.show();
            // The id comes from the same preference key the other user screens read.
            String strUserId = SharedpreferenceUtility.getInstance(this).getString("USER_ID");
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<UserProfileResponseModel> call = retrofitService.getUserDataApiCall(strUserId);
            call.enqueue(new Callback<UserProfileResponseModel>() {
                @Override
                public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                    aD.dismiss();
                    // Any reply other than HTTP 200 leaves the text at its layout default.
                    if (response.isSuccessful() && response.code() == 200) {
                        // getData() is used without a check, so the reply must include a data
                        // object; a balance of "150" is shown as "₹ 150".
                        tv_wallet_amount.setText("₹ " + response.body().getData().getWalletBalance());
                    }
                }

                @Override
                public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                    aD.dismiss();
                    Toast.makeText(YourCurrentAmutInWalletActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline, the request is skipped and the balance text keeps its layout default.
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
