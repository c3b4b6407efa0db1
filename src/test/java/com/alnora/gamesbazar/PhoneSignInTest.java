/*
 * Drives phone sign-in end to end. OTPLoginActivity takes a number and starts VerifyPhoneActivity
 * with the "mob" and "otp" extras. Typing the matching code there opens Dashboard and saves the
 * user id. Most tests skip the first screen: verify builds that intent directly, and enterOtp
 * presses sign-in with a chosen code. The remaining tests cover a too-short number, a wrong code,
 * the resend countdown, and the notice and update popups turned on through shop settings.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnora.gamesbazar.activity.OTPLoginActivity;
import com.alnora.gamesbazar.activity.VerifyPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhoneSignInTest extends AppTestBase {

    /**
     * Opens the verify screen the way the login screen would, with the number and expected code in
     * the extras.
     */
    private VerifyPhoneActivity verify(String mob, String otp) {
        return start(VerifyPhoneActivity.class,
                new Intent(context, VerifyPhoneActivity.class).putExtra("otp", otp).putExtra("mob", mob));
    }

    /**
     * Types the code and presses sign-in; callers check the outcome, since refusals are immediate
     * toasts while success arrives later.
     */
    private void enterOtp(VerifyPhoneActivity screen, String otp) {
        ((EditText) screen.findViewById(R.id.editTextCode)).setText(otp);
        screen.findViewById(R.id.buttonSignIn).performClick();
    }

    @Test
    public void testNumberSignsInWithShownOtp() {
        OTPLoginActivity login = start(OTPLoginActivity.class);
        ((EditText) login.findViewById(R.id.editTextPhone)).setText("9000000001");
        login.findViewById(R.id.buttonContinue).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9000000001", next.getStringExtra("mob"));
        String otp = next.getStringExtra("otp");
        // The code is made on the login screen and handed on, so the test reads it from the intent
        // and checks only its shape: exactly six digits.
        assertTrue(otp.matches("\\d{6}"));

        VerifyPhoneActivity verify = start(VerifyPhoneActivity.class, next);
        // The verify screen toasts the expected code, which confirms that the same value arrived
        // through the extras.
        assertEquals("Test OTP: " + otp, ShadowToast.getTextOfLatestToast());
        enterOtp(verify, otp);
        waitFor(() -> Dashboard.class.getName().equals(nextStarted()));
        // 9000000001 belongs to an existing account, so its id, 1, is saved rather than a new one.
        assertEquals("1", saved("USER_ID"));
    }

    @Test
    public void shortNumberShowsFieldError() {
        OTPLoginActivity login = start(OTPLoginActivity.class);
        EditText phone = login.findViewById(R.id.editTextPhone);
        // Nine digits, one short of the ten in the other tests, so the field shows an error
        // instead of moving on.
        phone.setText("900000000");
        login.findViewById(R.id.buttonContinue).performClick();
        assertEquals("Valid number is required", phone.getError().toString());
        // The button stays enabled and no screen starts, so the user can correct the number and
        // retry.
        assertTrue(login.findViewById(R.id.buttonContinue).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newMobileIsRegisteredAndSignedIn() {
        enterOtp(verify("9123456789", "123456"), "123456");
        waitFor(() -> Dashboard.class.getName().equals(nextStarted()));
        // A number with no account is registered and gets id 5, and the number is saved as the
        // signed-in mobile.
        assertEquals("5", saved("USER_ID"));
        assertEquals("9123456789", saved("SIGN_MOBILE_NO"));
    }

    @Test
    public void wrongOtpIsRefused() {
        // The typed code differs from the one in the extras, so it is refused with a toast and no
        // request is needed.
        enterOtp(verify("9000000001", "123456"), "654321");
        assertEquals("Please enter valid OTP", ShadowToast.getTextOfLatestToast());
        // Time is moved on so that a delayed start would show up before asserting that none
        // happened.
        advance(1000);
        assertNull(nextStarted());
        assertEquals("", saved("USER_ID"));
    }

    @Test
    public void resendAppearsAfterCountdown() {
        VerifyPhoneActivity verify = verify("9000000002", "123456");
        View resend = verify.findViewById(R.id.resend_otp);
        View note = verify.findViewById(R.id.note);
        assertEquals(View.GONE, verify.findViewById(R.id.textView).getVisibility());
        // The countdown text starts hidden; pressing resend hides the note and shows the
        // countdown.
        resend.performClick();
        assertEquals(View.GONE, note.getVisibility());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.textView).getVisibility());
        // At 59 seconds the countdown is still running and resend stays hidden; 1.5 seconds more
        // passes 60, when resend and the note return and the text reads 00:00.
        advance(59000);
        assertEquals(View.GONE, resend.getVisibility());
        advance(1500);
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("00:00", ((TextView) verify.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void otpLoginShowsNoticeAndUpdatePopups() throws Exception {
        shopSettings("popup_status2", "1", "app_update", "1", "app_version", "1.4");
        start(OTPLoginActivity.class);
        // The notice is found by its msg view and the update popup by its update view; both appear
        // only after the settings reply.
        waitFor(() -> shown(R.id.msg) != null && shown(R.id.update) != null);
        Dialog notice = shown(R.id.msg);
        assertEquals("Orders are delivered within 30 minutes.",
                ((TextView) notice.findViewById(R.id.msg)).getText().toString());
        notice.findViewById(R.id.img_close_popup).performClick();
        assertFalse(notice.isShowing());
    }
}
