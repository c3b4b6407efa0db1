/*
 * Backs a list of category rows, each showing a name and an image, and on tap opens
 * CategoryActivity for that row's id when the stored shop status allows it; otherwise it shows a
 * shop-closed dialog. Drawing a row also starts a profile request, whose reply sets
 * is_verified_user, and reloads the static Uid_list of stored IDs from preferences. The static
 * popup methods are called with the same item list and a position. They read that Uid_list, take a
 * 6 to 11 character ID, save it as U_ID and open PlanFragment with a category id, some of them
 * after a CheckPlanExist request.
 */
package com.alnora.gamesbazar.adpter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.activity.CategoryActivity;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.fragment.PlanFragment;
import com.alnora.gamesbazar.new_respo.user_profile.UserProfileResponseModel;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.catlist.DataItem;
import com.alnora.gamesbazar.response.doubledimond2.DimondModel;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeRowAdpter extends BaseAdapter {

    /**
     * Static and replaced by every constructor call, so all instances share the inflater built
     * from the most recently created adapter's context.
     */
    private static LayoutInflater inflater=null;
    private Context context;
    /**
     * Starts at "-1" and is overwritten only when apiForGetUserDetails gets a 200 reply. Until
     * then, a shop status of "2" always leads to the closed popup.
     */
    private String is_verified_user = "-1";
    private List<DataItem> itemList;
    private SpotsDialog aD;
    /**
     * Static so the static popup methods can read it without an adapter instance. It is set in
     * getView through getUidArrayList and is null when no U_ID list is stored.
     */
    public static ArrayList<String> Uid_list;
    /**
     * Written to preferences as uid_flag on each permitted tap: true only for the category named
     * "Uid Topup", compared ignoring case.
     */
    private Boolean uid_flag;
    /**
     * Re-read from preferences on each tap, so a changed status takes effect without rebuilding
     * the adapter.
     */
    private String shop_status;
    /**
     * Holds the list last parsed by getUidArrayList and may be null.
     */
    public ArrayList<String> getArrayList;


    /**
     * The context must be an Activity, because the tap and popup handlers cast it to one before
     * calling overridePendingTransition. The list is kept as given, not copied.
     */
    public HomeRowAdpter(Context activity, List<DataItem> dataItemList) {
        context = activity;
        aD = new SpotsDialog(activity, R.style.Custom);
        itemList = dataItemList;
        inflater=( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    /**
     * Every row reports id 0; the category id used for navigation is read from the DataItem
     * instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a fresh row on every call and ignores convertView, so the Holder is only a local
     * grouping of the two views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new  Holder();
        final View rowView = inflater.inflate(R.layout.row_home, null);
        holder.tvName = rowView.findViewById(R.id.tv_name);
        holder.tvName.setText(itemList.get(position).getCname());
        holder.image = rowView.findViewById(R.id.image);

       String my_url=itemList.get(position).getImage().replace("http:","https:");
        Picasso.get().load(my_url).into(holder.image);
        // Fires a profile request each time a row is drawn. The reply arrives later, so a tap made
        // before it lands still sees is_verified_user as "-1".
        apiForGetUserDetails();
        Log.e("img-> ", "getView: "+itemList.get(position).getImage());

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shop_status = 1 - then shop is open; Shop_status = 2  - Then Shop is conditionally open.

                shop_status = SharedpreferenceUtility.getInstance(context).getString("Shop_status");

                Log.e("TAG", "onClick: shop2025----"+ shop_status);

                // && binds tighter than ||, so this passes when the status is "1", or when the
                // status is "2" and is_verified_user is "2". For example, status "2" with the user
                // still at "-1" goes to shopClosePopup.
                if (shop_status.equals("1") || shop_status.equals("2") && is_verified_user.equals("2")){

                    // The flag is stored before startActivity, so it is already in preferences
                    // when CategoryActivity begins.
                    if (itemList.get(position).getCname().equalsIgnoreCase("Uid Topup")){
                        uid_flag = true;
                        SharedpreferenceUtility.getInstance(context).putBoolean("uid_flag",uid_flag);
                    }
                    else{
                        uid_flag = false;
                        SharedpreferenceUtility.getInstance(context).putBoolean("uid_flag",uid_flag);
                    }
                    Log.e("TAG", "onClick: "+itemList.get(position).getId());

                    final Activity activity = (Activity) context;
                    Intent intent = new Intent(context, CategoryActivity.class);
                    intent.putExtra("Cat_Id", itemList.get(position).getId());      //pass category id to category activity
                    context.startActivity(intent);
                    // Must follow startActivity for the slide animation to apply to this launch.
                    activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);


                }else{
                    shopClosePopup();
                }
            }
        });


        // Runs on every getView call, refreshing the static Uid_list that the popups read before
        // the row is returned.
        Uid_list = getUidArrayList("U_ID");
        return rowView;
    }

    /**
     * Shows the message stored under SHOP_STATUS_MSG in a dialog that back presses and outside
     * taps cannot cancel; the close image dismisses it.
     */
    private void shopClosePopup() {

        String shop_status_msg = SharedpreferenceUtility.getInstance(context).getString("SHOP_STATUS_MSG");

        View promptView = LayoutInflater.from(context).inflate(R.layout.shop_popup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        Button button = promptView.findViewById(R.id.btn_cancel);
        TextView msg_text = promptView.findViewById(R.id.msg);

        msg_text.setText(shop_status_msg);

        alertD.setCancelable(false);

        alertD.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertD.show();

        img_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
            }
        });




    }

    /**
     * Prefills the field with the first stored Uid_list entry, checks the entered ID against
     * category "22" with CheckPlanExist, and opens PlanFragment in both cases: with the row's id
     * when the plan exists and with "22" otherwise. Submitting does not dismiss the dialog.
     */
    public static void showPopup(final Context context, final List<DataItem> itemList, final int position){
        View promptView = LayoutInflater.from(context).inflate(R.layout.pop_up_box, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        final Button btn_submit = promptView.findViewById(R.id.btn_submit);
        ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final EditText edt_id = promptView.findViewById(R.id.edt_id);
        btn_submit.setTypeface(Typeface.createFromAsset(context.getAssets(),"font/customfont.ttf"));
        edt_id.setTypeface(Typeface.createFromAsset(context.getAssets(),"font/customfont.ttf"));
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertD.show();


        if (Uid_list != null && !Uid_list.isEmpty()){
            edt_id.setText(Uid_list.get(0));

        }


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("TAG", "EditText--: "+ edt_id.getText().toString());

                // Accepts 6 to 11 characters: "12345" (5) gets an error on the field, while
                // "123456" passes.
                if ((edt_id.getText().length()>5) && (edt_id.getText().length()<12)){
                    // Saved as U_ID before the network check, so the ID is stored even when the
                    // request is never sent or fails.
                    SharedpreferenceUtility.getInstance(context).putString("U_ID", String.valueOf(edt_id.getText()));

                    if (CommonUtility.isNetworkConnected(context)) {

                        RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
                        Call<DimondModel> call = retrofitService.CheckPlanExist(edt_id.getText().toString(), "22");
                        call.enqueue(new Callback<DimondModel>() {
                            @Override
                            public void onResponse(Call<DimondModel> call, Response<DimondModel> response) {
                                Log.e("RESPONSE--for Bouble ", new Gson().toJson(response));

                                // Any reply other than a successful 200 does nothing and leaves
                                // the dialog open with no message.
                                if (response.isSuccessful() && response.code() == 200) {
                                    DimondModel model = response.body();
                                    // Both branches open PlanFragment; they differ only in the
                                    // Cat_Id they pass.
                                    if (model.getStatus()){

                                        final Activity activity = (Activity) context;
                                        Intent intent = new Intent(context, PlanFragment.class);
                                        intent.putExtra("Cat_Id", itemList.get(position).getId());
                                        context.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }else{
                                        final Activity activity = (Activity) context;
                                        Intent intent = new Intent(context, PlanFragment.class);
                                        intent.putExtra("Cat_Id", "22");
                                        context.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<DimondModel> call, Throwable t) {
                                Toast.makeText(context,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        Toast.makeText(context,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    edt_id.setError("Please Enter Your Valid UID");
                }
            }
        });

        img_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
            }
        });

    }

    /**
     * Blocks reuse of an ID already in Uid_list without any network call. A match closes the
     * dialog with a toast. No match, or a null list, opens PlanFragment for the row's category and
     * closes the dialog.
     */
    public static void showPopupDoubleDiamond1(final Context context, final List<DataItem> itemList, final int position){



        View promptView = LayoutInflater.from(context).inflate(R.layout.pop_up_box, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        final Button btn_submit = promptView.findViewById(R.id.btn_submit);
        ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final EditText edt_id = promptView.findViewById(R.id.edt_id);
        btn_submit.setTypeface(Typeface.createFromAsset(context.getAssets(),"font/customfont.ttf"));
        edt_id.setTypeface(Typeface.createFromAsset(context.getAssets(),"font/customfont.ttf"));
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertD.show();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("TAG", "EditText--: "+ edt_id.getText().toString());

                if ((edt_id.getText().length()>5) && (edt_id.getText().length()<12)){
                    SharedpreferenceUtility.getInstance(context).putString("U_ID", String.valueOf(edt_id.getText()));

                    // A null list means no U_ID list was stored, so any ID of valid length is
                    // accepted straight away.
                    if (Uid_list == null){
                        final Activity activity = (Activity) context;
                        Intent intent = new Intent(context, PlanFragment.class);
                        intent.putExtra("Cat_Id", itemList.get(position).getId());
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        alertD.dismiss();

                    }else if((edt_id.getText().length() > 0)){

                          int i ;
                          for (i = 0; i< Uid_list.size(); i++){
                              Log.e("TAG", "onClick: Uid_list---" + Uid_list.get(i) );
                              // The comparison ignores case, so "abc123" matches a stored
                              // "ABC123".
                              if (edt_id.getText().toString().equalsIgnoreCase(Uid_list.get(i))){

                                  alertD.dismiss();
                                  Toast.makeText(context,"Sorry You Already Use this UId .Please Enter Anoter UID",Toast.LENGTH_SHORT).show();
                                  return;
                              }

                        }

                          // i reaches the list size only when the loop ended without a match. An
                          // empty list gives i == 0 == size and opens the plan. A match has already
                          // returned after its own toast.
                          if( i == Uid_list.size()){
                              final Activity activity = (Activity) context;
                              Intent intent = new Intent(context, PlanFragment.class);
                              intent.putExtra("Cat_Id", itemList.get(position).getId());
                              context.startActivity(intent);
                              activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                              alertD.dismiss();
                              Toast.makeText(context,"Uid  not Found",Toast.LENGTH_SHORT).show();

                          }else{
                              Toast.makeText(context,"Please Enter User ID",Toast.LENGTH_SHORT).show();
                          }
                    }


                }else{
                    edt_id.setError("Please Enter Your Valid UID");
                }
            }
        });

        img_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
            }
        });


    }

    /**
     * Takes an ID of valid length and passes its trimmed value, with the row's category id, to
     * checkDubleDimoned2ApiCalling. The dialog stays open until the close image is tapped.
     */
    public static void showPopupDoubleDiamond2(final Context context, final List<DataItem> itemList, final int position){

        View promptView = LayoutInflater.from(context).inflate(R.layout.pop_up_box, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        final Button btn_submit = promptView.findViewById(R.id.btn_submit);
        ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final EditText edt_id = promptView.findViewById(R.id.edt_id);
        btn_submit.setTypeface(Typeface.createFromAsset(context.getAssets(),"font/customfont.ttf"));
        edt_id.setTypeface(Typeface.createFromAsset(context.getAssets(),"font/customfont.ttf"));
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertD.show();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length check and the saved U_ID use the untrimmed text, while the request
                // gets the trimmed value. For example, " 12345" passes with 6 characters but is
                // sent as "12345".
                if ((edt_id.getText().length()>5) && (edt_id.getText().length()<12)){
                    SharedpreferenceUtility.getInstance(context).putString("U_ID", String.valueOf(edt_id.getText()));
                    String userId = edt_id.getText().toString().trim();
                    checkDubleDimoned2ApiCalling(context,userId,itemList.get(position).getId());



                }else{
                    edt_id.setError("Please Enter Your Valid UID");
                }
            }
        });

        img_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
            }
        });
    }


    /**
     * Asks CheckPlanExist whether this ID already has a plan in cat_id. If it does, a reuse toast
     * is shown; if not, PlanFragment opens with Cat_Id "25" whatever cat_id was passed. The
     * context must be an Activity for the cast on that path.
     */
    private static void checkDubleDimoned2ApiCalling(Context context, String userId, String cat_id) {

        Log.e("TAG", "checkDubleDimoned2ApiCalling userId: "+  userId);
        Log.e("TAG", "checkDubleDimoned2ApiCalling cat_id: " +  cat_id);


        if (CommonUtility.isNetworkConnected(context)) {

            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<DimondModel> call = retrofitService.CheckPlanExist(userId, cat_id);
            call.enqueue(new Callback<DimondModel>() {
                @Override
                public void onResponse(Call<DimondModel> call, Response<DimondModel> response) {
                    Log.e("RESPONSE--for Bouble ", new Gson().toJson(response));


                    // Replies that are not a successful 200 are ignored without any message.
                    if (response.isSuccessful() && response.code() == 200) {
                        DimondModel model = response.body();
                        if (model.getStatus()){
                            Toast.makeText(context,"You Have Already Use This UID..Please Enter Another UID",Toast.LENGTH_SHORT).show();
                        }else{
                            final Activity activity = (Activity) context;
                            Intent intent = new Intent(context, PlanFragment.class);
                            intent.putExtra("Cat_Id", "25");
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DimondModel> call, Throwable t) {
                    Toast.makeText(context,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(context,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A confirm dialog with no input field: submit opens PlanFragment with Cat_Id "22" and closes
     * the dialog, and the close image only closes it.
     */
    public static void showPopupToGoDoubleDimond(final Context context){

        View promptView = LayoutInflater.from(context).inflate(R.layout.popup_to_doublediamond, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        final Button btn_submit = promptView.findViewById(R.id.btn_submit);
        ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);

        btn_submit.setTypeface(Typeface.createFromAsset(context.getAssets(),"font/customfont.ttf"));

        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertD.show();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Activity activity = (Activity) context;
                Intent intent = new Intent(context, PlanFragment.class);
                intent.putExtra("Cat_Id", "22");
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                alertD.dismiss();
            }
        });

        img_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
            }
        });


    }

    public class Holder{
        TextView tvName;
        ImageView image;
    }

    /**
     * Reads a JSON string array stored under key in the default SharedPreferences and parses it
     * with Gson. A missing key gives null json, for which Gson returns null, so callers must
     * handle a null list. Stored JSON that is not a string array makes Gson throw.
     */
    public ArrayList<String> getUidArrayList(String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();

        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        Log.e("TAG", "getUidArrayList: "+json );
        getArrayList = gson.fromJson(json, type);

        return getArrayList;
    }

    /**
     * Does nothing when there is no network. On a 200 reply it stores the profile's is_suspicious
     * value in is_verified_user, which row taps compare with "2".
     */
    private void apiForGetUserDetails() {

        if (CommonUtility.isNetworkConnected(context)) {
            String strUserId = SharedpreferenceUtility.getInstance(context).getString("USER_ID");


            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);

            Call<UserProfileResponseModel> call = retrofitService.getUserDataApiCall(strUserId);

            call.enqueue(new Callback<UserProfileResponseModel>() {
                @Override
                public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                    if (response.isSuccessful() && response.code() == 200) {

                        UserProfileResponseModel model = response.body();

                        Log.e("TAG", "onResponse: model.getData().getWalletBalance()" + model.getData().getWalletBalance());
                        Log.e("TAG", "onResponse: model.getData().getWalletBalance()----->" + response.body());

                        // Written from Retrofit's callback on the main thread, so the click
                        // handler reads it without any locking.
                        is_verified_user= model.getData().getIs_suspicious();

                    }
                }

                @Override
                public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                    // Each drawn row sends its own request, so a failing network can show this
                    // toast once per drawn row.
                    Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
}
