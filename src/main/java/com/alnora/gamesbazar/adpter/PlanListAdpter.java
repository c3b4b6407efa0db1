/*
 * Shows a list of purchasable plans, one row per DataItem, and opens the order form for a tapped
 * plan. onCreateViewHolder inflates row_plan_list, and its ViewHolder caches the row's views.
 * onBindViewHolder fills those views from the item at that position and sets each conditional
 * state both ways, so a recycled row never keeps another plan's marker or stock state. Tapping the
 * order button packs the plan's fields into intent extras for OrderFormActivity and plays a slide
 * transition.
 */
package com.alnora.gamesbazar.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.activity.OrderFormActivity;
import com.alnora.gamesbazar.response.listofplan.DataItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlanListAdpter extends RecyclerView.Adapter<PlanListAdpter.ViewHolder> {
    private static final String TAG = "ListOfEventAdpter";

    private Context context;
    private List<DataItem> resDatatable;
    private String imgUrl;
    private String title;
    /**
     * The list must hold at least one item when the adapter is built, because the first item's
     * name is read for a log line and get(0) on an empty list throws IndexOutOfBoundsException.
     */
    public PlanListAdpter(FragmentActivity activity, List<DataItem> data_table, String img_url ) {
        this.context = activity;
        this.resDatatable = data_table;
        this.imgUrl = img_url;
        Log.e(TAG, "PlanListAdpter: "+resDatatable.get(0).getPname());
    }

    @Override
    public PlanListAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_plan_list, parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(PlanListAdpter.ViewHolder holder, final int position) {

        // The one-time marker shows only when the category id equals the string "22" or "25". The
        // category id must not be null, since equals is called on it.
        if (resDatatable.get(position).getCategoryId().equals("22") || resDatatable.get(position).getCategoryId().equals("25")){
            holder.show_oneTime.setVisibility(View.VISIBLE);
        }else {
            holder.show_oneTime.setVisibility(View.GONE);}

        holder.tv_plan_name_txt.setText(resDatatable.get(position).getPname());
        holder.tv_plan_normal.setText("₹ "+resDatatable.get(position).getPrice());
        holder.tv_plan_dimonds.setText(resDatatable.get(position).getDescription());
        // The status string is parsed as an int, so a non-numeric value throws
        // NumberFormatException. A status of 0 turns the button into a disabled "STOCK OUT"
        // button; any other status restores it, since a recycled row may have been out of stock.
        if (Integer.parseInt(resDatatable.get(position).getStatus())==0){
           holder.order_button_id.setText("STOCK OUT");
            holder.order_button_id.setBackground(ContextCompat.getDrawable(context,R.drawable.disablebutton));
            holder.order_button_id.setEnabled(false);
       } else {
            holder.order_button_id.setText(R.string.order);
            holder.order_button_id.setBackground(ContextCompat.getDrawable(context,R.drawable.round_color));
            holder.order_button_id.setEnabled(true);
       }
        String my_url = resDatatable.get(position).getImage().replace("http:", "https:");
        Picasso.get().load(my_url).into(holder.img_id);



        holder.order_button_id.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the item whose fields become extras.
                // The cast to Activity holds because the constructor accepts only a
                // FragmentActivity, and overridePendingTransition needs an Activity right after
                // startActivity.
                if (resDatatable != null) {
                    Log.e(TAG, "onCreate: strDiamonds -->" +  resDatatable.get(position).getDescription());
                    Activity activity= (Activity)context;

                    Intent intent = new Intent(context, OrderFormActivity.class);
                    intent.putExtra("Plan_Id",resDatatable.get(position).getPlansId());
                    intent.putExtra("cat_id",resDatatable.get(position).getCategoryId());
                    intent.putExtra("pname",resDatatable.get(position).getPname());
                    intent.putExtra("price",resDatatable.get(position).getPrice());
                    intent.putExtra("diamonds",resDatatable.get(position).getDescription());
                    // This passes the raw image URL, not the https-rewritten one used for the
                    // row's picture.
                    intent.putExtra("imgurl",resDatatable.get(position).getImage());
                    Log.e(TAG, "onCreate: img_url -->" +  resDatatable.get(position).getImage());
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });


    }

    /**
     * The row count is the list size, so the list must not be null.
     */
    @Override
    public int getItemCount() {
        return resDatatable.size();
    }

    /**
     * Caches the row's child views once at creation, so binding reuses them without repeated
     * findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_plan_name_txt,
                tv_plan_normal,tv_plan_dimonds;
        Button order_button_id;
        ImageView img_id;
        View show_oneTime;
        public ViewHolder(View itemView) {
            super(itemView);
            show_oneTime=itemView.findViewById(R.id.show_oneTime);
            tv_plan_name_txt=itemView.findViewById(R.id.tv_plan_name_txt);
            tv_plan_normal=itemView.findViewById(R.id.tv_plan_normal);
            tv_plan_dimonds=itemView.findViewById(R.id.tv_plan_dimonds);

            order_button_id=itemView.findViewById(R.id.order_button_id);
            img_id=itemView.findViewById(R.id.img_id);

        }
    }
}
