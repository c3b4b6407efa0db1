/*
 * Lets the user pay for a game order from their in-app wallet before moving on to the payment
 * screen. init reads the order details passed in by the previous screen and shows the price.
 * apiForGetUserDetails then fetches the user's profile and wallet balance. Only after that reply
 * does ticking the "use wallet" box split the price between wallet and remaining amount, through
 * fields that isPayNowFunc later reads. Pay-now continues to PaymentActivity only when the wallet
 * share covers the whole price; otherwise it shows a popup that leads to topping up the wallet.
 */
package com.alnora.gamesbazar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.fragment.EnterAmutInWalletActivity;
import com.alnora.gamesbazar.new_respo.user_profile.UserProfileResponseModel;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderTimeUseWalletActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btn_pay_now;
    private TextView tv_total_pay,tv_pay_have, tv_pay_total, tv_wallet, tv_wallet_amt, tv_total_amt, tv_total_show;
    private CheckBox check_use_wallet;
    public static final String TAG = "EnterAmutInWalletFragment";
    ImageView back_icon;
    /**
     * Order price taken from the "strPrice" extra. It must hold a whole-number string, because
     * every calculation runs it through Integer.parseInt, which throws on null, decimals or
     * blanks.
     */
    private String MRPOF = "";
    /**
     * wallet_amt is the balance the user has chosen to apply ("0" while the box is clear).
     * TOTAL_PAY_AMT is the price left after that balance.
     */
    private String wallet_amt = "0", TOTAL_PAY_AMT = "";
    /**
     * finalWalletamt is the amount actually drawn from the wallet: the full price when the balance
     * covers it, otherwise the whole balance. It stays "0" until the profile reply arrives.
     */
    private String strGetAmutFromWallet, strTotalAmount, strCalculateAmt, finalWalletamt = "0";
    private String strId, strUserMobile, cat_id;
    private String strEmail, strDiamonds, uId, planId, planName, playerId,imgUrl;
    private String account_id, account_pass,str_socaial,unique_id;
    private SpotsDialog spotsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_time_use_wallet);
        // init must run first: it looks up the views that setValues styles and sets strId, which
        // the profile request sends.
        init();
        setValues();
        // The request is asynchronous, so the wallet figures are filled in later from its
        // callback.
        apiForGetUserDetails();
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Log.e("TAG", "onClick: AWT back");
            }
        });
    }

    /**
     * Registers this activity as the pay-now click handler and applies the bundled custom font to
     * each label, the button and the checkbox.
     */
    private void setValues() {
        btn_pay_now.setOnClickListener(this);
        btn_pay_now.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_total_pay.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_pay_total.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_wallet.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_wallet_amt.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_total_amt.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_total_show.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        check_use_wallet.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));
        tv_pay_have.setTypeface(Typeface.createFromAsset(getAssets(), "font/customfont.ttf"));

    }

    private void init() {
        spotsDialog = new SpotsDialog(OrderTimeUseWalletActivity.this, R.style.Custom);
        btn_pay_now = findViewById(R.id.btn_pay_now);
        tv_total_pay = findViewById(R.id.tv_total_pay);
        tv_pay_total = findViewById(R.id.tv_pay_total);
        tv_wallet = findViewById(R.id.tv_wallet);
        tv_wallet_amt = findViewById(R.id.tv_wallet_amt);
        tv_total_amt = findViewById(R.id.tv_total_amt);
        tv_total_show = findViewById(R.id.tv_total_show);
        check_use_wallet = findViewById(R.id.check_use_wallet);
        tv_pay_have = findViewById(R.id.tv_pay_have);
        Intent intent = getIntent();

        // Order details come from the launching screen's extras. The email and user id come from
        // shared preferences instead.
        if (intent != null) {
            Log.e("TAG", "onCreate: intent  intent  " + intent.toString());
            MRPOF = intent.getStringExtra("strPrice");
            strUserMobile = intent.getStringExtra("strMobileNo");
            cat_id = intent.getStringExtra("cat_mY_ID");
            strDiamonds = intent.getStringExtra("strDiamonds");
            uId = intent.getStringExtra("strUID");
            planId = intent.getStringExtra("strPlanId");
            planName = intent.getStringExtra("strPname");
            playerId = intent.getStringExtra("strPlayarNameId");
            strEmail = SharedpreferenceUtility.getInstance(OrderTimeUseWalletActivity.this).getString("SIGN_SIGN_EMAIL");
            strId = SharedpreferenceUtility.getInstance(OrderTimeUseWalletActivity.this).getString("USER_ID");
            account_id = intent.getStringExtra("account_id");
            account_pass = intent.getStringExtra("account_pass");
            str_socaial = intent.getStringExtra("saccount_type");
            unique_id = intent.getStringExtra("unique_ID");
            imgUrl = intent.getStringExtra("imgurl");
            tv_total_show.setText("₹ " + MRPOF);
            Log.e("TAG", "onCreate: MRPOF   " + MRPOF);
            Log.e("TAG", "onCreate:  strUserMobile   " + strUserMobile);
            Log.e("TAG", "onCreate:  cat_id   " + cat_id);
            Log.e("TAG", "onCreate:   strDiamonds   " + strDiamonds);
            Log.e("TAG", "onCreate:    uId   " + uId);
            Log.e("TAG", "onCreate:   planId   " + planId);
            Log.e("TAG", "onCreate:  planName   " + planName);
            Log.e("TAG", "onCreate:  playerId    " + playerId);
            Log.e("TAG", "onCreate:    strEmail   " + strEmail);
            Log.e("TAG", "onCreate: strId   " + strId);
            Log.e("TAG", "onCreate:     account_id   " + account_id);
            Log.e("TAG", "onCreate: str_socaial    " + str_socaial);
            Log.e("TAG", "onCreate: unique_id    " + unique_id);
            Log.e("TAG", "onCreate: imgurl    " + imgUrl);

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_pay_now:
                // Paying requires the wallet box to be ticked; with it clear the user only gets a
                // toast.
                if (check_use_wallet.isChecked()) {
                    isPayNowFunc();
                } else {
                    Toast.makeText(this, "Please click on use wallet.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void isPayNowFunc() {
        Log.e("TAG", "isPayNowFunc: wallet_amt" + finalWalletamt);
        // Pay-now moves on only when the wallet share covers the whole price. For example, with
        // price 100 and balance 250, finalWalletamt is "100", so 100 >= 100 passes. With balance
        // 40, finalWalletamt is "40", and the popup opens instead.
        if (Integer.parseInt(finalWalletamt) >= Integer.parseInt(MRPOF)) {
            Intent intent = new Intent(OrderTimeUseWalletActivity.this, PaymentActivity.class);
            // Having passed the check with the box ticked, TOTAL_PAY_AMT is "0" because the wallet
            // share equals the price. The wallet share travels separately as "Wallet_Amt", and the
            // remaining extras are the order details received in init.
            intent.putExtra("strPrice", TOTAL_PAY_AMT);
            intent.putExtra("Wallet_Amt", finalWalletamt);
            intent.putExtra("strMobileNo", strUserMobile);
            intent.putExtra("strDiamonds", strDiamonds);
            intent.putExtra("strPlanId", planId);
            intent.putExtra("strPname", planName);
            intent.putExtra("strPlayarNameId", playerId);
            intent.putExtra("strUID", uId);
            intent.putExtra("cat_mY_ID", cat_id);
            intent.putExtra("saccount_type", str_socaial);
            intent.putExtra("account_id", account_id);
            intent.putExtra("account_pass", account_pass);
            intent.putExtra("unique_ID", unique_id);
            intent.putExtra("imgurl", imgUrl);
            startActivity(intent);
            OrderTimeUseWalletActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else {
            insufficientPopup();
        }
    }

    /**
     * Every way of closing this screen, including the back icon, plays the reverse slide animation
     * that mirrors the one used when opening PaymentActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Loads the user's profile by strId and wires up the wallet checkbox. With no network, nothing
     * is requested or shown, and the wallet figures stay at their "0" defaults.
     */
    private void apiForGetUserDetails() {
        if (CommonUtility.isNetworkConnected(getApplicationContext())) {
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<UserProfileResponseModel> call = retrofitService.getUserDataApiCall(strId);
            call.enqueue(new Callback<UserProfileResponseModel>() {
                @Override
                public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            final UserProfileResponseModel model = response.body();
                            Log.e("TAG", "onResponse: model.getData().getWalletBalance()" + model.getData().getWalletBalance());
                            // First display before the box is considered: nothing taken from the
                            // wallet, and the full price still to pay, since wallet_amt starts as
                            // "0".
                            tv_wallet_amt.setText("₹ " + "0");
                            tv_pay_have.setText("Wallet Amount : ₹ " + model.getData().getWalletBalance().toString());
                            tv_pay_total.setText("₹ " + (Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt)));
                            TOTAL_PAY_AMT = String.valueOf(Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt));
                            // Stores the latest balance under "WALLET_AMOUNT" in preferences and
                            // replaces the email read in init with the server's value.
                            SharedpreferenceUtility.getInstance(getApplicationContext()).putString("WALLET_AMOUNT", model.getData().getWalletBalance().toString());
                            strEmail = model.getData().getEmail();
                            // Recalculates the amount taken from the wallet and the remaining amount to pay
                            CompoundButton.OnCheckedChangeListener walletListener = new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (check_use_wallet.isChecked()) {
                                        wallet_amt = model.getData().getWalletBalance();
                                        tv_wallet_amt.setText("₹ " + model.getData().getWalletBalance().toString());

                                        // Balance covers the price. For example, with price 100
                                        // and balance 250, the user pays 0, the wallet shows 100
                                        // taken, and 150 is shown as left over.
                                        if (Integer.parseInt(MRPOF) <= Integer.parseInt(wallet_amt)) {
                                            tv_pay_total.setText("₹ " + 0);
                                            // Price minus itself, so the remaining amount to pay
                                            // is recorded as "0".
                                            TOTAL_PAY_AMT = String.valueOf(Integer.parseInt(MRPOF) - Integer.parseInt(MRPOF));
                                            tv_wallet_amt.setText("₹ " + Integer.parseInt(MRPOF));
                                            tv_pay_have.setText("Wallet Amount : ₹ " + (Integer.parseInt(wallet_amt) - Integer.parseInt(MRPOF)));
                                            finalWalletamt = MRPOF;
                                        } else {
                                            // Balance falls short. For example, with price 100 and
                                            // balance 40, the user still owes 60, the wallet is
                                            // shown as emptied, and all 40 becomes the wallet
                                            // share.
                                            tv_pay_total.setText("₹ " + (Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt)));
                                            TOTAL_PAY_AMT = String.valueOf(Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt));
                                            tv_pay_have.setText("Wallet Amount : ₹ " + "0 ");
                                            finalWalletamt = wallet_amt;
                                        }

                                    } else {
                                        // Clearing the box undoes the wallet share: the full price
                                        // is due again and the untouched balance is shown.
                                        wallet_amt = "0";
                                        finalWalletamt = "0";
                                        tv_wallet_amt.setText("₹ " + "0");
                                        tv_pay_total.setText("₹ " + (Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt)));
                                        TOTAL_PAY_AMT = String.valueOf(Integer.parseInt(MRPOF) - Integer.parseInt(wallet_amt));
                                        tv_pay_have.setText("Wallet Amount : ₹ " + model.getData().getWalletBalance().toString());
                                    }
                                }
                            };
                            check_use_wallet.setOnCheckedChangeListener(walletListener);
                            // The box may have been ticked before this reply arrived.
                            walletListener.onCheckedChanged(check_use_wallet, check_use_wallet.isChecked());

                        }
                    }
                }

                @Override
                public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                    // On failure only a toast appears. The checkbox listener is never installed,
                    // so the wallet share stays "0".
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Builds a dialog from the insufficientpopup layout explaining that the balance is too low.
     * Back presses and outside taps cannot cancel it, so the close icon is the only way to dismiss
     * it.
     */
    private void insufficientPopup() {
        View promptView = LayoutInflater.from(OrderTimeUseWalletActivity.this).inflate(R.layout.insufficientpopup, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OrderTimeUseWalletActivity.this);
        alertDialogBuilder.setView(promptView);

        final AlertDialog alertD = alertDialogBuilder.create();

        final ImageView img_close_popup = promptView.findViewById(R.id.img_close_popup);
        final ImageView view = promptView.findViewById(R.id.icon);
        final TextView notice_text = promptView.findViewById(R.id.msg);
        final Button addamtwallet = promptView.findViewById(R.id.addamtwallet);
        notice_text.setText("Your wallet have insufficient amount to buy. Please add sufficient amount in wallet. ");

        addamtwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the wallet top-up screen without dismissing this dialog, which is still
                // showing when the user returns.
                Intent intent = new Intent(getApplicationContext(), EnterAmutInWalletActivity.class);
                startActivity(intent);

            }
        });

        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape and colours show instead of
        // the default dialog frame.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();
        // The listener is attached after show(), which is fine because the popup's views already
        // exist from the inflate above.
        img_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });
    }

}
