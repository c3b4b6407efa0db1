/*
 * Collects the buyer's order details for a chosen plan and hands them on to
 * OrderTimeUseWalletActivity. onCreate reads the stored phone, user id, locked UID and uid_flag
 * from preferences, starts an asynchronous help-settings request that later fills the token link,
 * binds the views, and shows either the UID/token fields or the social-account fields depending on
 * that flag. Plan data arrives as intent extras and is shown on the plan card. Pressing continue
 * runs the validation for the visible field set, and only when every check passes does
 * moveToPayment pack the fields and plan data into extras for the next screen.
 */
package com.alnora.gamesbazar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.fragment.PlanFragment;
import com.alnora.gamesbazar.new_respo.helpSetting.HelpSettingResponse;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that the continue button, registered in setValues, is routed
 * to this activity's onClick.
 */
public class OrderFormActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "OrderFormActivity";
    private Button continuebtn_o_id;
    private String strPass, strUID, strCatId, strphone;
    private String strPlayarNameId, strMobile, unique_id;
    private TextView tv_plan_name_txt, tv_plan_normal, textView, tv_plan_dimonds;
    private String emptyString = "";
    private String token;
    private String strPrice, strPname, strDiamonds, strPlanId, strUid, imgUrl, account_id, account_pass;
    private TextInputEditText mobile_o_id, token_id, username_o_id, plyername_o_id, tvsocial_id, social_pass;
    private SpotsDialog spotsDialog;
    private RadioGroup socialAccount_radiogroup;
    private RadioButton socialRadioBtn;
    private LinearLayout uid_latout, accountlayout;
    private String str_socaial, Uid_popup_data;
    /**
     * Read once in onCreate and used there and in getValuesAndCallApi: true selects the
     * UID-plus-token form, false the social-account form.
     */
    private Boolean uid_flag_ord;
    private TextInputLayout play_id, mobile, user, tokenlayout;
    private ImageView plan_img_id;
    private String single_check = "0";
    /**
     * Stays empty until a successful help-settings response arrives, and is the address opened
     * when token_link is tapped.
     */
    private String token_url = "";
    TextView token_link;
    /**
     * Text displayed in token_link, taken from a different response field than the address that a
     * tap opens.
     */
    private String urlFieldName = "";
    ImageView back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_form);
        strphone = SharedpreferenceUtility.getInstance(this).getString("SIGN_MOBILE_NO");
        strUID = SharedpreferenceUtility.getInstance(this).getString("USER_ID");
        Uid_popup_data = SharedpreferenceUtility.getInstance(this).getString("uID_LOCK");
        uid_flag_ord = SharedpreferenceUtility.getInstance(this).getBoolean("uid_flag");
        Log.e(TAG, "onCreate: UID cat-->" + uid_flag_ord);
        Log.e(TAG, "onCreate: UID strUID  -->" + strUID);
        Log.e(TAG, "onCreate: UID Uid_popup_data  Sam-->" + Uid_popup_data);
        // Called before init, but the Retrofit callback runs later on the main thread, so
        // token_link is already bound by the time onResponse uses it.
        getTokenUrlApiCall();
        init();
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Log.e("TAG", "onClick: Acme back");
            }
        });
        // Splits the form into two modes; the same flag picks the matching validation chain in
        // getValuesAndCallApi.
        if (uid_flag_ord) {
            accountlayout.setVisibility(View.GONE);
        } else {
            username_o_id.setVisibility(View.GONE);
            tokenlayout.setVisibility(View.GONE);
            user.setVisibility(View.GONE);
            token_link.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        if (intent != null) {
            strPlanId = intent.getStringExtra("Plan_Id");
            strCatId = intent.getStringExtra("cat_id");
            strPname = intent.getStringExtra("pname");
            strPrice = intent.getStringExtra("price");
            strDiamonds = intent.getStringExtra("diamonds");
            imgUrl = intent.getStringExtra("imgurl");
            // For category "24" the UID field is enabled explicitly, though the stored-UID check
            // further down can still disable it again.
            if (strCatId.equals("24")) {
                username_o_id.setEnabled(true);
            }
            Log.e(TAG, "onCreate: strDiamonds -->" + strDiamonds);
            Log.e(TAG, "onCreate: strPlanId -->" + strPlanId);
            Log.e(TAG, "onCreate: imgUrl -->" + imgUrl);
            Log.e(TAG, "onCreate: strCatId -->" + strCatId);
            Log.e(TAG, "init: image--- " + imgUrl);

            if (imgUrl != null) {
                String my_url = imgUrl.replace("http:", "https:");
                Picasso.get().load(my_url).into(plan_img_id);
            }
        }

        // All four account buttons set the same hint and str_socaial value; if none is ever
        // checked, str_socaial is still null when moveToPayment sends it as saccount_type.
        socialAccount_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.fb_o_id:
                        socialRadioBtn = findViewById(R.id.fb_o_id);
                        str_socaial = "ENTER YOUR NUMBER OR E-MAIL";
                        tvsocial_id.setHint(str_socaial);
                        Log.e(TAG, "onCheckedChanged: " + str_socaial);
                        break;
                    case R.id.google_o_id:
                        socialRadioBtn = findViewById(R.id.google_o_id);
                        str_socaial = "ENTER YOUR NUMBER OR E-MAIL";
                        tvsocial_id.setHint(str_socaial);
                        Log.e(TAG, "onCheckedChanged: " + str_socaial);
                        break;
                    case R.id.tw_o_id:
                        socialRadioBtn = findViewById(R.id.tw_o_id);
                        str_socaial = "ENTER YOUR NUMBER OR E-MAIL";
                        tvsocial_id.setHint(str_socaial);
                        Log.e(TAG, "onCheckedChanged: " + str_socaial);
                        break;
                    case R.id.vk_o_id:
                        socialRadioBtn = findViewById(R.id.vk_o_id);
                        str_socaial = "ENTER YOUR NUMBER OR E-MAIL";
                        tvsocial_id.setHint(str_socaial);
                        Log.e(TAG, "onCheckedChanged: " + str_socaial);
                        break;
                }
            }
        });

        if (Uid_popup_data != null) {
            username_o_id.setEnabled(true);
        }
        // A null Uid_popup_data displays as empty text, so the emptiness check below then leaves
        // the field's enabled state as it was.
        username_o_id.setText(Uid_popup_data);
        mobile_o_id.setText(strphone);
        tv_plan_name_txt.setText(strPname);
        // Prefixes the raw price extra with a rupee sign, e.g. "199" is shown as "₹ 199".
        tv_plan_normal.setText("₹ " + strPrice);
        tv_plan_dimonds.setText(strDiamonds);
        // A stored UID can't be edited
        if (!username_o_id.getText().toString().equals("")) {
            username_o_id.setEnabled(false);
        }
        // Wiring the continue listener last means a tap can only reach validation after all fields
        // and intent values are set.
        setValues();

    }

    private void setValues() {
        continuebtn_o_id.setOnClickListener(this);
    }

    /**
     * Must run before any view field is used; every lookup comes from activity_order_form, and the
     * SpotsDialog is created with the Custom style.
     */
    private void init() {
        continuebtn_o_id = findViewById(R.id.continuebtn_o_id);
        tv_plan_name_txt = findViewById(R.id.tv_plan_name_txt);
        tv_plan_normal = findViewById(R.id.tv_plan_normal);
        textView = findViewById(R.id.textView);
        tv_plan_dimonds = findViewById(R.id.tv_plan_dimonds);
        spotsDialog = new SpotsDialog(this, R.style.Custom);
        plyername_o_id = findViewById(R.id.plyername_o_id);
        mobile_o_id = findViewById(R.id.mobile_o_id);
        username_o_id = findViewById(R.id.username_o_id);
        play_id = findViewById(R.id.play_id);
        mobile = findViewById(R.id.mobile);
        user = findViewById(R.id.user);
        tvsocial_id = findViewById(R.id.tvsocial_id);
        social_pass = findViewById(R.id.social_pass);
        socialAccount_radiogroup = findViewById(R.id.account_o_id);
        accountlayout = findViewById(R.id.accountlayout);
        uid_latout = findViewById(R.id.uid_latout);
        plan_img_id = findViewById(R.id.plan_img_id);
        token_id = findViewById(R.id.token_id);
        tokenlayout = findViewById(R.id.token);
        token_link = findViewById(R.id.token_link);

    }


    /**
     * Only the continue button is registered, so other ids simply fall through the switch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.continuebtn_o_id:
                getValuesAndCallApi();
                break;
        }
    }

    /**
     * Reads the four inputs trimmed into fields that moveToPayment later reuses; each chain shows
     * a toast for the first failing check and stops there.
     */
    private void getValuesAndCallApi() {
        strMobile = mobile_o_id.getText().toString().trim();
        unique_id = username_o_id.getText().toString().trim();
        strPlayarNameId = plyername_o_id.getText().toString().trim();
        token = token_id.getText().toString().trim();

        if (uid_flag_ord) {
            if (strPlayarNameId.equalsIgnoreCase("")) {
                Toast.makeText(this, "Please Enter Player Name", Toast.LENGTH_SHORT).show();
            } else if (strMobile.equalsIgnoreCase("")) {
                Toast.makeText(this, "Please Enter Mobile No", Toast.LENGTH_SHORT).show();
            } else if (strMobile.length() != 10) {
                Toast.makeText(this, "Please Enter Valid Mobile No", Toast.LENGTH_SHORT).show();
            } else if (unique_id.equalsIgnoreCase("")) {
                Toast.makeText(this, "Please Enter UID", Toast.LENGTH_SHORT).show();
            } else if (token.equalsIgnoreCase("")) {
                Toast.makeText(this, "Please Enter UID", Toast.LENGTH_SHORT).show();
            } else {
                moveToPayment();
            }
        }
        // Written as a separate if, but since the flag holds one value only one chain runs; this
        // chain does not require UID or token.
        if (!uid_flag_ord) {
            // The account id is tested trimmed and later sent untrimmed, while the password is
            // trimmed in both places.
            if ((tvsocial_id.getText().toString().trim()).equalsIgnoreCase("")) {
                Toast.makeText(this, "Please Enter Account id", Toast.LENGTH_SHORT).show();
            } else if ((social_pass.getText().toString().trim()).equalsIgnoreCase("")) {
                Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT).show();
            } else if (strPlayarNameId.equalsIgnoreCase("")) {
                Toast.makeText(this, "Please Enter Player Name", Toast.LENGTH_SHORT).show();
            } else if (strMobile.length() != 10) {
                Toast.makeText(this, "Please Enter Valid Mobile No", Toast.LENGTH_SHORT).show();
            } else {
                moveToPayment();
            }
        }
    }

    /**
     * Copies the plan extras received in onCreate and the values validated in getValuesAndCallApi
     * into the intent for OrderTimeUseWalletActivity.
     */
    private void moveToPayment() {
        Log.e(TAG, "moveToPayment: strUID " + strUID);
        Log.e(TAG, "moveToPayment: strDiamonds " + strDiamonds);
        Log.e(TAG, "moveToPayment: Unique ID " + unique_id);
        Intent intent;
        intent = new Intent(OrderFormActivity.this, OrderTimeUseWalletActivity.class);
        intent.putExtra("strPrice", strPrice);
        intent.putExtra("strMobileNo", strMobile);
        intent.putExtra("strDiamonds", strDiamonds);
        intent.putExtra("strPlanId", strPlanId);
        intent.putExtra("strPname", strPname);
        intent.putExtra("strPlayarNameId", strPlayarNameId);
        intent.putExtra("strUID", strUID);
        // The token is sent along with the UID
        if (!token.equals("")) {
            // With unique_id "12345" and token "abc" the extra becomes "12345  | Token :-   abc";
            // in account mode the token field is hidden, so the UID changes only if that field
            // holds text.
            unique_id = unique_id + "  | Token :-   " + token;
        }
        intent.putExtra("unique_ID", unique_id);
        intent.putExtra("cat_mY_ID", strCatId);
        intent.putExtra("saccount_type", str_socaial);
        intent.putExtra("imgurl", imgUrl);
        account_id = tvsocial_id.getText().toString();
        intent.putExtra("account_id", account_id);
        account_pass = social_pass.getText().toString().trim();
        intent.putExtra("account_pass", account_pass);
        startActivity(intent);
        // Slides the new screen in from the right, the reverse of the animation set in finish.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Overridden so every close, including the back icon and the home action, plays the
     * slide-out-to-the-right animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item starts an intent with NEW_TASK and CLEAR_TOP and then finishes
        // this screen; all other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, PlanFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getTokenUrlApiCall() {
        // When no network is reported, the request is skipped and the link keeps its layout text
        // with no click handler.
        if (CommonUtility.isNetworkConnected(this)) {

            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);

            Call<HelpSettingResponse> call = retrofitService.helpSettingApi();

            call.enqueue(new Callback<HelpSettingResponse>() {
                @Override
                public void onResponse(Call<HelpSettingResponse> call, Response<HelpSettingResponse> response) {
                    // Only a successful 200 response updates the link; any other status is ignored
                    // silently, leaving token_url empty.
                    if (response.isSuccessful() && response.code() == 200) {
                        HelpSettingResponse model = response.body();
                        token_url = model.getTelegramUrl();
                        urlFieldName = model.getInstagramUrl();
                        Log.e(TAG, "onResponse: token_url " + token_url);
                        Log.e(TAG, "onResponse: token_url " + urlFieldName);
                        token_link.setText(urlFieldName);
                        token_link.setTextColor(Color.BLACK);
                        token_link.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads token_url at tap time, so the address opened is whatever
                                // the response stored, not the text shown in the link.
                                String url = token_url;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<HelpSettingResponse> call, Throwable t) {
                    Toast.makeText(OrderFormActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            Toast.makeText(OrderFormActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


}
