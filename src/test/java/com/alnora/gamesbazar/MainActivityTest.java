/*
 * Checks where the splash screen routes: to OTPLoginActivity with no saved user, to Dashboard with
 * one, and nowhere while an update is required or the server is down. With app_update "1", version
 * "1.5" continues, while "1.6" shows an update popup that back does not close and that keeps the
 * splash from routing. routeAfterSplash times from the moment the shop status call finishes and
 * asserts both the early and the on-time outcome.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;

import com.alnora.gamesbazar.activity.OTPLoginActivity;
import com.alnora.gamesbazar.rest.RetrofitClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

public class MainActivityTest extends AppTestBase {

    /**
     * Starts the splash, checks nothing opens within 2.9 s of the start, and returns what opens
     * 3 s after the shop status answer.
     */
    private String routeAfterSplash() {
        long begin = SystemClock.uptimeMillis();
        start(MainActivity.class);
        OkHttpClient client = (OkHttpClient) RetrofitClient.getClient().callFactory();
        // The dispatcher reaching zero running calls marks the moment taken as the answer time.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        long answered = SystemClock.uptimeMillis();
        // Math.max keeps the step from going negative if the reply took longer than 2.9 s; for
        // example, with start 0 and answer 400 it advances 2500, to 2900.
        advance(Math.max(0, begin + 2900 - answered));
        assertNull(nextStarted());
        // This lands 100 ms past the 3 s mark; with answer 400 the clock goes to 3500.
        advance(answered + 3100 - SystemClock.uptimeMillis());
        return nextStarted();
    }

    @Test
    public void splashGoesToPhoneLoginAfterThreeSeconds() {
        assertEquals(OTPLoginActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void savedUserGoesToDashboard() {
        signIn("1");
        assertEquals(Dashboard.class.getName(), routeAfterSplash());
    }

    @Test
    public void updateFlagWithThisVersionContinues() throws Exception {
        shopSettings("app_update", "1", "app_version", "1.5");
        assertEquals(OTPLoginActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void otherVersionShowsBlockingUpdatePopup() throws Exception {
        shopSettings("app_update", "1", "app_version", "1.6");
        MainActivity splash = start(MainActivity.class);
        waitFor(() -> shown(R.id.update) != null);
        Dialog popup = shown(R.id.update);
        assertNotNull(popup.findViewById(R.id.exit));
        assertNotNull(popup.findViewById(R.id.how_update));
        // Back is pressed before the final checks, so the later isShowing proves that back did not
        // dismiss the popup.
        popup.onBackPressed();
        popup.findViewById(R.id.update).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The update button opens the settings link with ACTION_VIEW.
        assertEquals("https://example.com/update", view.getDataString());
        // After 4 s nothing has started and the popup is still up, so the splash stays blocked.
        advance(4000);
        assertNull(nextStarted());
        assertTrue(popup.isShowing());
    }

    @Test
    public void stoppedServerToastsAndStays() {
        server.stop();
        start(MainActivity.class);
        // The test waits for the failure toast first, then lets 4 s pass to show that no route is
        // taken.
        waitFor(() -> "Please Check Your Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        advance(4000);
        assertNull(nextStarted());
    }
}
