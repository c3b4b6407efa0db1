/*
 * Shows the plan name and amount from the launching intent, then immediately sends nine intent
 * extras to the place-order endpoint; no button is needed to trigger it. A true status opens the
 * order history and closes this screen. A false status writes the server's message into the status
 * text and a toast. Transport failures only show a toast.
 */
package com.alnora.gamesbazar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.response.PlaceOrderResponse;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Places the order from the checkout's extras at the server, which takes the plan's price from the
 * wallet. Success opens the order history; a refusal shows the server's message.
 */
public class PaymentActivity extends AppCompatActivity {

    /**
     * Shown for the length of the single order request.
     */
    private SpotsDialog spotsDialog;
    /**
     * First shows the plan and amount, then is replaced by the refusal message if there is one.
     */
    private TextView tv_payment_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        spotsDialog = new SpotsDialog(this, R.style.Custom);
        tv_payment_status = findViewById(R.id.tv_payment_status);
        Intent intent = getIntent();
        // String concatenation turns a missing extra into the text null, for example "Gold  ₹
        // null" when Wallet_Amt is absent.
        tv_payment_status.setText(intent.getStringExtra("strPname") + "  ₹ " + intent.getStringExtra("Wallet_Amt"));
        // Runs after the status text is set, so the user sees what is being paid for while the
        // dialog spins.
        placeOrderApiCall(intent);
    }

    private void placeOrderApiCall(Intent intent) {
        if (CommonUtility.isNetworkConnected(this)) {
            spotsDialog.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            // Extras are passed in the order the interface method declares its parameters; any
            // missing key arrives as null.
            Call<PlaceOrderResponse> call = retrofitService.placeOrderApiCall(intent.getStringExtra("strUID"),
                    intent.getStringExtra("strPlanId"), intent.getStringExtra("cat_mY_ID"),
                    intent.getStringExtra("strPlayarNameId"), intent.getStringExtra("strMobileNo"),
                    intent.getStringExtra("unique_ID"), intent.getStringExtra("saccount_type"),
                    intent.getStringExtra("account_id"), intent.getStringExtra("account_pass"));
            call.enqueue(new Callback<PlaceOrderResponse>() {
                @Override
                public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {
                    spotsDialog.dismiss();
                    // Only HTTP 200 reaches the status check; any other code dismisses the dialog
                    // and shows nothing.
                    if (response.isSuccessful() && response.code() == 200) {
                        PlaceOrderResponse model = response.body();
                        if (model.isStatus()) {
                            Toast.makeText(PaymentActivity.this, "Order Placed Successfully", Toast.LENGTH_SHORT).show();
                            // History is started before finish, so this screen leaves the back
                            // stack and Back from history follows UserListActivity to the
                            // dashboard.
                            startActivity(new Intent(PaymentActivity.this, HistoryActivity.class));
                            finish();
                            // Called after finish so the slide-left animation applies to this
                            // transition.
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            // Overwrites the plan-and-amount text with the server's reason, which
                            // stays on screen after the toast fades.
                            tv_payment_status.setText(model.getMessage());
                            Toast.makeText(PaymentActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {
                    spotsDialog.dismiss();
                    Toast.makeText(PaymentActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline, no order is sent and the screen keeps showing the plan and amount.
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
