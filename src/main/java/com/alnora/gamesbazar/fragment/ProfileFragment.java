/*
 * Shows the signed-in user's profile and lets it be edited and sent back to the server.
 * onCreateView reads the user id from preferences, binds the views in init, requests the profile
 * in apiForGetUserDetails and sets fonts in setValues. The server's reply fills the form and
 * refreshes the cached name, email, mobile number and wallet balance in preferences. The fields
 * start disabled; tapping the edit icon enables them and shows the update button, which validates
 * the form and posts the changes. The date of birth travels inside the name as "name | DOB: date",
 * and setData splits it back apart, while a successful update restarts the app.
 */
package com.alnora.gamesbazar.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.new_respo.user_profile.UserProfileResponseModel;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.UpdateUserResponse;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "ProfileFragment";

    private View view;
    /**
     * Working copies of the profile: filled from the server reply, then overwritten from the form
     * fields before an update is sent.
     */
    private String strUserId, strEmail, strMobileNo, strName, strImgUrl, strMrp;
    private ImageView img_edt;

    private EditText edt_uname, edt_email, edt_mobile_no, edit_dob;
    private Button btn_update;
    private ImageView profile_img;
    private Uri photoUri;
    private SpotsDialog aD;
    public static final int RequestPermissionCode = 11233;
    private String strDOB = "";
    Uri file;
    MultipartBody.Part body;
    ImageView verified;
    /**
     * Server flag read with the profile; apiForGetUserDetails treats "2" as the verified state.
     */
    private String is_suspicious = "0";
    private TextView tv_name, tv_email, tv_mobile;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_profile, container, false);

        // The user id has to be read here first, because both apiForGetUserDetails and apiCallHere
        // send it to the server.
        strUserId = SharedpreferenceUtility.getInstance(getActivity()).getString(CommonUtility.USER_ID);
        // init must run before the next calls: it creates the progress dialog and looks up every
        // view that they use.
        init(view);
        apiForGetUserDetails();
        setValues();
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUpdateApiCallingHere();
            }
        });


        return view;
    }

    /**
     * Fetches the profile for strUserId. The progress dialog is dismissed on each reply or
     * failure, and the form is filled only on HTTP 200 with a true status.
     */
    private void apiForGetUserDetails() {
        if (CommonUtility.isNetworkConnected(getActivity())) {
            aD.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<UserProfileResponseModel> call = retrofitService.getUserDataApiCall(strUserId);
            call.enqueue(new Callback<UserProfileResponseModel>() {
                @Override
                public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                    aD.dismiss();
                    if (response.isSuccessful() && response.code() == 200) {
                        UserProfileResponseModel getModelObj = response.body();
                        // A false status, or a reply after the fragment has left its activity,
                        // leaves the fields empty; only the dialog is dismissed.
                        if (getModelObj.isStatus() && getActivity() != null) {
                            aD.dismiss();
                            strEmail = getModelObj.getData().getEmail();
                            strMobileNo = getModelObj.getData().getMobileNo();
                            strName = getModelObj.getData().getName();
                            strMrp = getModelObj.getData().getWalletBalance();
                            is_suspicious = getModelObj.getData().getIs_suspicious();


                            // A value of "2" shows the verified badge and hides the edit icon, so
                            // the form cannot be unlocked; any other value shows the icon instead.
                            if (is_suspicious.equals("2")) {
                                verified.setVisibility(View.VISIBLE);
                                img_edt.setVisibility(View.GONE);
                            } else {
                                verified.setVisibility(View.GONE);
                                img_edt.setVisibility(View.VISIBLE);
                            }


                            // The cache takes the server's copy, and the stored name still carries
                            // its " | DOB: " suffix.
                            SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.WALLET_AMOUNT, strMrp);
                            SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_EMAIL, strEmail);
                            SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_MOBILE_NO, strMobileNo);
                            SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_NAME, strName);

                            // The form is filled only when all three strings are present;
                            // otherwise it keeps what it showed before.
                            if (strName != null && strEmail != null && strMobileNo != null) {
                                setData(strName, strEmail, strMobileNo);
                            }


                        } else {
                            aD.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                    aD.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            aD.dismiss();
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Spreads the server values over the form: the part of the name before the bar goes to the
     * name field, and the date-of-birth field is filled only when the name held exactly one bar.
     */
    private void setData(String strName, String strEmail, String strMobileNo) {


        // Starts empty so parts is never null; it is indexed only when strName is non-null, which
        // means split has already run.
        String[] parts = new String[0];

        if (strName != null) {
            // The bar is escaped because split() takes a regex. Example: "abc | DOB: xyz" gives
            // ["abc ", " DOB: xyz"], so the name keeps a trailing space, trimmed on update, and
            // the DOB field drops the " DOB: " label that apiCallHere() adds again.
            parts = strName.split("\\|");

        }

        if (strEmail != null) {
            edt_email.setText(strEmail);
        }
        if (strMobileNo != null) {
            edt_mobile_no.setText(strMobileNo);
        }
        if (strName != null) {
            edt_uname.setText(parts[0]);
        }
        // Exactly two parts are required. A name with no bar gives one part, and one with two bars
        // gives three; both leave the DOB field as it was.
        if (strName != null & parts.length == 2) {
            // The anchored pattern strips the label only at the very start, so a label that is
            // missing or spaced differently is shown unchanged.
            edit_dob.setText(parts[1].replaceFirst("^ DOB: ", ""));
        }

        Log.e(TAG, "setData: parts.length " + parts.length);

    }

    /**
     * Must run after init, since every view it touches is looked up there; it also makes this
     * fragment the click handler of the edit icon.
     */
    private void setValues() {
        img_edt.setOnClickListener(this);
        tv_name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        edt_uname.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        tv_email.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        edt_email.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        tv_mobile.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        edt_mobile_no.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        btn_update.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        edit_dob.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
    }

    private void init(View view) {

        aD = new SpotsDialog(getActivity(), R.style.Custom);
        img_edt = view.findViewById(R.id.img_edt);
        profile_img = view.findViewById(R.id.profile_img);
        edt_uname = view.findViewById(R.id.edt_uname);
        edt_email = view.findViewById(R.id.edt_email);
        edt_mobile_no = view.findViewById(R.id.edt_mobile_no);
        btn_update = view.findViewById(R.id.btn_update);
        edit_dob = view.findViewById(R.id.edit_dob);

        // All the fields start disabled. Only the edit icon's click in onClick enables four of
        // them again, and profile_img stays disabled.
        edit_dob.setEnabled(false);
        edt_email.setEnabled(false);
        edt_mobile_no.setEnabled(false);
        edt_uname.setEnabled(false);
        profile_img.setEnabled(false);
        tv_name = view.findViewById(R.id.tv_name);
        tv_email = view.findViewById(R.id.tv_email);
        tv_mobile = view.findViewById(R.id.tv_mobile);
        verified = view.findViewById(R.id.verified);

    }


    /**
     * Only the edit icon is routed here. Its click unlocks the four fields, swaps the icon's
     * drawable and reveals the update button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_edt:
                edt_email.setEnabled(true);
                edt_mobile_no.setEnabled(true);
                edit_dob.setEnabled(true);
                edt_uname.setEnabled(true);
                Drawable res = getResources().getDrawable(R.drawable.ic_baseline_edit_24_uppdate);
                img_edt.setImageDrawable(res);
                btn_update.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Checks the trimmed fields in the order name, email, mobile number, date of birth; the first
     * empty one shows its toast and nothing is sent. Input made only of whitespace counts as empty
     * after the trim.
     */
    private void isUpdateApiCallingHere() {

        strEmail = edt_email.getText().toString().trim();
        strMobileNo = edt_mobile_no.getText().toString().trim();
        strName = edt_uname.getText().toString().trim();
        strDOB = edit_dob.getText().toString().trim();

        if (strName.equals("")) {
            Toast.makeText(getActivity(), "User Name Must Be Fill", Toast.LENGTH_SHORT).show();
        } else if (strEmail.equals("")) {
            Toast.makeText(getActivity(), "Email Must Be Fill", Toast.LENGTH_SHORT).show();

        } else if (strMobileNo.equals("")) {
            Toast.makeText(getActivity(), "Mobile No Must Be Fill", Toast.LENGTH_SHORT).show();

        }
        else if (strDOB.equals("")) {
            Toast.makeText(getActivity(), "DOB Must Be Fill", Toast.LENGTH_SHORT).show();
        } else {
            apiCallHere();
        }
    }


    /**
     * Sends the form as plain-text multipart parts; the file part in body is only logged, never
     * passed to the call.
     */
    private void apiCallHere() {

        Log.e("TAG", "apiCallHere: ID ....> " + strUserId);
        Log.e("TAG", "apiCallHere: Name ....> " + strName);
        Log.e("TAG", "apiCallHere: email ....> " + strEmail);
        Log.e("TAG", "apiCallHere: mobile ....> " + strMobileNo);

        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), strUserId);
        // Example: name "abc" and date "xyz" are sent as "abc | DOB: xyz", which setData later
        // splits back into the two fields.
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), strName + " | DOB: " + strDOB);
        RequestBody emal = RequestBody.create(MediaType.parse("text/plain"), strEmail);
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), strMobileNo);
        Log.e("TAG", "apiCallHere: body ....IMG > " + body);
        if (CommonUtility.isNetworkConnected(getActivity())) {
            aD.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<UpdateUserResponse> call = retrofitService.updateUserApiCall(name, emal, mobile, id);
            call.enqueue(new Callback<UpdateUserResponse>() {
                @Override
                public void onResponse(Call<UpdateUserResponse> call, Response<UpdateUserResponse> response) {
                    aD.dismiss();
                    if (response.isSuccessful() && response.code() == 200) {
                        UpdateUserResponse getModelObj = response.body();
                        if (getModelObj.isStatus()) {


                            // Only the three edited values are cached, and the stored name here
                            // lacks the DOB suffix that apiForGetUserDetails saves.
                            SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_EMAIL, strEmail);
                            SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_MOBILE_NO, strMobileNo);
                            SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_NAME, strName);

                            aD.dismiss();
                            Toast.makeText(getActivity(), "Data Update Successfully & App Auto Restart ", Toast.LENGTH_SHORT).show();
                            // reStart casts the host to an Activity, relaunches the package's
                            // launch intent with CLEAR_TOP and plays a slide animation.
                            CommonUtility.reStart(getActivity());


                        } else {
                            aD.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UpdateUserResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure: errorr  " + t.getMessage());
                    aD.dismiss();
                    // Every failure shows this same message; the actual cause only goes to the log
                    // above.
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            aD.dismiss();
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
