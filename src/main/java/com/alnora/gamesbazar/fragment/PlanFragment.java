/*
 * Shows, as an activity, the list of plans for one category in a RecyclerView. onCreate reads the
 * launch extras, stores some of them in shared preferences, picks the category id and calls
 * apiHitForPlanList. That method fetches the plans through Retrofit and binds them to a
 * PlanListAdpter together with the image URL from the intent. The category id is remembered in
 * preferences, so a later launch without a "Cat_Id" extra loads the same category again. Leaving
 * the screen goes through the overridden finish, which applies the slide-back animation.
 */
package com.alnora.gamesbazar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.Dashboard;
import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.adpter.PlanListAdpter;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.listofplan.DataItem;
import com.alnora.gamesbazar.response.listofplan.ListOfPlanRespo;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanFragment extends AppCompatActivity {

    private PlanListAdpter adpter;
    private RecyclerView recyclerView_id;
    private SpotsDialog aD;
    private View view;
    private String category_id, img_url;
    /**
     * Starts as an empty list so it is never null before the first reply; a successful reply
     * replaces it with the server's list.
     */
    private List<DataItem> dataItemList;
    private String Uid_popup_data;
    ImageView back_icon;
    /**
     * Holds the "UID_Enable" extra once onCreate reads the intent; defaults to "0" before that.
     */
    private String UID_enable = "0";
    private View show_oneTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_plan_detais);
        recyclerView_id = findViewById(R.id.recyclerView_id);
        aD = new SpotsDialog(this, R.style.Custom);
        // This second lookup is the one that stays, so the list is bound to plan_list_recycler_id.
        recyclerView_id = findViewById(R.id.plan_list_recycler_id);
        show_oneTime = findViewById(R.id.show_oneTime);

        recyclerView_id.setLayoutManager(new LinearLayoutManager(this));
        dataItemList = new ArrayList<>();
        Intent i = getIntent();
        if (i != null) {
            Uid_popup_data = i.getStringExtra("uid_EDIT_FIELD");
            // The "uid_EDIT_FIELD" extra is saved under UID_LOCK in preferences as received.
            SharedpreferenceUtility.getInstance(getApplicationContext()).putString(CommonUtility.UID_LOCK, Uid_popup_data);
            Log.e("TAG", "onCreate: Uid_popup_data" + Uid_popup_data);
            category_id = i.getStringExtra("Cat_Id");
            UID_enable = i.getStringExtra("UID_Enable");

            // The stored UID_Enable flag is written as "1" here whatever the "UID_Enable" extra
            // holds; that extra only lands in the field above.
            SharedpreferenceUtility.getInstance(getApplication()).putString(CommonUtility.UID_Enable, "1");
            img_url = i.getStringExtra("Img_url");
            Log.e("TAG", "onCreate: category_id abcd  " + category_id);

        }


        // Without a "Cat_Id" extra the last stored category id is used. Example: an earlier launch
        // with "Cat_Id" = "5" saved "5", so a launch without the extra loads the plans for "5"
        // again.
        if (i.getStringExtra("Cat_Id") == null) {
            category_id = SharedpreferenceUtility.getInstance(getApplication()).getString(CommonUtility.Category_Id);
            apiHitForPlanList(category_id);
            Log.e("TAG", "onCreate: category_id--===== " + category_id);
        } else {
            if (i != null) {
                category_id = i.getStringExtra("Cat_Id");
                Log.e("TAG", "onCreate: category_id " + category_id);
                // Saving the id makes it the fallback for the branch above on the next launch
                // without the extra.
                SharedpreferenceUtility.getInstance(getApplication()).putString(CommonUtility.Category_Id, category_id);

                apiHitForPlanList(category_id);
            }


        }

        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Log.e("TAG", "onClick: AWT back" );
            }
        });

    }

    private void apiHitForPlanList(String category_id) {
        // The request starts only when a network is reported connected; otherwise the else branch
        // shows the toast and the server is not called.
        if (CommonUtility.isNetworkConnected(this)) {
            aD.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<ListOfPlanRespo> call = retrofitService.planListApiCall(category_id);
            call.enqueue(new Callback<ListOfPlanRespo>() {
                @Override
                public void onResponse(Call<ListOfPlanRespo> call, Response<ListOfPlanRespo> response) {
                    aD.dismiss();
                    // Only an HTTP 200 reply builds the list; any other reply, or a reply with
                    // null data, leaves the screen empty with no message.
                    if (response.isSuccessful() && response.code() == 200) {
                        Gson gson = new Gson();
                        String s = gson.toJson(response.body());
                        Log.e("TAG", "onResponse: Event--- EVENTGFGDGFDG  > " + s);
                        aD.dismiss();
                        dataItemList = response.body().getData();
                        if (dataItemList != null) {
                            adpter = new PlanListAdpter(PlanFragment.this, dataItemList, img_url);
                            recyclerView_id.setHasFixedSize(true);
                            // A fresh layout manager and adapter are set on each reply, replacing
                            // whatever the list showed before.
                            recyclerView_id.setLayoutManager(new LinearLayoutManager(PlanFragment.this));
                            recyclerView_id.setAdapter(adpter);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ListOfPlanRespo> call, Throwable t) {
                    // Every failure, not only a lost connection, ends with the same
                    // internet-connection message.
                    aD.dismiss();
                    Toast.makeText(PlanFragment.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            aD.dismiss();
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Every finish from this screen, including the one from the back icon, plays the slide-back
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, Dashboard.class);
                // CLEAR_TOP brings an existing Dashboard to the front and removes the activities
                // above it; this screen is then finished as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
