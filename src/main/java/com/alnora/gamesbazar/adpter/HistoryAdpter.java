/*
 * Fills a RecyclerView with one card per purchase-history record from a list of DataItem objects.
 * onCreateViewHolder inflates row_history, and the ViewHolder looks up each TextView once.
 * onBindViewHolder then copies the record at the given position into the value views, turns the
 * status code into a coloured label, writes fixed caption text and applies a font loaded from the
 * app's assets. The list given to the constructor is kept by reference, so the item count and
 * every bind read its current contents, and callers that change that list must notify the adapter.
 */
package com.alnora.gamesbazar.adpter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.new_respo.request_histroy.DataItem;

import java.util.List;

public class HistoryAdpter extends RecyclerView.Adapter<HistoryAdpter.ViewHolder> {

    private static final String TAG = "ListOfEventAdpter";
    /**
     * Used only to reach the app's assets when loading the font in onBindViewHolder.
     */
    private Context context;
    /**
     * Shared with the caller rather than copied; every read indexes it by adapter position, so a
     * position must stay below its current size.
     */
    private List<DataItem> resDatatable;


    /**
     * Both arguments are stored as given with no null check, so a null list would make
     * getItemCount throw.
     */
    public HistoryAdpter(Context activity, List<DataItem> dataItemList) {
        context = activity;
        resDatatable = dataItemList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent while leaving attachToRoot false gives the row the RecyclerView's
        // layout params but leaves attaching the view to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each value field is fetched from the same DataItem at this position and handed to
        // setText without formatting, except amount and remarks below.
        holder.tv_date_show.setText(resDatatable.get(position).getCreatedAt());
        holder.tv_plan_id_show.setText(resDatatable.get(position).getPlanId());
        holder.tv_order_id_show.setText(resDatatable.get(position).getOrderId());
        // The plan price is shown after a rupee sign, so a price of "99" is displayed as "₹99".
        holder.tv_amount_show.setText("₹" + resDatatable.get(position).getPlanPrice());
        holder.tv_status_show.setText(resDatatable.get(position).getStatus());
        holder.tv_username_show.setText(resDatatable.get(position).getName());

        // toString() is called on the remark, so getRemark() must return a non-null value for
        // every item or this bind throws.
        holder.tv_remarks_show.setText(resDatatable.get(position).getRemark().toString());

        // The raw status string picks the label: "1" gives green "Success", "0" gives blue
        // "Pending", and any other value, such as "2", gives red "Refund". getStatus() must be
        // non-null for equals to be called. Every branch sets both text and colour, so a recycled
        // row never keeps the previous row's label.
        if (resDatatable.get(position).getStatus().equals("1")) {
            holder.tv_status_O_show.setText("Success");
            holder.tv_status_O_show.setTextColor(Color.GREEN);
        } else if (resDatatable.get(position).getStatus().equals("0")) {
            holder.tv_status_O_show.setText("Pending");
            holder.tv_status_O_show.setTextColor(Color.BLUE);
        } else {
            holder.tv_status_O_show.setText("Refund");
            holder.tv_status_O_show.setTextColor(Color.RED);
        }

        // The caption views are given their text on every bind, so the captions are the same on
        // every row.
        holder.tv_date_id.setText("Date & Time");
        holder.tv_plan_id.setText("Plan Id");
        holder.tv_order_id.setText("Order Id");
        holder.tv_amount.setText("Amount");
        holder.tv_status.setText("Status");
        holder.tv_player_id.setText("Player Id");
        holder.tv_username.setText("User Name");
        holder.tv_orderstatus.setText("Order Status");
        holder.tv_remarks.setText("Remarks");


        // Each call loads font/customfont.ttf from the assets folder again. The same font is
        // applied to the value views, the caption views and the status label.
        holder.tv_plan_id_show.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_order_id_show.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_amount_show.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_diamonds_show.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_status_show.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_player_id_show.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_username_show.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));

        holder.tv_plan_id.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_order_id.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_amount.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_diamonds.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_status.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_player_id.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_username.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_status_O_show.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        holder.tv_orderstatus.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));


    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call, so added or removed items are counted
        // once the adapter is notified.
        return resDatatable.size();
    }

    /**
     * Holds the view lookups made once per inflated row, so binding does not search the view
     * hierarchy again for each item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_plan_id;
        private TextView tv_plan_id_show;
        private TextView tv_order_id;
        private TextView tv_order_id_show;
        private TextView tv_amount;
        private TextView tv_amount_show;
        private TextView tv_diamonds;
        private TextView tv_diamonds_show;
        private TextView tv_status;
        private TextView tv_status_show;
        private TextView tv_player_id;
        private TextView tv_player_id_show;
        private TextView tv_username;
        private TextView tv_username_show;
        private TextView tv_status_O_show;
        private TextView tv_orderstatus;
        private TextView tv_date_id;
        private TextView tv_date_show;
        TextView tv_remarks_show;
        private TextView tv_remarks;


        public ViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in row_history, because a missing id leaves the field null and
            // the first bind that uses it throws.
            tv_plan_id = itemView.findViewById(R.id.tv_plan_id);
            tv_plan_id_show = itemView.findViewById(R.id.tv_plan_id_show);
            tv_order_id = itemView.findViewById(R.id.tv_order_id);
            tv_order_id_show = itemView.findViewById(R.id.tv_order_id_show);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_amount_show = itemView.findViewById(R.id.tv_amount_show);
            tv_diamonds = itemView.findViewById(R.id.tv_diamonds);
            tv_diamonds_show = itemView.findViewById(R.id.tv_diamonds_show);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_status_show = itemView.findViewById(R.id.tv_status_show);
            tv_player_id = itemView.findViewById(R.id.tv_player_id);
            tv_player_id_show = itemView.findViewById(R.id.tv_player_id_show);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_username_show = itemView.findViewById(R.id.tv_username_show);
            tv_status_O_show = itemView.findViewById(R.id.tv_status_O_show);
            tv_orderstatus = itemView.findViewById(R.id.tv_orderstatus);
            tv_date_id = itemView.findViewById(R.id.tv_date_id);
            tv_date_show = itemView.findViewById(R.id.tv_date_show);
            tv_remarks_show = itemView.findViewById(R.id.tv_remarks_show);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);


        }
    }
}
