/*
 * Configures UserListActivity for orders: the order-history endpoint supplies request_histroy
 * DataItem rows, HistoryAdpter renders them, and activity_history is the layout.
 */
package com.alnora.gamesbazar.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.adpter.HistoryAdpter;
import com.alnora.gamesbazar.new_respo.request_histroy.DataItem;
import com.alnora.gamesbazar.response.ListResponse;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import java.util.List;

import retrofit2.Call;

/**
 * The user's orders, newest first, with their status.
 */
public class HistoryActivity extends UserListActivity<DataItem> {

    @Override
    protected int layout() {
        return R.layout.activity_history;
    }

    @Override
    protected Call<ListResponse<DataItem>> listApiCall(RetrofitInterface retrofitService, String userId) {
        // Receives the user id that loadList reads from preferences.
        return retrofitService.orderHistoryApiCall(userId);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<DataItem> items) {
        // Called only with a non-null list.
        return new HistoryAdpter(this, items);
    }
}
