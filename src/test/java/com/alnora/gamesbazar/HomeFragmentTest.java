/*
 * Checks the category grid that Dashboard shows: category names, the shop on and off banners, and
 * what a tap opens for each shop_status and user. row() uses getChildAt, so it only sees cells
 * already laid out after settle(). opened() consumes one started intent, asserts that it targets
 * CategoryActivity and returns its Cat_Id, so each call checks a single tap.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alnora.gamesbazar.activity.CategoryActivity;

import org.junit.Test;

import java.io.IOException;

public class HomeFragmentTest extends AppTestBase {

    /** Signs in, opens the dashboard and lets every server answer arrive. */
    private Dashboard open(String user) {
        signIn(user);
        Dashboard dashboard = start(Dashboard.class);
        settle();
        return dashboard;
    }

    /**
     * Children are read from the grid itself, so the returned view is the real cell with the
     * grid's click handling.
     */
    private static View row(Dashboard d, int position) {
        return ((GridView) d.findViewById(R.id.gridview)).getChildAt(position);
    }

    /**
     * The assertion inside fails fast if the tap started any screen other than CategoryActivity.
     */
    private static String opened(Dashboard d) {
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("Cat_Id");
    }

    @Test
    public void openShopListsCategoriesAndTapOpensCategory() {
        Dashboard d = open("1");
        assertEquals("FREE FIRE", ((TextView) row(d, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("BGMI", ((TextView) row(d, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.shop_on_status_id).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.shop_off_status_id).getVisibility());
        row(d, 1).performClick();
        // The second cell, "BGMI", passes Cat_Id "2"; the first cell passes "1" in the
        // verified-shop test.
        assertEquals("2", opened(d));
    }

    @Test
    public void closedShopShowsBannerAndPopupInsteadOfCategory() throws IOException {
        // shop_status "0" swaps the banners and makes a tap show the closed popup; its message is
        // read from the decor view of the dialog found by btn_cancel.
        shopSettings("shop_status", "0");
        Dashboard d = open("1");
        assertEquals(View.GONE, d.findViewById(R.id.shop_on_status_id).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.shop_off_status_id).getVisibility());
        row(d, 0).performClick();
        assertEquals("Shop is closed now. Please come back later.", text(shown(R.id.btn_cancel).getWindow().getDecorView(), R.id.msg));
        assertNull(nextStarted());
    }

    @Test
    public void verifiedOnlyShopAdmitsOnlyVerifiedUser() throws IOException {
        shopSettings("shop_status", "2");
        // With shop_status "2", plain user "1" gets the closed popup and nothing starts.
        Dashboard plain = open("1");
        row(plain, 0).performClick();
        assertEquals("Shop is closed now. Please come back later.", text(shown(R.id.btn_cancel).getWindow().getDecorView(), R.id.msg));
        assertNull(nextStarted());
        // Verified user "4" passes the same check and opens category "1".
        Dashboard verified = open("4");
        row(verified, 0).performClick();
        assertEquals("1", opened(verified));
    }
}
