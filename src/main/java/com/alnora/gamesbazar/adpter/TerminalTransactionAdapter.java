/*
 * Lists wallet top-up transactions, turning each Datum's status code into a coloured label and
 * showing an invoice link only for successful ones. onBindViewHolder fills the cached views of a
 * terminal_transaction_row. It also wires the invoice link to open InvoiceWebViewActivity with
 * that row's invoice URL, and the copy icon to put the displayed transaction id on the clipboard.
 * The adapter keeps the caller's list reference and reads rows from it whenever RecyclerView
 * binds.
 */
package com.alnora.gamesbazar.adpter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.activity.InvoiceWebViewActivity;
import com.alnora.gamesbazar.fragment.EnterAmutInWalletActivity;
import com.alnora.gamesbazar.response.TerminalTransaction.Datum;

import java.util.List;

public class TerminalTransactionAdapter extends RecyclerView.Adapter<TerminalTransactionAdapter.ViewHolder> {
    private static final String TAG = "ListOfEventAdpter";
    private Context context;
    private List<Datum> resDatatable;

    /**
     * Only an EnterAmutInWalletActivity is accepted, so context is always an activity and the
     * startActivity calls in the click listeners need no new-task flag.
     */
    public TerminalTransactionAdapter(EnterAmutInWalletActivity activity, List<Datum> data_table ) {
        this.context = activity;
        this.resDatatable = data_table;
    }

    @Override
    public TerminalTransactionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.terminal_transaction_row, parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(TerminalTransactionAdapter.ViewHolder holder, final int position) {

        // Status "0" shows a blue Processing label and "1" a green Success label with the invoice
        // row visible. Status "2" shows a red Cancelled label, and every case but "1" hides the
        // invoice row. A switch on a String compares with equals, so a null status throws
        // NullPointerException.
        String status="";
        switch (resDatatable.get(position).getStatus()){
            case "0":
                status="Processing";
                holder.tv_satus.setText(status);
                holder.tv_satus.setTextColor(Color.BLUE);
                holder.invoic_view.setVisibility(View.GONE);
                break;
            case "1":
                status="Success";
                holder.tv_satus.setText(status);
                holder.tv_satus.setTextColor(Color.GREEN);
                holder.invoic_view.setVisibility(View.VISIBLE);
                break;
            case "2":
                status="Cancelled";
                holder.tv_satus.setText(status);
                holder.tv_satus.setTextColor(Color.RED);
                holder.invoic_view.setVisibility(View.GONE);
                break;
        }
        holder.tv_tran_id.setText(resDatatable.get(position).getTransactionId());
        // The amount is shown as the raw string after a rupee sign, with no number formatting:
        // "150" displays as "₹150".
        holder.tv_amount.setText("₹"+resDatatable.get(position).getAmount());
        holder.tv_date.setText(resDatatable.get(position).getCreatedAt());
        // The invoice URL is read from the list when the link is tapped and handed to
        // InvoiceWebViewActivity as the invoice_url extra.
        holder.tr_invoice_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: "+resDatatable.get(position).getInvoice_url() );
                String url=resDatatable.get(position).getInvoice_url();
                Intent intent=new Intent(context,InvoiceWebViewActivity.class);
                intent.putExtra("invoice_url",url);
                context.startActivity(intent);
            }
        });
        holder.iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copied text comes from the TextView, so it is whatever transaction id this
                // holder currently displays.
                ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(holder.tv_tran_id.getText());
                Toast.makeText(context,"Transaction ID Have Copied.",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return resDatatable.size();
    }

    /**
     * Looks up the row's views once at creation, so binding only sets text, colours and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tran_id,tv_amount,tv_satus,tr_invoice_value,tv_date,tv_time;
        ImageView iv_copy;
        LinearLayout transaction_row,invoic_view;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_tran_id=itemView.findViewById(R.id.tr_id_value);
            tv_satus=itemView.findViewById(R.id.tr_status_value);
            tv_amount=itemView.findViewById(R.id.tr_amount_value);
            tv_date=itemView.findViewById(R.id.date);
            iv_copy=itemView.findViewById(R.id.copy);
            tr_invoice_value=itemView.findViewById(R.id.tr_invoice_value);
            invoic_view=itemView.findViewById(R.id.invoic_view);
        }
    }
}
