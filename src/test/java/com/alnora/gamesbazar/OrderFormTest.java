/*
 * Fills OrderFormActivity for plan "101" in category "21" at price "80", and checks its field
 * checks and the hand-off to OrderTimeUseWalletActivity. uid_flag picks the form. When it is true,
 * the form uses player, mobile, UID and token fields and hides the account layout. When it is
 * false, the UID field is hidden and account id and password are checked instead.
 * continueExpecting asserts a toast and that nothing started, so each step proves the check stops
 * the flow.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnora.gamesbazar.activity.OrderFormActivity;
import com.alnora.gamesbazar.activity.OrderTimeUseWalletActivity;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderFormTest extends AppTestBase {
    private OrderFormActivity activity;

    private void open(boolean uidForm) {
        signIn("1");
        SharedpreferenceUtility.getInstance(context).putBoolean("uid_flag", uidForm);
        // uid_flag is written before start because the activity chooses its form from it.
        activity = start(OrderFormActivity.class, new Intent(context, OrderFormActivity.class)
                .putExtra("Plan_Id", "101").putExtra("cat_id", "21").putExtra("price", "80"));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void continueExpecting(String toast) {
        activity.findViewById(R.id.continuebtn_o_id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private Intent continueToCheckout() {
        activity.findViewById(R.id.continuebtn_o_id).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderTimeUseWalletActivity.class.getName(), checkout.getComponent().getClassName());
        return checkout;
    }

    @Test
    public void uidFormChecksEachFieldInOrderThenOpensCheckout() {
        open(true);
        TextView tokenLink = activity.findViewById(R.id.token_link);
        // token_link is filled from a reply; waiting on it ensures that data is in place before
        // validating.
        waitFor(() -> tokenLink.getText().toString().equals("https://instagram.com/gamesbazar"));
        assertEquals(View.GONE, activity.findViewById(R.id.accountlayout).getVisibility());

        // The checks run in order: player name, empty mobile, mobile length (5 digits rejected, 10
        // accepted), UID, then token.
        continueExpecting("Please Enter Player Name");
        type(R.id.plyername_o_id, "TestPlayer");
        type(R.id.mobile_o_id, "");
        continueExpecting("Please Enter Mobile No");
        type(R.id.mobile_o_id, "90000");
        continueExpecting("Please Enter Valid Mobile No");
        type(R.id.mobile_o_id, "9000000001");
        continueExpecting("Please Enter UID");
        type(R.id.username_o_id, "555555555");
        // The toast is reset so that the same "Please Enter UID" text proves a fresh toast: a UID
        // without a token still fails with the UID message.
        ShadowToast.reset();
        continueExpecting("Please Enter UID");
        type(R.id.token_id, "tok42");

        Intent checkout = continueToCheckout();
        // unique_ID joins the UID and the token with exactly the spacing shown.
        assertEquals("555555555  | Token :-   tok42", checkout.getStringExtra("unique_ID"));
        assertEquals("80", checkout.getStringExtra("strPrice"));
        assertEquals("101", checkout.getStringExtra("strPlanId"));
        assertEquals("21", checkout.getStringExtra("cat_mY_ID"));
    }

    @Test
    public void socialFormChecksAccountIdAndPassword() {
        open(false);
        assertEquals(View.GONE, activity.findViewById(R.id.username_o_id).getVisibility());
        // In this form the account id is checked before the password, and name and mobile are
        // filled last yet checkout still opens.
        continueExpecting("Please Enter Account id");
        type(R.id.tvsocial_id, "player@example.com");
        continueExpecting("Please Enter Password");
        type(R.id.social_pass, "pw123");
        type(R.id.plyername_o_id, "TestPlayer");
        type(R.id.mobile_o_id, "9000000001");

        Intent checkout = continueToCheckout();
        // The account id and password travel as separate extras rather than being joined like the
        // UID.
        assertEquals("player@example.com", checkout.getStringExtra("account_id"));
        assertEquals("pw123", checkout.getStringExtra("account_pass"));
    }
}
