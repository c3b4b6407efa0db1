/*
 * Shows a payment QR screen: it reads a link, an amount and a terminal name from the launching
 * Intent, URL-decodes the link and draws it as a 400×400 QR code, and picks a logo from the
 * terminal name. A five-minute countdown rewrites a coloured message every second and opens
 * Dashboard when it runs out; onDestroy cancels it. The close button leaves this screen and opens
 * the wallet amount screen. A yes/no dialog method reports the payer's answer as "1" or "0"
 * through transactionNotification, which opens the wallet amount screen on an HTTP 200 reply.
 */
package com.alnora.gamesbazar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.alnora.gamesbazar.Dashboard;
import com.alnora.gamesbazar.R;
import com.alnora.gamesbazar.common.CommonUtility;
import com.alnora.gamesbazar.fragment.EnterAmutInWalletActivity;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.response.TerminalTransaction.TransactionNotificationAPIResponse;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.alnora.gamesbazar.rest.RetrofitInterface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import dmax.dialog.SpotsDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRPaymentActivity extends AppCompatActivity {

    ImageView idIVQrcode;

    String get_url = "";
    CardView anyupi_id;
    CardView paytm_id;
    Button close;
    TextView countdown;
    RelativeLayout payment_mode;
    TextView amount_tv;
    String strUserId;
    /**
     * Overwritten in onCreate by the "terminal" extra and then compared with "MERCHANTUPI" to
     * choose the logo.
     */
    String terminal = "";
    ImageView terminal_IV;
    String amt = "";
    /**
     * Spinner shown while the transaction notification request is in flight and dismissed on every
     * outcome.
     */
    private SpotsDialog progressDialog;
    /**
     * Holds the raw "final_link" extra at first, then its URL-decoded form, which is what the QR
     * image encodes.
     */
    String final_link = "";
    String amount = "";
    /**
     * Kept as a field so onDestroy can cancel the running countdown.
     */
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrpayment);
        Intent myIntent = getIntent();
        // All three extras come from the launching Intent; a missing one is read as null.
        final_link = myIntent.getStringExtra("final_link");
        amount = myIntent.getStringExtra("amount");
        terminal = myIntent.getStringExtra("terminal");
        Log.e("TAG", "onCreate:final_link "+final_link );
        strUserId = SharedpreferenceUtility.getInstance(this).getString("USER_ID");

        progressDialog = new SpotsDialog(this, R.style.Custom);

        idIVQrcode = findViewById(R.id.idIVQrcode);
        anyupi_id = findViewById(R.id.anyupi_id);
        paytm_id = findViewById(R.id.paytm_id);
        countdown = findViewById(R.id.countdown);
        payment_mode = findViewById(R.id.payment_mode);
        amount_tv = findViewById(R.id.amount_tv);
        close = findViewById(R.id.close);
        terminal_IV = findViewById(R.id.terminal_IV);
        amount_tv.setText("₹"+amount);

        try {
            // Decoding runs only for a present, non-empty link; URLDecoder turns escapes such as
            // "%3A" into ":" and "+" into a space.
            if (final_link != null && !final_link.equals("")) {
                final_link = URLDecoder.decode(final_link, "UTF-8");
            }
            Log.e("DecodedURL", final_link);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

            /* Pass the string to be encoded, type, width, height
            * as parameters to .encodeBitmap method as done below*/
            Bitmap bitmap =  barcodeEncoder.encodeBitmap(final_link, BarcodeFormat.QR_CODE,  400, 400);
            //set the generated QR code to imageview
            idIVQrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On a WriterException no bitmap is set, so the QR image view stays empty.
            e.printStackTrace();
        }
        // The match is exact and case-sensitive, so any other value, such as "merchantupi", gets
        // terminal2_logo.
        if (terminal.equals("MERCHANTUPI")){
            terminal_IV.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.terminal1_logo));
        }
        else {
            terminal_IV.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.terminal2_logo));
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The superclass back handling finishes this activity, so the wallet screen
                // started next replaces it rather than sitting above it.
                onBackPressed();
                Intent intent = new Intent(QRPaymentActivity.this, EnterAmutInWalletActivity.class);
                startActivity(intent);
            }
        });

        // 300000 ms is five minutes, with onTick called about once every 1000 ms.
        timer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                DecimalFormat formatter = new DecimalFormat("00");
                // Example: 245000 ms left gives min = 245000 / 60000 = 4 and sec = 245 % 60 = 5,
                // which the "00" pattern formats as "04:05".
                long min = (millisUntilFinished / (1000*60)) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                String counter_msg = "You can close this page manually after successful payment or it will be closed automatically in next "+formatter.format(min)+":"+ formatter.format(sec)+" minutes.";
                SpannableString msg = new SpannableString(counter_msg);
                ForegroundColorSpan blue = new ForegroundColorSpan(Color.BLUE);
                // The span offsets depend on the fixed sentence above. The time starts at index
                // 101 and is always five characters, so 100..107 colours the time plus the space
                // on each side. Any change to the wording shifts these offsets.
                msg.setSpan(blue, 100, 107, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                countdown.setText(msg);


            }

            @Override
            public void onFinish() {

                // This activity is not finished here, so it stays on the back stack under
                // Dashboard.
                Intent intent = new Intent(QRPaymentActivity.this, Dashboard.class);
                startActivity(intent);

            }
        }.start();

    }

    /**
     * Builds a yes/no popup from yes_no_popup; "yes" sends status "1" and "no" sends "0". Neither
     * button dismisses the popup itself; a tap only starts transactionNotification.
     */
    private void haveYouDonePayment() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View promptView = layoutInflaterAndroid.inflate(R.layout.yes_no_popup, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        AlertDialog alertD = alertDialogBuilder.create();
        final Button yes = promptView.findViewById(R.id.yes);
        final Button no = promptView.findViewById(R.id.no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionNotification("1");
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionNotification("0");
            }
        });
        // Back or an outside touch closes the popup without sending any status.
        alertD.setCancelable(true);
        alertD.setCanceledOnTouchOutside(true);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.show();
    }


    /**
     * Sends the payment status to the server. Every reply dismisses the spinner, and only a
     * successful 200 response moves on to the wallet amount screen. A network failure, or no
     * connection at all, dismisses the spinner and shows a toast instead.
     */
    private void transactionNotification(String status) {
        if (CommonUtility.isNetworkConnected(this)) {
            progressDialog.show();
            RetrofitInterface retrofitService = RetrofitClient.getClient().create(RetrofitInterface.class);
            // The status string is sent unchanged as the only argument of the notification call.
            Call<TransactionNotificationAPIResponse> call = retrofitService.transactionNotificationApiCall(status);
            call.enqueue(new Callback<TransactionNotificationAPIResponse>() {
                @Override
                public void onResponse(Call<TransactionNotificationAPIResponse> call, Response<TransactionNotificationAPIResponse> response) {
                    progressDialog.dismiss();
                    // isSuccessful accepts any 2xx code, and the extra check narrows it to exactly
                    // 200, so a 201 or 204 only dismisses the spinner.
                    if (response.isSuccessful() && response.code() == 200) {
                        Intent intent = new Intent(QRPaymentActivity.this, EnterAmutInWalletActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<TransactionNotificationAPIResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(QRPaymentActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops the countdown, so a screen already left does not open Dashboard later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling after super.onDestroy still stops further onTick and onFinish calls for this
        // instance.
        timer.cancel();
    }

    /**
     * Only delegates to the superclass; the close button calls it to leave this screen.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
