package com.alnora.gamesbazar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.adpter.HistoryAdpter;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.new_respo.request_histroy.DataItem;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.ListResponse;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's orders, newest first, with their status.
 */
public class HistoryActivity extends AppCompatActivity {

    private RecyclerView recyclerView_id;
    private SpotsDialog aD;
    ImageView back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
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
        orderHistoryApiCall();
    }

    private void orderHistoryApiCall() {
        if (CommonUtility.isNetworkConnected(this)) {
            aD.show();
            String strUserId = SharedpreferenceUtility.getInstance(this).getString("USER_ID");
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<ListResponse<DataItem>> call = retrofitService.orderHistoryApiCall(strUserId);
            call.enqueue(new Callback<ListResponse<DataItem>>() {
                @Override
                public void onResponse(Call<ListResponse<DataItem>> call, Response<ListResponse<DataItem>> response) {
                    aD.dismiss();
                    if (response.isSuccessful() && response.code() == 200 && response.body().getData() != null) {
                        recyclerView_id.setAdapter(new HistoryAdpter(HistoryActivity.this, response.body().getData()));
                    }
                }

                @Override
                public void onFailure(Call<ListResponse<DataItem>> call, Throwable t) {
                    aD.dismiss();
                    Toast.makeText(HistoryActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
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
