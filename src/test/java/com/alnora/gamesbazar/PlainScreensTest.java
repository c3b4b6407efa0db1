package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alnora.gamesbazar.activity.AboutAActivity;
import com.alnora.gamesbazar.activity.PrivacyPolicyActivity;
import com.alnora.gamesbazar.activity.ReferActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PlainScreensTest extends AppTestBase {

    private void assertShows(Activity screen, int text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, context.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
    }

    @Test
    public void eachScreenShowsItsPage() {
        assertShows(start(AboutAActivity.class), R.string.about_text);
        assertShows(start(PrivacyPolicyActivity.class), R.string.privacy_text);
        assertShows(start(ReferActivity.class), R.string.refer_message);
        assertShows(start(BannedActivity.class), R.string.banned_message);
    }

    @Test
    public void backFromAboutAndPrivacyReturnsToDashboard() {
        for (Class<? extends Activity> type : List.of(AboutAActivity.class, PrivacyPolicyActivity.class)) {
            Activity screen = start(type);
            screen.onBackPressed();
            assertEquals(Dashboard.class.getName(), nextStarted());
            assertTrue(screen.isFinishing());
        }
    }
}
