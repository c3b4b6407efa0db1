/*
 * Robolectric tests of the wallet top-up flow against the shop server that AppTestBase starts for
 * each test, signed in as user 1. They drive the amount screen, the QR and web payment screens,
 * the status popup and the top-up history list. Results are read from started intents, views,
 * dialogs, the clipboard and toasts. Server answers arrive on other threads, so checks poll the
 * main looper through waitFor. advance moves only the looper clock, which is what the QR countdown
 * runs on.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.activity.InvoiceWebViewActivity;
import com.alnora.gamesbazar.activity.QRPaymentActivity;
import com.alnora.gamesbazar.activity.WebViewUPIActivity;
import com.alnora.gamesbazar.fragment.EnterAmutInWalletActivity;
import com.alnora.gamesbazar.fragment.YourCurrentAmutInWalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AddMoneyTest extends AppTestBase {
    /**
     * Set by each test before pay is called, since pay reads its views.
     */
    private EnterAmutInWalletActivity activity;

    @Before
    public void signedIn() {
        // JUnit runs the superclass @Before first, so the server and context already exist when
        // this user id is saved.
        signIn("1");
    }

    /**
     * Types the amount, taps the given button and polls until an activity start is recorded,
     * because the intent is built only after the server answers with the order data.
     */
    private Intent pay(String amount, int button) {
        ((EditText) activity.findViewById(R.id.edt_amount)).setText(amount);
        activity.findViewById(button).performClick();
        // A one-slot array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one found has to be kept
        // here, not fetched again.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Casts to TextView, so it throws if the id names another kind of view.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String started(Activity from) {
        // Pops the next started intent; if none was started it throws a NullPointerException and
        // the test fails.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void walletScreenShowsBalanceAndOpensAddMoney() {
        YourCurrentAmutInWalletActivity wallet = start(YourCurrentAmutInWalletActivity.class);
        // The balance comes from the server data, written with a space after the rupee sign,
        // unlike the QR screen's "₹150".
        waitFor(() -> text(wallet.findViewById(R.id.tv_wallet_amount)).equals("₹ 500"));
        wallet.findViewById(R.id.btn_add_money).performClick();
        assertEquals(EnterAmutInWalletActivity.class.getName(), started(wallet));
    }

    @Test
    public void emptyOrZeroAmountIsRefusedAtTheField() {
        activity = start(EnterAmutInWalletActivity.class);
        EditText amount = activity.findViewById(R.id.edt_amount);
        // First tap with the field still empty.
        activity.findViewById(R.id.btn_qr_pay).performClick();
        assertEquals("Please Enter Amount", amount.getError().toString());
        // Clearing the error makes the next check prove that the UPI button set it again for "0".
        amount.setError(null);
        amount.setText("0");
        activity.findViewById(R.id.btn_upi_pay).performClick();
        assertEquals("Please Enter Amount", amount.getError().toString());
        // Neither refusal may start a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void qrPaymentShowsCodeAndCountdownThenReturnsToDashboard() {
        activity = start(EnterAmutInWalletActivity.class);
        Intent qr = pay("150", R.id.btn_qr_pay);
        assertEquals(QRPaymentActivity.class.getName(), qr.getComponent().getClassName());
        // Expected link with amount 150 and the server's order id TXN2; the app must URL-encode
        // the whole link with UTF-8 for the final_link extra.
        String upi = "upi://pay?pa=gamesbazar@upi&pn=Games Bazar&am=150&tr=TXN2&cu=INR";
        assertEquals(URLEncoder.encode(upi, StandardCharsets.UTF_8), qr.getStringExtra("final_link"));
        assertEquals("150", qr.getStringExtra("amount"));
        assertEquals("MERCHANTUPI", qr.getStringExtra("terminal"));

        QRPaymentActivity screen = start(QRPaymentActivity.class, qr);
        // No space after the sign here, unlike the wallet screen.
        assertEquals("₹150", text(screen.findViewById(R.id.amount_tv)));
        assertNotNull(((ImageView) screen.findViewById(R.id.idIVQrcode)).getDrawable());
        TextView countdown = screen.findViewById(R.id.countdown);
        // The countdown starts at five minutes, so right after setup it reads 04:5x.
        assertTrue(countdown.getText().toString().matches("You can close .* automatically in next 04:5\\d minutes\\."));
        // One minute of looper time takes 04:5x to 03:5x.
        advance(60_000);
        assertTrue(countdown.getText().toString().matches(".* next 03:5\\d minutes\\."));
        // 60 s plus 240 s makes the full 300 s, when the screen gives up and opens Dashboard.
        advance(240_000);
        assertEquals(Dashboard.class.getName(), started(screen));
    }

    @Test
    public void closingQrScreenStopsItsCountdown() {
        activity = start(EnterAmutInWalletActivity.class);
        // Built through a controller so the test can later drive pause, stop and destroy itself.
        ActivityController<QRPaymentActivity> qr = Robolectric.buildActivity(QRPaymentActivity.class, pay("150", R.id.btn_qr_pay)).setup();
        // Close returns to the amount screen.
        qr.get().findViewById(R.id.close).performClick();
        assertEquals(EnterAmutInWalletActivity.class.getName(), started(qr.get()));
        // Destroying the screen must cancel its timer: even after the full 300 s, nothing else is
        // started.
        qr.pause().stop().destroy();
        advance(300_000);
        assertNull(shadowOf(qr.get()).getNextStartedActivity());
    }

    @Test
    public void webPaymentStatusCheckShowsProcessingAndClosesToDashboard() throws InterruptedException {
        activity = start(EnterAmutInWalletActivity.class);
        Intent web = pay("150", R.id.btn_upi_pay);
        assertEquals(WebViewUPIActivity.class.getName(), web.getComponent().getClassName());
        // TXN2 is the order id the server answers; the payment URL points at that same server's
        // /pay path.
        assertEquals("TXN2", web.getStringExtra("ORDER_STR"));
        String url = "http://localhost:" + server.port() + "/pay/TXN2";
        assertEquals(url, web.getStringExtra("PAYMENT_URL"));

        WebViewUPIActivity page = start(WebViewUPIActivity.class, web);
        WebView webView = page.findViewById(R.id.payment_webview);
        // The page must load the exact URL it was given.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The page calls the bridge on a thread of its own.
        Thread bridge = new Thread(() -> ((WebViewUPIActivity.WebviewInterface) shadowOf(webView).getJavascriptInterface("Interface"))
                .paymentResponse("TXN2", "GW1"));
        // join makes sure the bridge call has returned before the looper is pumped; any UI work it
        // posted still waits for the main looper.
        bridge.start();
        bridge.join();
        Dialog[] popup = new Dialog[1];
        // Waits for a showing dialog that has a msg view, which is the status popup's layout and
        // not some earlier dialog.
        waitFor(() -> (popup[0] = ShadowDialog.getLatestDialog()).isShowing() && popup[0].findViewById(R.id.msg) != null);
        // The server reports TXN2 as still processing.
        assertTrue(text(popup[0].findViewById(R.id.msg)).contains("Txn Status :Processing"));

        popup[0].findViewById(R.id.img_close_popup).performClick();
        // Closing the popup must dismiss it and also leave the payment page for Dashboard.
        assertFalse(popup[0].isShowing());
        assertEquals(Dashboard.class.getName(), started(page));
    }

    @Test
    public void pastTopUpRowCopiesIdAndOpensInvoice() {
        activity = start(EnterAmutInWalletActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView_id);
        // The list fills only once the topup_history answer arrives.
        waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("TXN1", text(row.findViewById(R.id.tr_id_value)));
        assertEquals("Success", text(row.findViewById(R.id.tr_status_value)));
        // The first row's invoice view shows, since that row has an invoice link.
        assertEquals(View.VISIBLE, row.findViewById(R.id.invoic_view).getVisibility());

        // Copy must put the transaction id on the clipboard and confirm with a toast.
        row.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals("TXN1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Transaction ID Have Copied.", ShadowToast.getTextOfLatestToast());

        // Tapping the invoice opens the invoice page with the row's link as the invoice_url extra.
        row.findViewById(R.id.tr_invoice_value).performClick();
        Intent invoice = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvoiceWebViewActivity.class.getName(), invoice.getComponent().getClassName());
        String url = "http://localhost:" + server.port() + "/invoice/TXN1";
        assertEquals(url, invoice.getStringExtra("invoice_url"));
        InvoiceWebViewActivity page = start(InvoiceWebViewActivity.class, invoice);
        // The invoice page must load that link unchanged into its WebView.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.invoice_webview)).getLastLoadedUrl());
    }
}
