/*
 * Drives CategoryActivity for Cat_Id "1" as signed-in user "1" with the shop open, and checks the
 * sub-category grid and what each tap leads to. open() waits until the grid has an adapter, so
 * cell() can build rows straight from the adapter. A tap on the first row goes straight to the
 * plan list. A tap on the second row opens a UID popup, and its submit button is found through the
 * edit field's parent. When Shop_status is "0", a tap shows a message popup instead. Tests read
 * the preference store after taps, because the activity records the UID choice there.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alnora.gamesbazar.activity.CategoryActivity;
import com.alnora.gamesbazar.fragment.PlanFragment;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CategoryActivityTest extends AppTestBase {
    private CategoryActivity activity;
    private GridView grid;

    @Before
    public void signedIn() {
        signIn("1");
        // Shop_status "1" is set before each test so that taps reach the plan list; the
        // closed-shop test overwrites it with "0" before open().
        SharedpreferenceUtility.getInstance(context).putString("Shop_status", "1");
    }

    private void open() {
        activity = start(CategoryActivity.class, new Intent(context, CategoryActivity.class).putExtra("Cat_Id", "1"));
        grid = activity.findViewById(R.id.gridview);
        // The sub-categories arrive after start, so without this wait the adapter is still null
        // and cell() would throw.
        waitFor(() -> grid.getAdapter() != null);
    }

    private View cell(int position) {
        // A null convertView makes the adapter build a fresh row on each call, so a row can be
        // clicked without being laid out in the grid.
        return grid.getAdapter().getView(position, null, grid);
    }

    private Intent nextIntent() {
        // Each call consumes the oldest recorded intent; null means nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private EditText openUidPopup() {
        open();
        // Position 1 is "UID TOPUP 1", the row that asks for a UID before showing plans.
        cell(1).performClick();
        // shown() returns the dialog that holds edt_id, and the field is then read from that
        // dialog rather than from the activity.
        return shown(R.id.edt_id).findViewById(R.id.edt_id);
    }

    /**
     * The submit button sits beside the field in the popup, so it is looked up in the field's
     * parent, not in the activity.
     */
    private void submit(EditText uid, String text) {
        uid.setText(text);
        ((View) uid.getParent()).findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void listsSubCategoriesAndOpensPlanListWithUidFlag() {
        open();
        String[] names = {"DIAMOND TOPUP", "UID TOPUP 1", "BONUS TOPUP", "WEEKLY MEMBERSHIP"};
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) cell(i).findViewById(R.id.tv_name)).getText().toString());
        }
        // Row 0 opens plans for sub-category "21" and sets uid_flag true; row 3 opens "24" and
        // sets it false. OrderFormTest reads this flag to choose between the UID form and the
        // account form.
        cell(0).performClick();
        Intent plans = nextIntent();
        assertEquals(PlanFragment.class.getName(), plans.getComponent().getClassName());
        assertEquals("21", plans.getStringExtra("Cat_Id"));
        assertTrue(SharedpreferenceUtility.getInstance(context).getBoolean("uid_flag"));

        cell(3).performClick();
        assertEquals("24", nextIntent().getStringExtra("Cat_Id"));
        assertFalse(SharedpreferenceUtility.getInstance(context).getBoolean("uid_flag"));
    }

    @Test
    public void uidPopupChecksLengthThenShowsBonusPopupForNewUid() {
        EditText uid = openUidPopup();
        submit(uid, "12345");
        // Both 5 and 12 digits are rejected with the same error, while 9 digits passes later in
        // this test.
        assertEquals("Please Enter Your Valid UID", uid.getError().toString());
        // The error is cleared so the next assertion proves that the 12-digit entry sets it again,
        // rather than the old error lingering.
        uid.setError(null);
        submit(uid, "123456789012");
        assertEquals("Please Enter Your Valid UID", uid.getError().toString());

        // A valid UID with no earlier order brings up a popup holding btn_cancel and starts
        // nothing.
        submit(uid, "555555555");
        waitFor(() -> shown(R.id.btn_cancel) != null);
        assertNull(nextIntent());
    }

    @Test
    public void uidPopupOpensLockedPlanListForUidAlreadyOrdered() {
        // For UID "123456789" no popup appears; the plan list opens for "22" with UID_Enable "0"
        // and carries the UID along in uid_EDIT_FIELD.
        submit(openUidPopup(), "123456789");
        // A one-element array lets the lambda store the intent it polls for, since a lambda can
        // only capture effectively final locals.
        Intent[] plans = new Intent[1];
        waitFor(() -> (plans[0] = nextIntent()) != null);
        assertEquals(PlanFragment.class.getName(), plans[0].getComponent().getClassName());
        assertEquals("22", plans[0].getStringExtra("Cat_Id"));
        assertEquals("0", plans[0].getStringExtra("UID_Enable"));
        assertEquals("123456789", plans[0].getStringExtra("uid_EDIT_FIELD"));
        assertNull(shown(R.id.btn_cancel));
    }

    @Test
    public void uidCheckFailureClosesSpinner() {
        EditText uid = openUidPopup();
        // Stopping the server before submit makes the UID check fail, and the spinner must then
        // close and show a connection toast.
        server.stop();
        submit(uid, "555555555");
        // Read right after submit, the latest dialog is the spinner shown while the check runs.
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing());
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedShopShowsShopPopupInsteadOfPlans() {
        // With Shop_status "0" a row tap shows a popup holding R.id.msg and starts no screen.
        SharedpreferenceUtility.getInstance(context).putString("Shop_status", "0");
        open();
        cell(0).performClick();
        assertNotNull(shown(R.id.msg));
        assertNull(nextIntent());
    }
}
