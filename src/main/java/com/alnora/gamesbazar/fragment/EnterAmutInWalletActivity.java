/*
 * The two buttons share one path: each checks the typed amount, asks the server to create a
 * top-up, and then opens a different screen with the reply. QR hands the payment link, amount and
 * terminal to QRPaymentActivity; UPI hands the payment URL and order id to WebViewUPIActivity. A
 * refusal is shown as a toast with the server's message. Separately, onCreate loads the user's
 * past top-ups into the list without a progress dialog. This screen stays on the back stack under
 * either payment screen.
 */
package com.alnora.gamesbazar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.activity.QRPaymentActivity;
import com.alnora.gamesbazar.activity.WebViewUPIActivity;
import com.alnora.gamesbazar.adpter.TerminalTransactionAdapter;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.ListResponse;
import com.alnora.gamesbazar.response.TerminalTransaction.CreateTopupResponse;
import com.alnora.gamesbazar.response.TerminalTransaction.Datum;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An Activity despite its package; the user enters an amount and pays it into the wallet through
 * the QR page or the web payment page. Below are the user's past top-ups.
 */
public class EnterAmutInWalletActivity extends AppCompatActivity {

    private EditText edt_amount;
    private Button btn_qr_pay, btn_upi_pay;
    private RecyclerView recyclerView_id;
    /**
     * Covers only the top-up creation request; the history request runs without it.
     */
    private SpotsDialog aD;
    /**
     * Read once in onCreate, before either button can fire, and shared by both requests.
     */
    private String strUserId;
    ImageView back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_amut_in_wallet);
        aD = new SpotsDialog(this, R.style.Custom);
        edt_amount = findViewById(R.id.edt_amount);
        btn_qr_pay = findViewById(R.id.btn_qr_pay);
        btn_upi_pay = findViewById(R.id.btn_upi_pay);
        recyclerView_id = findViewById(R.id.recyclerView_id);
        recyclerView_id.setLayoutManager(new LinearLayoutManager(this));
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        strUserId = SharedpreferenceUtility.getInstance(this).getString("USER_ID");
        btn_qr_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true routes a successful reply to the QR screen; the UPI button passes false.
                createTopupApiCall(true);
            }
        });
        btn_upi_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTopupApiCall(false);
            }
        });
        topupHistoryApiCall();
    }

    private void createTopupApiCall(boolean byQr) {
        String amount = edt_amount.getText().toString().trim();
        // Empty input shows a field error and stops; zero is also rejected, since "0" and "000"
        // both parse to 0.
        if (amount.equals("") || Integer.parseInt(amount) == 0) {
            edt_amount.setError("Please Enter Amount");
            return;
        }
        if (CommonUtility.isNetworkConnected(this)) {
            aD.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            // Sends the trimmed text, not the parsed number, so "007" reaches the server as "007".
            Call<CreateTopupResponse> call = retrofitService.createTopupApiCall(strUserId, amount);
            call.enqueue(new Callback<CreateTopupResponse>() {
                @Override
                public void onResponse(Call<CreateTopupResponse> call, Response<CreateTopupResponse> response) {
                    aD.dismiss();
                    if (response.isSuccessful() && response.code() == 200) {
                        CreateTopupResponse model = response.body();
                        // A false status takes priority over byQr, so neither payment screen
                        // opens.
                        if (!model.isStatus()) {
                            Toast.makeText(EnterAmutInWalletActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (byQr) {
                            Intent intent = new Intent(EnterAmutInWalletActivity.this, QRPaymentActivity.class);
                            intent.putExtra("final_link", model.getPaymentLink());
                            // The amount passed on is the same text that was sent to the server.
                            intent.putExtra("amount", amount);
                            intent.putExtra("terminal", model.getTerminal());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(EnterAmutInWalletActivity.this, WebViewUPIActivity.class);
                            // This path uses different extra keys from the QR path, and the
                            // receiving screen must read these exact names.
                            intent.putExtra("PAYMENT_URL", model.getPaymentUrl());
                            intent.putExtra("ORDER_STR", model.getOrderId());
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CreateTopupResponse> call, Throwable t) {
                    aD.dismiss();
                    Toast.makeText(EnterAmutInWalletActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void topupHistoryApiCall() {
        // No dialog and no offline toast here: without a network the list simply stays empty,
        // while the buttons make their own network check.
        if (CommonUtility.isNetworkConnected(this)) {
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<ListResponse<Datum>> call = retrofitService.topupHistoryApiCall(strUserId);
            call.enqueue(new Callback<ListResponse<Datum>>() {
                @Override
                public void onResponse(Call<ListResponse<Datum>> call, Response<ListResponse<Datum>> response) {
                    // History loads only from onCreate, so returning from a payment screen does
                    // not refresh it.
                    if (response.isSuccessful() && response.code() == 200 && response.body().getData() != null) {
                        recyclerView_id.setAdapter(new TerminalTransactionAdapter(EnterAmutInWalletActivity.this, response.body().getData()));
                    }
                }

                @Override
                public void onFailure(Call<ListResponse<Datum>> call, Throwable t) {
                    // This toast can appear on its own when opening the screen, even though no
                    // button was pressed.
                    Toast.makeText(EnterAmutInWalletActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
