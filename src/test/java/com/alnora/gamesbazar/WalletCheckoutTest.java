/*
 * Tests paying for a plan from the wallet. order signs the given user in and builds the extras for
 * price 80 in category 21. checkout opens OrderTimeUseWalletActivity with those extras and waits
 * for that user's balance. Ticking use wallet takes the price from the balance, and pay opens
 * PaymentActivity. PaymentActivity places the order, charges the wallet and opens HistoryActivity.
 * A short balance leads to adding money instead, and a refused plan shows the server's message.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.activity.HistoryActivity;
import com.alnora.gamesbazar.activity.OrderTimeUseWalletActivity;
import com.alnora.gamesbazar.activity.PaymentActivity;
import com.alnora.gamesbazar.fragment.EnterAmutInWalletActivity;
import com.alnora.gamesbazar.fragment.YourCurrentAmutInWalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletCheckoutTest extends AppTestBase {

    private Intent order(Class<? extends Activity> type, String userId, String planId) {
        signIn(userId);
        // The same extras serve both screens; unique_ID is passed through unchanged to the payment
        // intent.
        return new Intent(context, type).putExtra("strPrice", "80").putExtra("strPlanId", planId)
                .putExtra("cat_mY_ID", "21").putExtra("strPname", "100 Diamonds").putExtra("strUID", userId)
                .putExtra("strPlayarNameId", "TestPlayer").putExtra("strMobileNo", "9000000001")
                .putExtra("unique_ID", "555555555  | Token :-   tok42");
    }

    private OrderTimeUseWalletActivity checkout(String userId, String wallet) {
        OrderTimeUseWalletActivity activity = start(OrderTimeUseWalletActivity.class, order(OrderTimeUseWalletActivity.class, userId, "101"));
        // The balance comes from the server, so the test waits for the exact text; user 1 has 500
        // and user 2 has 20.
        waitFor(() -> text(activity, R.id.tv_pay_have).equals("Wallet Amount : ₹ " + wallet));
        return activity;
    }

    @Test
    public void useWalletCoversPriceAndPayOpensPayment() {
        OrderTimeUseWalletActivity activity = checkout("1", "500");
        activity.findViewById(R.id.btn_pay_now).performClick();
        // Pay is refused until use wallet is ticked.
        assertEquals("Please click on use wallet.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.check_use_wallet).performClick();
        // With 500 in the wallet and a price of 80, the whole price is covered: 0 left to pay, 80
        // taken, and 500 - 80 = 420 remaining.
        assertEquals("₹ 0", text(activity, R.id.tv_pay_total));
        assertEquals("₹ 80", text(activity, R.id.tv_wallet_amt));
        assertEquals("Wallet Amount : ₹ 420", text(activity, R.id.tv_pay_have));

        activity.findViewById(R.id.btn_pay_now).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("101", payment.getStringExtra("strPlanId"));
        assertEquals("80", payment.getStringExtra("Wallet_Amt"));
        assertEquals("555555555  | Token :-   tok42", payment.getStringExtra("unique_ID"));
    }

    @Test
    public void useWalletTickedBeforeBalanceArrivesStillCounts() throws Exception {
        OrderTimeUseWalletActivity[] screen = new OrderTimeUseWalletActivity[1];
        // The box is ticked before the balance reply is handled, so the screen must apply the
        // wallet once the balance arrives rather than lose the tick.
        beforeReplies(() -> {
            screen[0] = start(OrderTimeUseWalletActivity.class, order(OrderTimeUseWalletActivity.class, "1", "101"));
            screen[0].findViewById(R.id.check_use_wallet).performClick();
        });
        settle();
        OrderTimeUseWalletActivity activity = screen[0];
        assertEquals("₹ 80", text(activity, R.id.tv_wallet_amt));
        assertEquals("Wallet Amount : ₹ 420", text(activity, R.id.tv_pay_have));
        activity.findViewById(R.id.btn_pay_now).performClick();
        assertEquals(PaymentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortWalletShowsInsufficientPopupLeadingToAddMoney() {
        OrderTimeUseWalletActivity activity = checkout("2", "20");
        activity.findViewById(R.id.check_use_wallet).performClick();
        // User 2 has 20, so ticking use wallet leaves 80 - 20 = 60 to pay, and pay then shows the
        // insufficient-balance dialog.
        assertEquals("₹ 60", text(activity, R.id.tv_pay_total));
        activity.findViewById(R.id.btn_pay_now).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.addamtwallet).performClick();
        assertEquals(EnterAmutInWalletActivity.class.getName(), nextStarted());
    }

    @Test
    public void paymentPlacesOrderTakingPriceFromWallet() {
        PaymentActivity payment = start(PaymentActivity.class, order(PaymentActivity.class, "1", "101"));
        // Opening PaymentActivity with the order extras places the order at once; on success it
        // opens the history.
        waitFor(() -> "Order Placed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HistoryActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());

        YourCurrentAmutInWalletActivity wallet = start(YourCurrentAmutInWalletActivity.class);
        // The wallet now shows 420, the 500 balance less the 80 price.
        waitFor(() -> text(wallet, R.id.tv_wallet_amount).equals("₹ 420"));

        HistoryActivity history = start(HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView_id);
        waitFor(() -> list.getChildCount() > 0);
        // Two orders are listed, with the new one, ORD2, first and still pending.
        assertEquals(2, list.getAdapter().getItemCount());
        View placed = list.getChildAt(0);
        assertEquals("ORD2", ((TextView) placed.findViewById(R.id.tv_order_id_show)).getText().toString());
        assertEquals("Pending", ((TextView) placed.findViewById(R.id.tv_status_O_show)).getText().toString());
    }

    @Test
    public void refusedOrderShowsServerMessage() {
        // The server refuses plan 104; its message is shown on the payment screen, and no next
        // screen starts.
        PaymentActivity payment = start(PaymentActivity.class, order(PaymentActivity.class, "1", "104"));
        waitFor(() -> text(payment, R.id.tv_payment_status).equals("This plan is out of stock."));
        assertNull(shadowOf(payment).getNextStartedActivity());
    }
}
