/*
 * Tests sign-up through Register. submit fills the four fields, presses register and returns the
 * latest toast, which suits checks that answer at once. A good sign-up leads to Sign_in, where the
 * new email and password must sign in and save user id 5. A taken email is refused by the server,
 * and no screen starts.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alnora.gamesbazar.activity.Register;
import com.alnora.gamesbazar.activity.Sign_in;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {

    private String submit(Register screen, String name, String email, String mobile, String password) {
        ((EditText) screen.findViewById(R.id.name_id)).setText(name);
        ((EditText) screen.findViewById(R.id.email_id)).setText(email);
        ((EditText) screen.findViewById(R.id.mobile_id)).setText(mobile);
        ((EditText) screen.findViewById(R.id.password_id)).setText(password);
        screen.findViewById(R.id.register_id).performClick();
        // Server replies toast later, so callers that expect one wait for the text instead of
        // using this return value.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registeredUserCanSignIn() {
        Register register = start(Register.class);
        submit(register, "New Player", "new@example.com", "9123456789", "newpass1");
        waitFor(() -> "Register Successful ".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(Sign_in.class.getName(), next.getComponent().getClassName());

        Sign_in signIn = start(Sign_in.class, next);
        ((EditText) signIn.findViewById(R.id.email_signin_id)).setText("new@example.com");
        ((EditText) signIn.findViewById(R.id.password_signin_id)).setText("newpass1");
        signIn.findViewById(R.id.login_button_id).performClick();
        waitFor(() -> Dashboard.class.getName().equals(nextStarted()));
        // The session is read straight from the preference store that sign-in writes to.
        assertEquals("5", SharedpreferenceUtility.getInstance(context).getString("USER_ID"));
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        Register screen = start(Register.class);
        // Each call fills one more field, so the toasts show the checks run in this order: name,
        // email, mobile, password, then length. Five characters still counts as too short.
        assertEquals("Name Must be fill", submit(screen, "", "", "", ""));
        assertEquals("Email Must be fill", submit(screen, "A", "", "", ""));
        assertEquals("Mobile No Must be fill", submit(screen, "A", "a@example.com", "", ""));
        assertEquals("Password Must be fill", submit(screen, "A", "a@example.com", "9123456789", ""));
        assertEquals("Password Must be greater than 5 charaters",
                submit(screen, "A", "a@example.com", "9123456789", "12345"));
        advance(1000);
        assertNull(nextStarted());
    }

    @Test
    public void takenEmailIsRefused() {
        Register screen = start(Register.class);
        submit(screen, "Copy", "test@example.com", "9123456789", "secret1");
        waitFor(() -> "Email or Mobile number already exist.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
