/*
 * Tests the profile tab of Dashboard. openProfile signs a user in, starts Dashboard, taps the
 * profile item in the navigation and waits until the email field is filled from the server. Fields
 * start read-only; the edit icon unlocks them and shows the update button. A saved update restarts
 * the app at MainActivity. User 4 is verified, so it shows a badge and no edit icon. User 99 and
 * not-found replies check that the progress dialog closes on errors.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileFragmentTest extends AppTestBase {

    /** Signs in, opens the dashboard's profile tab and waits for the user's details. */
    private Dashboard openProfile(String user) {
        signIn(user);
        Dashboard d = start(Dashboard.class);
        d.findViewById(R.id.nav_id).findViewById(R.id.profile).performClick();
        // The profile views exist only after the tab is shown, so the null check must come before
        // the text is read.
        waitFor(() -> d.findViewById(R.id.edt_email) != null && !text(d, R.id.edt_email).isEmpty());
        return d;
    }

    @Test
    public void showsUserDetailsReadOnly() {
        Dashboard d = openProfile("1");
        assertEquals("Test User", text(d, R.id.edt_uname).trim());
        assertEquals("test@example.com", text(d, R.id.edt_email));
        assertEquals("9000000001", text(d, R.id.edt_mobile_no));
        assertEquals(View.GONE, d.findViewById(R.id.verified).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.img_edt).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btn_update).getVisibility());
        assertFalse(d.findViewById(R.id.edt_uname).isEnabled());
    }

    @Test
    public void verifiedUserHasBadgeAndNoEditIcon() {
        Dashboard d = openProfile("4");
        assertEquals(View.VISIBLE, d.findViewById(R.id.verified).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.img_edt).getVisibility());
    }

    @Test
    public void editUnlocksFieldsAndEmptyNameIsRefused() {
        Dashboard d = openProfile("1");
        d.findViewById(R.id.img_edt).performClick();
        assertTrue(d.findViewById(R.id.edt_uname).isEnabled());
        assertTrue(d.findViewById(R.id.edit_dob).isEnabled());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_update).getVisibility());
        ((EditText) d.findViewById(R.id.edt_uname)).setText("");
        ((EditText) d.findViewById(R.id.edit_dob)).setText("02-02-2002");
        d.findViewById(R.id.btn_update).performClick();
        // An empty name is refused with a toast even though a valid birth date was typed.
        assertEquals("User Name Must Be Fill", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateIsSavedAndRestartsTheApp() {
        Dashboard d = openProfile("1");
        d.findViewById(R.id.img_edt).performClick();
        ((EditText) d.findViewById(R.id.edt_uname)).setText("New Name");
        ((EditText) d.findViewById(R.id.edit_dob)).setText("02-02-2002");
        d.findViewById(R.id.btn_update).performClick();
        waitFor(() -> ShadowToast.showedToast("Data Update Successfully & App Auto Restart "));
        // After the restart the test reopens the profile to confirm the new name and date came
        // back from the server.
        assertEquals(MainActivity.class.getName(), nextStarted());

        Dashboard reopened = openProfile("1");
        assertEquals("New Name", text(reopened, R.id.edt_uname).trim());
        assertEquals("02-02-2002", text(reopened, R.id.edit_dob));

        // Saving again with nothing changed must keep the stored birth date rather than clear it.
        reopened.findViewById(R.id.img_edt).performClick();
        reopened.findViewById(R.id.btn_update).performClick();
        settle();
        assertEquals("02-02-2002", text(openProfile("1"), R.id.edit_dob));
    }

    @Test
    public void serverErrorsCloseTheSpinner() {
        // No user has id 99, so the profile load fails, and the spinner must still be dismissed.
        signIn("99");
        Dashboard unknown = start(Dashboard.class);
        unknown.findViewById(R.id.nav_id).findViewById(R.id.profile).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Dashboard d = openProfile("1");
        d.findViewById(R.id.img_edt).performClick();
        ((EditText) d.findViewById(R.id.edit_dob)).setText("02-02-2002");
        // From here calls get a not-found reply, so the update fails and the test waits for the
        // spinner it opened to close.
        callsNotFound();
        d.findViewById(R.id.btn_update).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing());
    }
}
