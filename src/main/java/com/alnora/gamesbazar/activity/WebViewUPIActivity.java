/*
 * Loads the payment page given as the "PAYMENT_URL" extra in a WebView and reacts when the page
 * calls back through JavaScript. The page reaches the activity through an object exposed as
 * "Interface". errorResponse only shows a toast. paymentResponse asks the server for the status of
 * the order named in the "ORDER_STR" extra and shows it in a dialog that cannot be cancelled,
 * whose close button opens Dashboard. Link navigation stays inside the WebView, and pressing back
 * returns to the wallet amount screen.
 */
package com.alnora.gamesbazar.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnora.gamesbazar.Dashboard;
import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.fragment.EnterAmutInWalletActivity;
import com.alnora.gamesbazar.new_respo.UPIStatusCheckAndWalletUpdate.UPIStatusCheckAndWalletUpdate;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewUPIActivity extends AppCompatActivity {
    WebView mWebView;
    Context context;
    /**
     * Both start as "", but when the intent exists and an extra is missing, getStringExtra leaves
     * null in its field.
     */
    String PAYMENT_URL = "";
    String ORDER_STR = "";
    /**
     * Shown only while the status request runs and dismissed in both of its callbacks.
     */
    private SpotsDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_upiactivity);

        progressDialog = new SpotsDialog(WebViewUPIActivity.this, R.style.Custom);

        // Remote inspection of the WebView is turned on only when the app is built as debuggable.
        if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        final Intent intent = getIntent();
        if (intent != null) {
            PAYMENT_URL = intent.getStringExtra("PAYMENT_URL");
            ORDER_STR = intent.getStringExtra("ORDER_STR");
        }
        Log.e("TAG", "onCreate:===> " + PAYMENT_URL);


        // Kept so the bridge callbacks can build toasts with this activity.
        this.context = this;
        mWebView = findViewById(R.id.payment_webview);



        // Must run before loadUrl so JavaScript and the bridge are in place for the first page.
        initWebView();
        mWebView.loadUrl(PAYMENT_URL);
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new MyClientView());
        // "Interface" is the global name the page uses, as in
        // Interface.paymentResponse(clientTxnId, txnId).
        mWebView.addJavascriptInterface(new WebviewInterface(), "Interface");
    }

    public class WebviewInterface {

        // The page calls these on the bridge's own thread, so the work is handed to the UI thread.
        @JavascriptInterface
        public void errorResponse() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Transaction Error.", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void paymentResponse(String clientTxnId, String txnId) {
            Log.i("TAG", txnId);
            Log.i("TAG", clientTxnId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    walletAmtUpdateAndCheckOrderStatus();
                    Toast.makeText(context, "Payment has been Done.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void walletAmtUpdateAndCheckOrderStatus() {
        if (CommonUtility.isNetworkConnected(this)) {
            progressDialog.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            // The server is asked for the order's status and result, so the dialog reflects its
            // answer and not the page's callback arguments.
            Call<UPIStatusCheckAndWalletUpdate> call = retrofitService.update_upi_transaction_statusApiCall(ORDER_STR);
            call.enqueue(new Callback<UPIStatusCheckAndWalletUpdate>() {
                @Override
                public void onResponse(Call<UPIStatusCheckAndWalletUpdate> call, Response<UPIStatusCheckAndWalletUpdate> response) {

                    Log.e("TAG", "response: " + response.code());
                    Log.e("TAG", "response: " + response.body());


                    // Dismissed before any checks, so it closes for every HTTP reply, including
                    // error codes.
                    progressDialog.dismiss();

                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            UPIStatusCheckAndWalletUpdate model = response.body();
                     // All four values come from result.data of the body and go straight into the
                     // popup.
                     String status=   model.getResult().getData().getStatus();
                     String txn_id=   model.getResult().getData().getClientTxnId();
                     String pinfo=   model.getResult().getData().getpInfo();
                     String date=   model.getResult().getData().getTxnAt();
                            transactionStatusPopup(status,txn_id,pinfo,date);


                        }

                    }
                }

                @Override
                public void onFailure(Call<UPIStatusCheckAndWalletUpdate> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(WebViewUPIActivity.this, "Something Went Wrong.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void transactionStatusPopup(String status, String txn_id, String pInfo,String date) {

        View promptView = LayoutInflater.from(this).inflate(R.layout.noticepopup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);
        final AlertDialog alertD = alertDialogBuilder.create();
        Button img_close_popup = promptView.findViewById(R.id.img_close_popup);
        ImageView view = promptView.findViewById(R.id.icon);
        TextView notice_text = promptView.findViewById(R.id.msg);

        // Lines are joined with <br> tags because the text is rendered through Html.fromHtml, not
        // shown as plain text.
        String txnstatus =
                "Txn ID :" + txn_id + "<br>" +
                "Txn Date :" + date + "<br>" +
                "Pay For :" + pInfo + "<br>" +
                "Txn Status :" + status + "<br>";


        notice_text.setText(Html.fromHtml(txnstatus));


        // Back and outside taps are both disabled, so the close button is the only way out of the
        // dialog.
        alertD.setCancelable(false);
        alertD.setCanceledOnTouchOutside(false);
        // A transparent window lets the shape drawn by the noticepopup layout show instead of the
        // default dialog frame.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();


        // OnClick lise
        img_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
                // Leaves through Dashboard and finishes this activity, so back does not return to
                // the payment page.
                Intent intent = new Intent(WebViewUPIActivity.this, Dashboard.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; CLEAR_TOP then reuses an
        // EnterAmutInWalletActivity already in the task, closing anything above it.
        super.onBackPressed();
        Intent intent = new Intent(this, EnterAmutInWalletActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    private class MyClientView extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String request) {
            // Every link opens in this same WebView; returning true tells it the load was handled
            // here, not by another app.
            view.loadUrl(request);
            return true;

        }
    }
}
