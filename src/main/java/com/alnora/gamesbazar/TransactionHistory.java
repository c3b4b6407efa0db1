/*
 * Wires the wallet-transaction endpoint and TransactionAdapter into UserListActivity. That base
 * class handles the network check, the progress dialog, loading and back navigation; these three
 * overrides supply only the layout, the call and the adapter.
 */
package com.alnora.gamesbazar;

import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.activity.UserListActivity;
import com.alnora.gamesbazar.adpter.TransactionAdapter;
import com.alnora.gamesbazar.new_respo.transaction.Datum;
import com.alnora.gamesbazar.response.ListResponse;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import java.util.List;

import retrofit2.Call;

/**
 * The user's wallet transactions.
 */
public class TransactionHistory extends UserListActivity<Datum> {

    @Override
    protected int layout() {
        return R.layout.activity_transaction_history;
    }

    @Override
    protected Call<ListResponse<Datum>> listApiCall(RetrofitInterface retrofitService, String userId) {
        // Called once from loadList with the stored user id.
        return retrofitService.walletTransactionApiCall(userId);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<Datum> items) {
        return new TransactionAdapter(this, items);
    }
}
