package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alnora.gamesbazar.activity.CategoryActivity;
import com.alnora.gamesbazar.rest.RetrofitClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class HomeFragmentTest extends AppTestBase {

    /** Signs in, opens the dashboard and lets every server answer arrive. */
    private Dashboard open(String user) {
        signIn(user);
        Dashboard dashboard = start(Dashboard.class);
        Dispatcher calls = ((OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher();
        do {
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
        return dashboard;
    }

    private static View row(Dashboard d, int position) {
        return ((GridView) d.findViewById(R.id.gridview)).getChildAt(position);
    }

    private static String shopPopupText() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_cancel) != null) {
                return ((TextView) dialog.findViewById(R.id.msg)).getText().toString();
            }
        }
        return null;
    }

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
        assertEquals("2", opened(d));
    }

    @Test
    public void closedShopShowsBannerAndPopupInsteadOfCategory() throws IOException {
        shopSettings("shop_status", "0");
        Dashboard d = open("1");
        assertEquals(View.GONE, d.findViewById(R.id.shop_on_status_id).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.shop_off_status_id).getVisibility());
        row(d, 0).performClick();
        assertEquals("Shop is closed now. Please come back later.", shopPopupText());
        assertNull(nextStarted());
    }

    @Test
    public void verifiedOnlyShopAdmitsOnlyVerifiedUser() throws IOException {
        shopSettings("shop_status", "2");
        Dashboard plain = open("1");
        row(plain, 0).performClick();
        assertEquals("Shop is closed now. Please come back later.", shopPopupText());
        assertNull(nextStarted());
        Dashboard verified = open("4");
        row(verified, 0).performClick();
        assertEquals("1", opened(verified));
    }
}
