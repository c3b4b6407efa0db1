package com.alnora.gamesbazar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.adpter.TransactionAdapter;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.new_respo.transaction.Datum;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.ListResponse;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's wallet transactions.
 */
public class TransactionHistory extends AppCompatActivity {

    private RecyclerView recyclerView_id;
    private SpotsDialog aD;
    ImageView back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        aD = new SpotsDialog(this, R.style.Custom);
        recyclerView_id = findViewById(R.id.recyclerView_id);
        recyclerView_id.setLayoutManager(new LinearLayoutManager(this));
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        walletTransactionApiCall();
    }

    private void walletTransactionApiCall() {
        if (CommonUtility.isNetworkConnected(this)) {
            aD.show();
            String strUserId = SharedpreferenceUtility.getInstance(this).getString("USER_ID");
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<ListResponse<Datum>> call = retrofitService.walletTransactionApiCall(strUserId);
            call.enqueue(new Callback<ListResponse<Datum>>() {
                @Override
                public void onResponse(Call<ListResponse<Datum>> call, Response<ListResponse<Datum>> response) {
                    aD.dismiss();
                    if (response.isSuccessful() && response.code() == 200 && response.body().getData() != null) {
                        recyclerView_id.setAdapter(new TransactionAdapter(TransactionHistory.this, response.body().getData()));
                    }
                }

                @Override
                public void onFailure(Call<ListResponse<Datum>> call, Throwable t) {
                    aD.dismiss();
                    Toast.makeText(TransactionHistory.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        CommonUtility.backToDashboard(this);
    }
}
