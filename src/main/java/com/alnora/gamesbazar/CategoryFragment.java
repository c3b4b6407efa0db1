/*
 * Loads a category list from the server and shows it in a grid, with a back button that pops this
 * fragment off its parent's back stack. onCreateView runs init first, because init builds the
 * progress dialog and finds the views that apiCallHere and the click setup then use. apiCallHere
 * starts an asynchronous Retrofit call, and its callback fills dataItemList and hands it to a
 * HomeRowAdpter for the grid. The progress dialog is shown before the request and dismissed on
 * every outcome, including when no network is found.
 */
package com.alnora.gamesbazar;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alnora.gamesbazar.adpter.HomeRowAdpter;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.response.catlist.CategoryListResponse;
import com.alnora.gamesbazar.response.catlist.DataItem;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment implements View.OnClickListener {

    /**
     * Progress spinner created in init; it must exist before apiCallHere runs, since both branches
     * of that method use it.
     */
    private SpotsDialog aD;
    ImageView back_icon;
    private GridView gridview;
    private List<DataItem> dataItemList;

    public CategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        init(view);
        apiCallHere();
        setClickEvent(view);
        setValues();
        return view;
    }

    private void apiCallHere() {
        if (CommonUtility.isNetworkConnected(getActivity())) {
            aD.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<CategoryListResponse> call = retrofitService.categoryListApiCall("","");
            call.enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                    aD.dismiss();
                    // dataItemList is only replaced on a 200 reply; on any other reply it keeps
                    // its previous value, null on the first load, and the grid is left untouched.
                    if (response.isSuccessful() && response.code() == 200) {
                        dataItemList =  response.body().getData();
                    }
                    if (dataItemList!=null){
                        // The reply arrives asynchronously and may land after the fragment has
                        // detached; without an activity the adapter cannot be built, so the grid
                        // update is skipped.
                        if (getActivity()!=null){
                            HomeRowAdpter gridViewAdapter = new HomeRowAdpter(getActivity(), dataItemList);
                            gridview.setAdapter(gridViewAdapter);
                        }
                    }

                }

                @Override
                public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                    aD.dismiss();
                    // The failure can arrive after the fragment has left its activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            aD.dismiss();
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    private void setValues() {

    }

    /**
     * Sets the same back action that init already set; a later setOnClickListener replaces the
     * earlier listener, so this is the one that runs.
     */
    private void setClickEvent(View view) {
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping the parent manager's back stack returns to whatever fragment was shown
                // before this one was added.
                getParentFragmentManager().popBackStack();
                Log.e("TAG", "onClick: AWT back");
            }
        });

    }

    private void init(View view) {
        aD = new SpotsDialog(getActivity(), R.style.Custom);
        gridview = view.findViewById(R.id.gridview);
        back_icon = view.findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
                Log.e("TAG", "onClick: AWT back");
            }
        });


    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
