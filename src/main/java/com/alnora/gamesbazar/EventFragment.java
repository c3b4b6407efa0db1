/*
 * Fetches the event list and shows it as a vertical RecyclerView list. onCreateView creates the
 * progress dialog and the layout manager before calling apiHitForEventList, which starts an
 * asynchronous Retrofit call. On a 200 reply the callback swaps the empty starting list for the
 * reply's data and binds a new ListOfEventAdpter to it; other replies leave the list with no
 * adapter. The dialog is dismissed on every outcome, and failures show a toast.
 */
package com.alnora.gamesbazar;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.adpter.ListOfEventAdpter;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.response.event.DataItem;
import com.alnora.gamesbazar.response.event.EventListResponse;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventFragment extends Fragment {

    private RecyclerView recyclerView;
    private ListOfEventAdpter adpter;
    private List<DataItem> dataItemList;
    private SpotsDialog aD;

    public EventFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        aD = new SpotsDialog(getActivity(), R.style.Custom);
        recyclerView = view.findViewById(R.id.recyclerView_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts as an empty list so the field is not null before the reply; it is replaced, not
        // filled, when data arrives.
        dataItemList = new ArrayList<>();
        apiHitForEventList();
        return view;
    }

    private void apiHitForEventList() {
        if (CommonUtility.isNetworkConnected(getActivity())) {
            aD.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<EventListResponse> call = retrofitService.eventListApiCall();
            call.enqueue(new Callback<EventListResponse>() {
                @Override
                public void onResponse(Call<EventListResponse> call, Response<EventListResponse> response) {
                    aD.dismiss();
                    if (response.isSuccessful() && response.code() == 200) {

                        // Gson turns the parsed body back into JSON only so the whole reply can be
                        // logged.
                        Gson gson = new Gson();
                        String successResponse = gson.toJson(response.body());
                        Log.e("TAG", "onResponse: Event---> " + successResponse);
                        aD.dismiss();

                         dataItemList = response.body().getData();

                        // A new adapter is built for each reply rather than updating an old one;
                        // setHasFixedSize tells the RecyclerView that item changes won't resize
                        // it, which lets it skip some layout passes.
                        adpter = new ListOfEventAdpter(getActivity(), dataItemList);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adpter);



                    }
                }

                @Override
                public void onFailure(Call<EventListResponse> call, Throwable t) {
                    aD.dismiss();
                    // The failure can arrive after the fragment has left its activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            aD.dismiss();
            // No request is sent offline, so no spinner was shown; the toast is the only feedback
            // on this path.
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
