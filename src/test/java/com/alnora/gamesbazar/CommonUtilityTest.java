/*
 * Checks two static helpers of CommonUtility. showPopupWindow puts the given title and message
 * into a popup anchored on a shown layout, and the cancel button dismisses it. reStart launches
 * MainActivity. The message argument comes before the title.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnora.gamesbazar.common.CommonUtility;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommonUtilityTest extends AppTestBase {

    @Test
    public void popupShowsTitleAndMessageUntilCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        // The layout is set as content first, so the popup has an attached anchor to show against.
        activity.setContentView(layout);
        CommonUtility.showPopupWindow(layout, activity, "Wallet is closed now.", "Notice");
        // The application shadow records the most recent popup shown, which is how the test
        // reaches it.
        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("Notice", ((TextView) content.findViewById(R.id.tv_title_of_popup)).getText().toString());
        assertEquals("Wallet is closed now.", ((TextView) content.findViewById(R.id.tv_message)).getText().toString());
        content.findViewById(R.id.btn_cancel).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void reStartOpensLauncher() {
        CommonUtility.reStart(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
