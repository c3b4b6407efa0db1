/*
 * Reads the category id from the launching intent and the user id from shared preferences, then
 * fetches the category list for both and shows it in a grid. A progress dialog covers the request.
 * If there is no network or the call fails, a toast appears and the grid stays empty. Every exit
 * goes through the overridden finish, which plays a slide-right animation.
 */
package com.alnora.gamesbazar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.adpter.CategoryAdapter;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.catlist.CategoryListResponse;
import com.alnora.gamesbazar.response.catlist.DataItem;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sub-categories of the master category in the "Cat_Id" extra, with the user's purchase counts.
 * CategoryAdapter decides what a tap opens.
 */
public class CategoryActivity extends AppCompatActivity {

    /**
     * Progress dialog shown while the list request is in flight and dismissed in both callbacks.
     */
    private SpotsDialog aD;
    private GridView gridview;
    /**
     * Holds the most recently received list; it is set only when a 200 reply arrives.
     */
    private List<DataItem> dataItemList;
    ImageView back_icon;
    private String category_id, strUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        aD = new SpotsDialog(this, R.style.Custom);
        gridview = findViewById(R.id.gridview);
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // There is no default, so a missing extra gives null, which is passed straight to
        // categoryListApiCall.
        category_id = getIntent().getStringExtra("Cat_Id");
        strUserId = SharedpreferenceUtility.getInstance(this).getString("USER_ID");
        // Runs after both ids are read, because the request uses them.
        apiCallHere();
    }

    private void apiCallHere() {
        if (CommonUtility.isNetworkConnected(this)) {
            aD.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<CategoryListResponse> call = retrofitService.categoryListApiCall(category_id, strUserId);
            call.enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                    aD.dismiss();
                    // Only HTTP 200 gets through: a 204 passes isSuccessful but fails the code
                    // check, and it leaves the grid empty with no message.
                    if (response.isSuccessful() && response.code() == 200) {
                        dataItemList = response.body().getData();
                        // A null data list leaves the grid without an adapter; an empty list still
                        // gets one.
                        if (dataItemList != null) {
                            // The two trailing zeros are literals passed unchanged to
                            // CategoryAdapter.
                            gridview.setAdapter(new CategoryAdapter(CategoryActivity.this, dataItemList, 0, 0));
                        }
                    }
                }

                @Override
                public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                    // Retrofit calls this for transport errors and for bodies its converter cannot
                    // parse, and both get the same connection toast.
                    aD.dismiss();
                    Toast.makeText(CategoryActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // With no network, no request is made and the dialog is never shown.
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The animation is set right after super.finish so it applies to this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
