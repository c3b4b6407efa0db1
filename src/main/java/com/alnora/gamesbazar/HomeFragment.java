/*
 * Builds the home screen: a grid of master categories plus a shop status banner whose look depends
 * on both the shop status and the user's verification value. onCreateView wires the views in init
 * first, then fires three independent asynchronous calls for user details, shop status and the
 * category list. The shop status callback reads is_verified_user, which the user details reply
 * sets before requesting the shop status a second time. The Shop_status preference is read after
 * the calls start and is only logged.
 */
package com.alnora.gamesbazar;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alnora.gamesbazar.adpter.HomeRowAdpter;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.new_respo.master_category_list.MasterCategoryListResponse;
import com.alnora.gamesbazar.new_respo.shop_status.ShopStatusResponseModel;
import com.alnora.gamesbazar.new_respo.user_profile.UserProfileResponseModel;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.catlist.DataItem;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private SpotsDialog aD;
    private GridView gridview;
    /**
     * Null until a 200 category reply arrives; the grid is only bound when it is non-null.
     */
    private List<DataItem> dataItemList;
    TextView shop_on_status_id, shop_off_status_id, shop_open_verified_status_id;
    String shop_status;
    /**
     * Starts at "-1", which matches neither "2" nor "0", so a shop status of "2" changes nothing
     * in the banner until the profile reply replaces this value.
     */
    String is_verified_user = "-1";

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // init must come first: the dialog and TextViews it sets are used by the callbacks started
        // below.
        init(view);
        // The profile and shop status calls run in parallel with no ordering. The status callback
        // reads is_verified_user as it stands when that reply lands, and the profile reply asks
        // for the status again.
        apiForGetUserDetails();
        getShopStatusApiCall();
        apiCallHere();
        setClickEvent();
        setValues();

        // Read only for the log below; the banner uses the live server status instead.
        shop_status = SharedpreferenceUtility.getInstance(getContext()).getString("Shop_status");

        Log.e("TAG", "onCreateView: shop_status " + shop_status);
        Log.e("TAG", "onCreateView: is_verified_user --->" + is_verified_user);


        return view;
    }

    private void apiCallHere() {
        if (CommonUtility.isNetworkConnected(getActivity())) {
            aD.show();

            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<MasterCategoryListResponse> call = retrofitService.mastercategoryListApiCall();
            call.enqueue(new Callback<MasterCategoryListResponse>() {
                @Override
                public void onResponse(Call<MasterCategoryListResponse> call, Response<MasterCategoryListResponse> response) {
                    Log.e("TAG", "onResponse: " + response.body());
                    aD.dismiss();
                    if (response.isSuccessful() && response.code() == 200) {
                        // Only a 200 reply replaces the list; on other replies a list kept from an
                        // earlier load, if any, is bound again.
                        dataItemList = response.body().getData();
                    }
                    if (dataItemList != null) {
                        // Skipped when the fragment has detached before the reply.
                        if (getActivity() != null) {
                            HomeRowAdpter gridViewAdapter = new HomeRowAdpter(getActivity(), dataItemList);
                            gridview.setAdapter(gridViewAdapter);
                        }
                    }


                }

                @Override
                public void onFailure(Call<MasterCategoryListResponse> call, Throwable t) {
                    aD.dismiss();
                    // The failure can arrive after the fragment has left its activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // The dialog was never shown on this path; this toast is the only offline feedback on
            // the screen, since the other two calls stay silent when offline.
            aD.dismiss();
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setValues() {


    }

    private void setClickEvent() {

    }

    private void init(View view) {
        aD = new SpotsDialog(getActivity(), R.style.Custom);
        gridview = view.findViewById(R.id.gridview);

        shop_on_status_id = view.findViewById(R.id.shop_on_status_id);
        shop_open_verified_status_id = view.findViewById(R.id.shop_open_verified_status_id);

        shop_off_status_id = view.findViewById(R.id.shop_off_status_id);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void getShopStatusApiCall() {

        // Offline, this call does nothing: no dialog, no toast, and the banner keeps its layout
        // defaults.
        if (CommonUtility.isNetworkConnected(getContext())) {

            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<ShopStatusResponseModel> call = retrofitService.shop_status();
            call.enqueue(new Callback<ShopStatusResponseModel>() {
                @Override
                public void onResponse(Call<ShopStatusResponseModel> call, Response<ShopStatusResponseModel> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        ShopStatusResponseModel model = response.body();


                        //shopstatus ==0 comming close
                        //shop status == 1 coming open
                        //shop status == 2 coming open and verified status

                        Log.e("TAG", "onResponse: check1---"+ model.getShopStatus());

                        Log.e("TAG", "onResponse: check2is_verified_user---"+ is_verified_user);

                        // The checks run in order, so the "2" branches are only reached when the
                        // status is neither "0" nor "1". Worked cases: "0" shows the off banner;
                        // "1" shows the on banner; "2" with is_verified_user "2" shows the
                        // verified banner and hides both others; "2" with "0" shows the off
                        // banner; "2" with "-1" or any other value, and any other status, changes
                        // no view.
                        if (model.getShopStatus().equalsIgnoreCase("0")) {
                            shop_on_status_id.setVisibility(View.GONE);
                            shop_off_status_id.setVisibility(View.VISIBLE);
                        } else if (model.getShopStatus().equalsIgnoreCase("1")) {
                            shop_on_status_id.setVisibility(View.VISIBLE);
                            shop_off_status_id.setVisibility(View.GONE);
                        }
                       else  if (model.getShopStatus().equalsIgnoreCase("2") &&is_verified_user.equals("2")) {
                           // No other branch touches shop_open_verified_status_id, so once shown
                           // here it stays visible for this view.
                           shop_open_verified_status_id.setVisibility(View.VISIBLE);

                            shop_on_status_id.setVisibility(View.GONE);
                            shop_off_status_id.setVisibility(View.GONE);
                            Log.e("TAG", "onResponse: check3---");

                        }

                      else  if (model.getShopStatus().equalsIgnoreCase("2") && is_verified_user.equals("0")) {
                           shop_on_status_id.setVisibility(View.GONE);
                           shop_off_status_id.setVisibility(View.VISIBLE);
                          Log.e("TAG", "onResponse: check5---");

                        }


                    }
                }

                @Override
                public void onFailure(Call<ShopStatusResponseModel> call, Throwable t) {

                }
            });


        }
    }

    private void apiForGetUserDetails() {

        if (CommonUtility.isNetworkConnected(getContext())) {
            // The stored user id chooses whose profile is fetched.
            String strUserId = SharedpreferenceUtility.getInstance(getContext()).getString("USER_ID");
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<UserProfileResponseModel> call = retrofitService.getUserDataApiCall(strUserId);
            call.enqueue(new Callback<UserProfileResponseModel>() {
                @Override
                public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        UserProfileResponseModel model = response.body();


                        Log.e("TAG", "onResponse: model.getData().getWalletBalance()" + model.getData().getWalletBalance());
                        Log.e("TAG", "onResponse: model.getData().getWalletBalance()----->" + response.body());


                         // Whatever getIs_suspicious returns becomes the value the banner checks
                         // compare against "2" and "0".
                         is_verified_user = model.getData().getIs_suspicious();
                         // The shop status reply may have come first, so its check runs again.
                         if (getActivity() != null) {
                             getShopStatusApiCall();
                         }

                    }
                }

                @Override
                public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                    // Only the profile call reports failures; a failed shop status call is silent.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
