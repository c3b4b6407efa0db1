/*
 * Template for user-scoped list screens: subclasses supply a layout, a Retrofit call built from
 * the stored user id, and an adapter for the returned items. onCreate inflates the layout, sets up
 * a vertical list and the back icon, then loads the list once; the response list goes straight to
 * the subclass adapter. The screen holds no other state between calls.
 */
package com.alnora.gamesbazar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.ListResponse;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A screen listing the signed-in user's records from the server. Dashboard finishes itself to
 * open these screens, so Back returns to it.
 */
public abstract class UserListActivity<T> extends AppCompatActivity {

    /**
     * Must exist in every subclass layout under this id.
     */
    private RecyclerView recyclerView_id;
    private SpotsDialog aD;
    ImageView back_icon;

    /**
     * Called first in onCreate; the returned layout must contain recyclerView_id and back_icon, or
     * the lookups that follow return null.
     */
    protected abstract int layout();

    /**
     * Must return a fresh call that has not run yet, because loadList enqueues it at once.
     */
    protected abstract Call<ListResponse<T>> listApiCall(RetrofitInterface retrofitService, String userId);

    /**
     * Invoked only on a 200 reply with a non-null list, so implementations never receive null; an
     * empty list still gets an adapter.
     */
    protected abstract RecyclerView.Adapter<?> adapter(List<T> items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        aD = new SpotsDialog(this, R.style.Custom);
        recyclerView_id = findViewById(R.id.recyclerView_id);
        // The layout manager is set before any adapter arrives, so the list can lay out rows as
        // soon as data comes in.
        recyclerView_id.setLayoutManager(new LinearLayoutManager(this));
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the icon through onBackPressed so the icon and the system back key share
                // the same dashboard route.
                onBackPressed();
            }
        });
        // Runs once per creation; there is no reload on resume.
        loadList();
    }

    private void loadList() {
        if (CommonUtility.isNetworkConnected(this)) {
            aD.show();
            // Read at load time and passed unchanged to the subclass's listApiCall.
            String strUserId = SharedpreferenceUtility.getInstance(this).getString("USER_ID");
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            listApiCall(retrofitService, strUserId).enqueue(new Callback<ListResponse<T>>() {
                @Override
                public void onResponse(Call<ListResponse<T>> call, Response<ListResponse<T>> response) {
                    aD.dismiss();
                    // A 200 reply whose data is null shows nothing and no message.
                    if (response.isSuccessful() && response.code() == 200 && response.body().getData() != null) {
                        recyclerView_id.setAdapter(adapter(response.body().getData()));
                    }
                }

                @Override
                public void onFailure(Call<ListResponse<T>> call, Throwable t) {
                    aD.dismiss();
                    Toast.makeText(UserListActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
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
