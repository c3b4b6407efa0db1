/*
 * Shows named items with images loaded by Glide, forwards row taps to a listener, and lets the
 * caller swap in a filtered list. A tap goes from the holder's item view to the ClickListner set
 * through setOnItemClickListner, along with the tapped row's adapter position. Build it with the
 * two-argument constructor, since that creates the inflater onCreateViewHolder relies on.
 */
package com.alnora.gamesbazar.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.Model.Datum;
import com.alnora.gamesbazar.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class myAdapter  extends RecyclerView.Adapter<myAdapter.myviewholder> {
    LayoutInflater inflater;
    List<Datum> data;
   /**
    * Each adapter reports its own rows' taps to its own listener.
    */
   private ClickListner clickListner;

    public myAdapter(Context ctx,List<Datum> data) {
        inflater=LayoutInflater.from(ctx);
        this.data=data;

    }

    public myAdapter() {

    }

    @Override
    public myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view=inflater.inflate(R.layout.event_sample_layout,parent,false);
     return new myviewholder(view);
    }

    @Override
    public void onBindViewHolder(myviewholder holder, int position) {
        holder.tv.setText(data.get(position).getName());

         // Glide takes the image view's own context, so binding needs no stored Context.
         Glide
                .with(holder.img.getContext())
                .load(data.get(position).getImgURL())
                 .into(holder.img);



    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class myviewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv;
        ImageView img;
        public myviewholder(View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id._pic_id);
            tv=itemView.findViewById(R.id.name_id);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Set a listener before any tap, since it is called without a null check.
            // getAdapterPosition is read at tap time, so it gives the row's current place.
            clickListner.onItemClick(getAdapterPosition(),view);
        }
    }
    /**
     * Replaces the list reference and redraws every row. The passed list is used directly, so
     * later changes to it show on the next bind.
     */
    public void filteredList(ArrayList<Datum> filterList){
    data=filterList;
        notifyDataSetChanged();
    }
    public void setOnItemClickListner(ClickListner clickListner){
        this.clickListner=clickListner;
    }
    public interface ClickListner{
        void onItemClick(int position, View v);
    }

}
