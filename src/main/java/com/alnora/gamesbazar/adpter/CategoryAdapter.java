/*
 * Fills a list with one freshly inflated row per category item, showing its name and an image
 * loaded over HTTPS, and routes a row click by a shop status read from preferences. With the shop
 * open, a row either opens the plan screen directly or, for single-order categories, opens a UID
 * entry dialog. That dialog's submit handler checks the UID length, then compares the UID with a
 * UID list stored as JSON in default preferences, or asks the server through Retrofit, before
 * opening the plan screen or a notice dialog. The constructor sets the static inflater and getView
 * sets the static Uid_list; the static popup and validation helpers read both, so an adapter must
 * exist before those helpers run. Results also leave through the preference keys "uid_flag" and
 * "UID_Enable" and through intent extras.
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
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.fragment.PlanFragment;
import com.alnora.gamesbazar.new_respo.validateid.Valiate_idAPIResponse;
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

public class CategoryAdapter extends BaseAdapter {
    public Context context;
    /**
     * Static, so every instance shares it and each new adapter replaces it; the static helpers
     * below take their dialog and toast context from whichever adapter was constructed last.
     */
    private static LayoutInflater inflater = null;
    private List<DataItem> itemList;
    private int single_Order = 0;
    private int Purchased_order = 0;
    /**
     * Holds the list most recently parsed by getUidArrayList, or null when nothing is stored under
     * the requested key.
     */
    public ArrayList<String> getArrayList;
    /**
     * Shared by all instances and the static popups; null until the first row is bound, and null
     * again whenever no "U_ID" JSON is stored, which showPopupDoubleDiamond1 treats as "no used
     * UIDs".
     */
    public static ArrayList<String> Uid_list;
    private String shop_status;
    /**
     * Mirrors the boolean last written under "uid_flag" by a row click.
     */
    private Boolean uid_flag;
    private SpotsDialog aD;

    /**
     * The click paths cast context to Activity to run the slide transition, so callers must pass
     * an Activity here, not an application context.
     */
    public CategoryAdapter(Context activity, List<DataItem> dataItemList, int singleOrder, int Purchased) {
        context = activity;
        aD = new SpotsDialog(context, R.style.Custom);
        itemList = dataItemList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        single_Order = singleOrder;
        Purchased_order = Purchased;
    }


    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows cannot be told apart by id; the click handlers use the
        // row position and the item's own getId instead.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.row_home, null);
        holder.tvName = rowView.findViewById(R.id.tv_name);
        holder.tvName.setText(itemList.get(position).getCname());
        holder.image = rowView.findViewById(R.id.image);

        String my_url = itemList.get(position).getImage().replace("http:", "https:");
        Picasso.get().load(my_url).into(holder.image);
        Log.e("img-> ", "getView: " + itemList.get(position).getImage());

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The status is read at click time rather than bind time, so a change made after
                // the list was drawn still applies: "0" and any value other than "1" or "2" show
                // the closed popup.
                shop_status = SharedpreferenceUtility.getInstance(context).getString("Shop_status");
                Log.e("TAG", "onClick: shop----" + shop_status);
                if (shop_status.equals("0")) {
                    Log.e("TAG", "onClick: shop-1---" + shop_status);
                    shopClosePopup();
                } else if (shop_status.equals("1") || shop_status.equals("2")) {


                    // The flag is true whenever the lowercased name contains "topup", e.g. "Bonus
                    // TopUp" becomes "bonus topup" and matches, while "Gems" does not; the result
                    // is stored under "uid_flag".
                    if (itemList.get(position).getCname().toLowerCase().contains("topup")) {
                        uid_flag = true;
                        SharedpreferenceUtility.getInstance(context).putBoolean("uid_flag", uid_flag);
                    } else if (itemList.get(position).getCname().equalsIgnoreCase("UID TOPUP 1")) {
                        uid_flag = true;
                        SharedpreferenceUtility.getInstance(context).putBoolean("uid_flag", uid_flag);
                    } else if (itemList.get(position).getCname().equalsIgnoreCase("BONUS TOPUP")) {
                        uid_flag = true;
                        SharedpreferenceUtility.getInstance(context).putBoolean("uid_flag", uid_flag);

                    } else {
                        uid_flag = false;
                        SharedpreferenceUtility.getInstance(context).putBoolean("uid_flag", uid_flag);
                    }
                    Log.e("TAG", "onClick: " + itemList.get(position).getId());
                    // The item's single-order value must be a decimal integer string, since
                    // parseInt throws otherwise; "1" opens the UID dialog, any other number opens
                    // the plan screen directly.
                    if (Integer.parseInt(itemList.get(position).getSingleOrder()) == 1) {
                        showPopupDoubleDiamond1(context, itemList, position);
                    } else {
                        Activity activity = (Activity) context;
                        // Passes both the category id and the raw, unrewritten image URL to the
                        // plan screen.
                        Intent intent = new Intent(context, PlanFragment.class);
                        intent.putExtra("Cat_Id", itemList.get(position).getId());
                        intent.putExtra("Img_url", itemList.get(position).getImage());
                        context.startActivity(intent);
                        // Must follow startActivity so the slide animation applies to the
                        // transition just started.
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else {
                    Log.e("TAG", "onClick: else");
                    shopClosePopup();
                }


            }
        });
        // Uid_list is reloaded from the preference for every row bound.
        Uid_list = getUidArrayList("U_ID");

        return rowView;
    }

    /**
     * Shows the shop-closed layout in a dialog that back presses and outside touches cannot close,
     * with a transparent window so only the layout's own shape shows; only the close image
     * dismisses it.
     */
    private void shopClosePopup() {

        View promptView = LayoutInflater.from(context).inflate(R.layout.shop_popup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        final ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final Button button = promptView.findViewById(R.id.btn_cancel);
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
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
     * Same non-cancelable pattern as shopClosePopup with the single-time layout; being static it
     * has no context parameter and builds from the shared inflater's context.
     */
    private static void singletimePopup() {

        View promptView = LayoutInflater.from(inflater.getContext()).inflate(R.layout.singletime_popup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(inflater.getContext());
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        final ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final Button button = promptView.findViewById(R.id.btn_cancel);
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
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
     * Same non-cancelable pattern with the bonus layout, also built from the shared inflater's
     * context, shown when the "UID TOPUP 1" validation reports a valid UID.
     */
    private static void gotoBonousPopup() {

        Log.e("TAG", "onClick: new show pop");
        View promptView = LayoutInflater.from(inflater.getContext()).inflate(R.layout.bonouspopup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(inflater.getContext());
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        final ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final Button button = promptView.findViewById(R.id.btn_cancel);
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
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
     * Per-row view references; getView fills a new one each time and does not keep it.
     */
    public class Holder {
        TextView tvName;
        ImageView image;
    }

    /**
     * Shows the UID entry dialog, prefilled with the first stored UID when a list has been loaded,
     * and checks the entry on the server against the fixed category "22".
     */
    public static void showPopup(final Context context, final List<DataItem> itemList, final int position) {
        View promptView = LayoutInflater.from(context).inflate(R.layout.pop_up_box, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        Button btn_submit = promptView.findViewById(R.id.btn_submit);
        ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final EditText edt_id = promptView.findViewById(R.id.edt_id);
        btn_submit.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        edt_id.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertD.show();
        if (Uid_list != null) {

            edt_id.setText(Uid_list.get(0));
        }


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "EditText--: " + edt_id.getText().toString());
                // Accepts 6 to 11 characters: "12345" (5) and a 12-character entry get the error,
                // "123456" passes.
                if (edt_id.getText().length() > 5 && edt_id.getText().length() < 12) {
                    if (CommonUtility.isNetworkConnected(context)) {
                        RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
                        final Call<DimondModel> call = retrofitService.CheckPlanExist(edt_id.getText().toString(), "22");
                        call.enqueue(new Callback<DimondModel>() {
                            @Override
                            public void onResponse(Call<DimondModel> call, Response<DimondModel> response) {

                                Log.e("RESPONSE--for Bouble ", new Gson().toJson(response));
                                // An unsuccessful or non-200 reply does nothing at all; either
                                // status value below leads to the plan screen, and the dialog
                                // stays open behind it.
                                if (response.isSuccessful() && response.code() == 200) {
                                    final DimondModel model = response.body();

                                    // Status true sends the row's own category id; false sends the
                                    // fixed id "22" instead.
                                    if (model.getStatus()) {
                                        Activity activity = (Activity) context;
                                        Intent intent = new Intent(context, PlanFragment.class);
                                        intent.putExtra("Cat_Id", itemList.get(position).getId());
                                        context.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                    } else {
                                        Activity activity = (Activity) context;
                                        Intent intent = new Intent(context, PlanFragment.class);
                                        intent.putExtra("Cat_Id", "22");
                                        context.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<DimondModel> call, Throwable t) {
                                // Any transport or parsing failure is reported with the same
                                // connectivity toast as the offline case.
                                Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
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
     * Resets "UID_Enable" to "0" before showing the dialog, so only a later successful server
     * validation sets it to "1". The dialog is made non-cancelable only when a "U_ID" string is
     * stored; outside touches never close it.
     */
    public static void showPopupDoubleDiamond1(final Context context, final List<DataItem> itemList, final int position) {

        final String Uid_popup_data = SharedpreferenceUtility.getInstance(context).getString("U_ID");
        SharedpreferenceUtility.getInstance(context).putString("UID_Enable", "0");

        View promptView = LayoutInflater.from(context).inflate(R.layout.pop_up_box, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        Button btn_submit = promptView.findViewById(R.id.btn_submit);
        ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final EditText edt_id = promptView.findViewById(R.id.edt_id);
        btn_submit.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        edt_id.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        if (Uid_popup_data != null) {
            alertD.setCancelable(false);
        }
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Re-read at click time and shadowing the outer copy, so a UID stored while the
                // dialog was open is the one compared.
                final String Uid_popup_data = SharedpreferenceUtility.getInstance(context).getString("U_ID");

                Log.e("TAG", "SharedpreferenceUtility U_ID click : " + edt_id.getText());
                Log.d("TAG", "EditText--: " + edt_id.getText().toString());
                // Branch order: an exact "UID TOPUP 1" single-order row goes to server validation;
                // a "BONUS TOPUP" row whose entry equals the stored UID, ignoring case, gets the
                // single-time notice; a single-order row with purchased above 0 goes to server
                // validation; with no stored list the plan opens; otherwise the entry is checked
                // against the list.
                if (edt_id.getText().length() > 5 && edt_id.getText().length() < 12) {
                    // Unlike the click handler, this name test is case-sensitive, so "Uid Topup 1"
                    // skips this branch and falls through to the later checks.
                    if (itemList.get(position).getCname().equals("UID TOPUP 1") && Integer.parseInt(itemList.get(position).getSingleOrder()) == 1) {
                        Log.e("TAG", "onClick: new" + itemList.get(position).getCname());
                        validateUid_forSingleTimeUid1(edt_id.getText().toString(), context, itemList, position);
                    } else if (itemList.get(position).getCname().equals("BONUS TOPUP") && Uid_popup_data.equalsIgnoreCase(edt_id.getText().toString())) {
                        singletimePopup();
                    } else if (Integer.parseInt(itemList.get(position).getSingleOrder()) == 1 && Integer.parseInt(itemList.get(position).getPurchased()) > 0) {
                        validateUid_forSingleTime(edt_id.getText().toString(), context, itemList, position);
                    } else if (Uid_list == null) {
                        Activity activity = (Activity) context;
                        Intent intent = new Intent(context, PlanFragment.class);
                        intent.putExtra("Cat_Id", itemList.get(position).getId());
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        alertD.dismiss();
                    } else if (edt_id.getText().length() > 0) {
                        int i;
                        for (i = 0; i < Uid_list.size(); i++) {
                            Log.e("TAG", "onClick: Uid_list---" + Uid_list.get(i));

                            // Comparison ignores case, so a stored "abc123" rejects an entry of
                            // "ABC123" and the dialog closes with the already-used toast.
                            if (edt_id.getText().toString().equalsIgnoreCase(Uid_list.get(i))) {
                                alertD.dismiss();
                                Toast.makeText(context, "Sorry You Already Use this UId .Please Enter Anoter UID", Toast.LENGTH_SHORT).show();
                                return;

                            }


                        }
                        // The loop runs to the end only when no stored UID matched, so i equals
                        // size and the plan screen opens. An empty list also passes, since 0 == 0.
                        // A match has already returned after its own toast.
                        if (i == Uid_list.size()) {
                            Activity activity = (Activity) context;
                            Intent intent = new Intent(context, PlanFragment.class);
                            intent.putExtra("Cat_Id", itemList.get(position).getId());
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            alertD.dismiss();
                            // Shown while the plan screen opens, signalling that the entry was not
                            // among the stored UIDs.
                            Toast.makeText(context, "Uid  not Found", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(context, "Please Enter User ID", Toast.LENGTH_SHORT).show();
                    }

                } else {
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
     * Shows a progress dialog, asks the server whether the UID is valid, and shows the single-time
     * notice when it is not. When it is valid, it opens the plan screen with the UID as an extra
     * and sets "UID_Enable" to "1". Progress and toasts use the shared inflater's context, while
     * navigation uses the passed context.
     */
    private static void validateUid_forSingleTime(String checkUid, final Context context, final List<DataItem> itemList, final int position) {
        final SpotsDialog aD = new SpotsDialog(inflater.getContext(), R.style.Custom);
        if (CommonUtility.isNetworkConnected(inflater.getContext())) {
            aD.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            final Call<Valiate_idAPIResponse> call = retrofitService.validateUidApiCall(checkUid);
            call.enqueue(new Callback<Valiate_idAPIResponse>() {
                @Override
                public void onResponse(Call<Valiate_idAPIResponse> call, Response<Valiate_idAPIResponse> response) {

                    Log.e("TAG", "onResponse: " + response.body());
                    // Dismissed before the status check so the spinner also closes on a non-200
                    // reply, which otherwise does nothing.
                    aD.dismiss();
                    if (response.isSuccessful() && response.code() == 200) {
                        final Valiate_idAPIResponse model = response.body();
                        aD.dismiss();
                        if (!model.getValid()) {
                            singletimePopup();
                        } else {
                            Log.e("TAG", "onResponse: jane doe " + checkUid);
                            aD.dismiss();
                            Activity activity = (Activity) context;
                            Intent intent = new Intent(context, PlanFragment.class);
                            intent.putExtra("Cat_Id", itemList.get(position).getId());
                            // The intent carries "0" under "UID_Enable" while the preference
                            // written just below is "1"; the receiving screen can read either.
                            intent.putExtra("UID_Enable", "0");
                            intent.putExtra("uid_EDIT_FIELD", checkUid);
                            // Written through the application context, not the activity, before
                            // the screen starts.
                            SharedpreferenceUtility.getInstance(activity.getApplicationContext()).putString("UID_Enable", "1");

                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Valiate_idAPIResponse> call, Throwable t) {
                    aD.dismiss();
                    Toast.makeText(inflater.getContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(inflater.getContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Same request as validateUid_forSingleTime with the outcome reversed: a valid UID shows the
     * bonus popup, and an invalid one opens the plan screen with the UID extra and sets
     * "UID_Enable" to "1".
     */
    private static void validateUid_forSingleTimeUid1(String checkUid, final Context context, final List<DataItem> itemList, final int position) {
        final SpotsDialog aD = new SpotsDialog(inflater.getContext(), R.style.Custom);
        if (CommonUtility.isNetworkConnected(inflater.getContext())) {
            aD.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            final Call<Valiate_idAPIResponse> call = retrofitService.validateUidApiCall(checkUid);
            call.enqueue(new Callback<Valiate_idAPIResponse>() {
                @Override
                public void onResponse(Call<Valiate_idAPIResponse> call, Response<Valiate_idAPIResponse> response) {

                    Log.e("TAG", "onResponse: new--+-- " + response.body());
                    aD.dismiss();
                    if (response.isSuccessful() && response.code() == 200) {
                        final Valiate_idAPIResponse model = response.body();
                        aD.dismiss();
                        if (model.getValid()) {
                            Log.e("TAG", "onClick: new popup");
                            gotoBonousPopup();
                        } else {
                            Log.e("TAG", "onClick: new not popup");
                            Log.e("TAG", "SharedpreferenceUtility U_ID : " + checkUid);
                            aD.dismiss();
                            Activity activity = (Activity) context;
                            Intent intent = new Intent(context, PlanFragment.class);
                            intent.putExtra("Cat_Id", itemList.get(position).getId());
                            intent.putExtra("UID_Enable", "0");
                            intent.putExtra("uid_EDIT_FIELD", checkUid);
                            SharedpreferenceUtility.getInstance(activity.getApplicationContext()).putString("UID_Enable", "1");
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Valiate_idAPIResponse> call, Throwable t) {
                    aD.dismiss();
                    Toast.makeText(inflater.getContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(inflater.getContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shows the UID entry dialog and hands a length-checked entry to checkDubleDimoned2ApiCalling;
     * the dialog stays open while the request runs.
     */
    public static void showPopupDoubleDiamond2(final Context context, final List<DataItem> itemList, final int position) {

        View promptView = LayoutInflater.from(context).inflate(R.layout.pop_up_box, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        Button btn_submit = promptView.findViewById(R.id.btn_submit);
        ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final EditText edt_id = promptView.findViewById(R.id.edt_id);
        btn_submit.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        edt_id.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length is measured before trimming, so "  12345 " (8 characters) passes here
                // but sends "12345".
                if (edt_id.getText().length() > 5 && edt_id.getText().length() < 12) {
                    checkDubleDimoned2ApiCalling(context, edt_id.getText().toString().trim(), itemList.get(position).getId());
                } else {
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
     * Asks the server whether the UID already has a plan in the given category; status true gets
     * an already-used toast, false opens the plan screen with the fixed id "25". A non-200 reply
     * does nothing.
     */
    private static void checkDubleDimoned2ApiCalling(final Context context, final String userId, final String cat_id) {
        Log.e("TAG", "checkDubleDimoned2ApiCalling userId: " + userId);
        Log.e("TAG", "checkDubleDimoned2ApiCalling cat_id: " + cat_id);


        if (CommonUtility.isNetworkConnected(context)) {
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            final Call<DimondModel> call = retrofitService.CheckPlanExist(userId, cat_id);
            call.enqueue(new Callback<DimondModel>() {
                             @Override
                             public void onResponse(Call<DimondModel> call, Response<DimondModel> response) {

                                 // Serializes the whole Retrofit response object with Gson for the
                                 // log, not just the body.
                                 Log.e("RESPONSE--for Bouble ", new Gson().toJson(response));
                                 if (response.isSuccessful() && response.code() == 200) {
                                     final DimondModel model = response.body();

                                     if (model.getStatus()) {

                                         Toast.makeText(context, "You Have Already Use This UID..Please Enter Another UID", Toast.LENGTH_SHORT).show();
                                     } else {
                                         Activity activity = (Activity) context;
                                         Intent intent = new Intent(context, PlanFragment.class);
                                         intent.putExtra("Cat_Id", "25");
                                         context.startActivity(intent);
                                         activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                     }
                                 }
                             }

                             @Override
                             public void onFailure(Call<DimondModel> call, Throwable t) {
                                 Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                             }
                         }
            );


        } else {
            Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-cancelable prompt whose submit always opens the plan screen for the fixed id "22" and
     * then closes itself; the close image only dismisses.
     */
    public static void showPopupToGoDoubleDimond(final Context context) {

        View promptView = LayoutInflater.from(context).inflate(R.layout.popup_to_doublediamond, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        Button btn_submit = promptView.findViewById(R.id.btn_submit);
        ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        btn_submit.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/customfont.ttf"));
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertD.show();


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = (Activity) context;
                Intent intent = new Intent(context, PlanFragment.class);
                intent.putExtra("Cat_Id", "22");
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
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

    /**
     * Reads the JSON string under key from the default shared preferences and parses it as a
     * string list, e.g. ["abc123","xyz789"] gives two entries; with nothing stored Gson returns
     * null, which callers treat as no list. The result is also kept in getArrayList.
     */
    public ArrayList<String> getUidArrayList(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();

        Log.e("TAG", "getUidArrayList: " + json);

        getArrayList = gson.fromJson(json, type);
        return getArrayList;
    }
}
