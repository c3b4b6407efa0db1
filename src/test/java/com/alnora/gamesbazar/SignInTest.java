/*
 * Tests email sign-in on Sign_in. logIn fills email and password and presses login; a valid pair
 * saves the session and opens Dashboard. Local checks run before any request. Server replies cover
 * a wrong password, the forgot-password mail, failing calls and the notice popup.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alnora.gamesbazar.activity.Sign_in;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

    private void logIn(Sign_in screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.email_signin_id)).setText(email);
        ((EditText) screen.findViewById(R.id.password_signin_id)).setText(password);
        screen.findViewById(R.id.login_button_id).performClick();
    }

    @Test
    public void signInSavesSessionAndOpensDashboard() {
        logIn(start(Sign_in.class), "test@example.com", "secret1");
        waitFor(() -> Dashboard.class.getName().equals(nextStarted()));
        // Sign-in saves the user's id, email, name and mobile, while the password key stays empty.
        assertEquals("1", saved("USER_ID"));
        assertEquals("test@example.com", saved("SIGN_SIGN_EMAIL"));
        assertEquals("Test User", saved("SIGN_NAME"));
        assertEquals("9000000001", saved("SIGN_MOBILE_NO"));
        assertEquals("", saved("SIGN_IN_PASS"));
    }

    @Test
    public void fieldsAreChecked() {
        Sign_in screen = start(Sign_in.class);
        // One screen is reused; each call fixes the last problem and exposes the next, and five
        // characters fails the length check.
        logIn(screen, "", "secret1");
        assertEquals("Email Must be fill", ShadowToast.getTextOfLatestToast());
        logIn(screen, "test@example.com", "");
        assertEquals("Password Must be fill", ShadowToast.getTextOfLatestToast());
        logIn(screen, "test@example.com", "secr1");
        assertEquals("Password Must be greater than 5 charaters", ShadowToast.getTextOfLatestToast());
        advance(1000);
        assertNull(nextStarted());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // secret9 passes every local check, so only the server can refuse it.
        logIn(start(Sign_in.class), "test@example.com", "secret9");
        waitFor(() -> "Email or Password Not Matched".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertEquals("", saved("USER_ID"));
    }

    @Test
    public void forgotPasswordAsksServerForTypedEmail() {
        Sign_in screen = start(Sign_in.class);
        ((EditText) screen.findViewById(R.id.email_signin_id)).setText("test@example.com");
        // Forgot-password uses whatever email is typed; no password is needed.
        screen.findViewById(R.id.tv_forgot_pass).performClick();
        waitFor(() -> "Send mail for new password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverErrorClosesSpinner() {
        Sign_in screen = start(Sign_in.class);
        // From here calls get a not-found reply, so both the login and the forgot-password
        // requests fail.
        callsNotFound();
        logIn(screen, "test@example.com", "secret1");
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing());
        // The same dialog is reused: forgot-password shows it again, and the failing reply must
        // close it again.
        screen.findViewById(R.id.tv_forgot_pass).performClick();
        assertTrue(spinner.isShowing());
        waitFor(() -> !spinner.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void noticePopupShowsAndCloses() throws Exception {
        // Only the notice popup is turned on, so just its dialog is awaited.
        shopSettings("popup_status2", "1");
        start(Sign_in.class);
        waitFor(() -> shown(R.id.msg) != null);
        Dialog notice = shown(R.id.msg);
        assertEquals("Orders are delivered within 30 minutes.",
                ((TextView) notice.findViewById(R.id.msg)).getText().toString());
        notice.findViewById(R.id.img_close_popup).performClick();
        assertFalse(notice.isShowing());
    }
}
