/*
 * RecyclerView adapter that shows event rows with a name, a description and an image, and shares
 * an event's text to WhatsApp from the row's share icon. ViewHolder looks up the four views once
 * per created row. onBindViewHolder fills them for a position and attaches a share listener bound
 * to that position.
 */
package com.alnora.gamesbazar.adpter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.response.event.DataItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListOfEventAdpter extends RecyclerView.Adapter<ListOfEventAdpter.ViewHolder> {

    private static final String TAG = "ListOfEventAdpter";
    private Context context;
    private String imgUrl;
    private List<DataItem> itemList;
    private String title;

    /**
     * Keeps the given list itself rather than a copy, so later changes to it appear only after the
     * adapter is notified.
     */
    public ListOfEventAdpter(FragmentActivity activity, List<DataItem> dataItemList) {
        context = activity;
        itemList = dataItemList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.tv_name_of_event.setText(itemList.get(position).getEname());
        holder.tv_details_of_event.setText(itemList.get(position).getDescription());


        String my_url=itemList.get(position).getImage().replace("http:","https:");
        Picasso.get().load(my_url).into(holder.image_event);

        holder.image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // setFlags replaces the read grant added just above; the addFlags after setPackage
                // adds it back. The final flags are new task, clear top, no animation and read
                // grant.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, itemList.get(position).getEname() + "\n\n" +  "Click to download PlayShop " +
                        " " + Uri.parse("https://play.google.com/store/apps/details?id=com.example.playshop")
                        +"\n\n"+ itemList.get(position).getDescription());
                // Limits the share to the WhatsApp package. If that app is not installed,
                // startActivity throws ActivityNotFoundException, which the catch below turns into
                // a toast.
                shareIntent.setPackage("com.whatsapp");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    context.startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView image_share,image_event;
        private TextView tv_name_of_event;
        private TextView tv_details_of_event;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name_of_event = itemView.findViewById(R.id.tv_name_of_event);
            tv_details_of_event = itemView.findViewById(R.id.tv_details_of_event);
            image_share = itemView.findViewById(R.id.image_share);
            image_event = itemView.findViewById(R.id.image_event);



        }
    }

}
