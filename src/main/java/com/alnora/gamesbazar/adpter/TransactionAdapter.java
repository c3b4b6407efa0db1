/*
 * Displays wallet transaction history with one row_transaction row per Datum, read-only, with no
 * click handling. The holder caches the row's text fields and container. Each bind fills them from
 * the item at that position and picks a success or failure look from its status.
 */
package com.alnora.gamesbazar.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.TransactionHistory;
import com.alnora.gamesbazar.new_respo.transaction.Datum;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {
    private static final String TAG = "ListOfEventAdpter";

    private Context context;
    private List<Datum> resDatatable;

    public TransactionAdapter(TransactionHistory activity, List<Datum> data_table ) {
        this.context = activity;
        this.resDatatable = data_table;
    }

    @Override
    public TransactionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction, parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(TransactionAdapter.ViewHolder holder, final int position) {

        // Ids, amount and timestamp are shown as the strings the Datum holds. The action column is
        // fixed to "Wallet" for every row.
        holder.tv_tran_id.setText(resDatatable.get(position).getTxnId());
        holder.tv_amount.setText("₹"+resDatatable.get(position).getAmount());
        holder.tv_date.setText(resDatatable.get(position).getCreatedAt());
        holder.trno_id_value.setText(resDatatable.get(position).getTransactionNo());
        holder.tv_action.setText("Wallet");
        // Only a status equal to "1" counts as success, and any other value, such as "0", shows
        // the pending background and "Failed". Both branches set the background and the text, so a
        // recycled row is fully overwritten. A null status throws, since equals is called on it.
        if (resDatatable.get(position).getStatus().equals("1")){
            holder.transaction_row.setBackgroundResource(R.drawable.sucesstran);
            holder.tv_satus.setText("Success");
        }else {
            holder.transaction_row.setBackgroundResource(R.drawable.pending);
            holder.tv_satus.setText("Failed");
        }
    }

    /**
     * The count comes straight from the list passed in, so changes to that list appear only after
     * the caller notifies the adapter.
     */
    @Override
    public int getItemCount() {
        return resDatatable.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tran_id,tv_amount,tv_satus,tv_date,tv_action,trno_id_value;
        LinearLayout transaction_row;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_tran_id=itemView.findViewById(R.id.tr_id_value);
            tv_satus=itemView.findViewById(R.id.tr_status_value);
            tv_amount=itemView.findViewById(R.id.tr_amount_value);
            tv_date=itemView.findViewById(R.id.tr_datetime_value);
            tv_action=itemView.findViewById(R.id.tr_action_value);
            transaction_row=itemView.findViewById(R.id.transaction_row);
            trno_id_value=itemView.findViewById(R.id.trno_id_value);
        }
    }

}
