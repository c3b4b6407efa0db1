/*
 * Checks the order and wallet-transaction history screens for user "1": each loads one entry and
 * shows its ids and a "Success" status. shownList waits until the RecyclerView has a laid-out
 * child, because rows only appear after the reply. The refund case swaps in an adapter over one
 * item parsed from JSON, and shows that status "2" is displayed as "Refund".
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.activity.HistoryActivity;
import com.alnora.gamesbazar.adpter.HistoryAdpter;
import com.alnora.gamesbazar.new_respo.request_histroy.DataItem;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

public class HistoriesTest extends AppTestBase {

    @Before
    public void signedIn() {
        signIn("1");
    }

    private RecyclerView shownList(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView_id);
        // Checking getChildCount rather than the adapter count ensures the rows are laid out
        // before views are read.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void orderHistoryListsTheUsersOrderAsSuccess() {
        RecyclerView list = shownList(start(HistoryActivity.class));
        assertEquals(1, list.getAdapter().getItemCount());
        View order = list.getChildAt(0);
        assertEquals("ORD1", text(order, R.id.tv_order_id_show));
        assertEquals("Success", text(order, R.id.tv_status_O_show));
    }

    @Test
    public void orderWithAnyOtherStatusShowsRefund() {
        HistoryActivity history = start(HistoryActivity.class);
        RecyclerView list = shownList(history);
        // Gson builds the DataItem from JSON, so the keys must match its serialized field names;
        // status "2" is the case under test.
        DataItem refunded = new Gson().fromJson("{\"order_id\":\"ORD9\",\"plan_id\":\"101\",\"plan_price\":\"80\","
                + "\"name\":\"TestPlayer\",\"status\":\"2\",\"remark\":\"Refunded\"}", DataItem.class);
        list.setAdapter(new HistoryAdpter(history, Collections.singletonList(refunded)));
        // advance(0) lets the swapped adapter lay out its row before the row is read.
        advance(0);
        assertEquals("ORD9", text(list.getChildAt(0), R.id.tv_order_id_show));
        assertEquals("Refund", text(list.getChildAt(0), R.id.tv_status_O_show));
    }

    @Test
    public void walletTransactionsListTheUsersTransactionAsSuccess() {
        RecyclerView list = shownList(start(TransactionHistory.class));
        assertEquals(1, list.getAdapter().getItemCount());
        View txn = list.getChildAt(0);
        assertEquals("WT1", text(txn, R.id.tr_id_value));
        assertEquals("TXN1", text(txn, R.id.trno_id_value));
        assertEquals("Success", text(txn, R.id.tr_status_value));
    }
}
