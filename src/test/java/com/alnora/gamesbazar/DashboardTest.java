/*
 * Exercises Dashboard for users "1", "3" and "4": the assertions treat "3" as banned and "4" as
 * verified. shopSettings changes the shop, wallet, popup and other flags before the dashboard
 * opens, and the shop label, wallet icon, notice popup and WhatsApp link follow them. Some tests
 * act inside beforeReplies to check the defaults in force before settings arrive, and to check
 * that replies landing after the user leaves show nothing. Drawer items are fired through the
 * NavigationView menu, and each item tested finishes the dashboard after starting its screen.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnora.gamesbazar.activity.AboutAActivity;
import com.alnora.gamesbazar.activity.HistoryActivity;
import com.alnora.gamesbazar.activity.OTPLoginActivity;
import com.alnora.gamesbazar.activity.PrivacyPolicyActivity;
import com.alnora.gamesbazar.fragment.ProfileFragment;
import com.alnora.gamesbazar.fragment.YourCurrentAmutInWalletActivity;
import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class DashboardTest extends AppTestBase {

    /** Signs in, opens the dashboard and lets every server answer arrive, one call at a time in the order asked. */
    private Dashboard open(String user) {
        signIn(user);
        ((OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher().setMaxRequestsPerHost(1);
        Dashboard dashboard = start(Dashboard.class);
        // settle() runs after start, so assertions see the screen after the replies rather than
        // its state at creation.
        settle();
        return dashboard;
    }

    private static void pick(Dashboard d, int item) {
        ((NavigationView) d.findViewById(R.id.navigation_id)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void showsWalletOpenShopAndFirstEvent() {
        Dashboard d = open("1");
        // With the default settings: wallet "₹ 500", shop open, the first event in the marquee,
        // and no notice popup, because popup_status is not "1".
        assertEquals("₹ 500", text(d, R.id.tv_mrp_id));
        assertEquals("Shop : Open", text(d, R.id.shop_status_id));
        assertEquals("Extra 10% diamonds on every Diamond Topup this week.", text(d, R.id.marqueeText));
        assertNull(shown(R.id.msg));
    }

    @Test
    public void shopLabelForClosedAndVerifiedOnlyShop() throws IOException {
        // shop_status "0" gives "Shop : Close".
        shopSettings("shop_status", "0");
        assertEquals("Shop : Close", text(open("1"), R.id.shop_status_id));
        // shop_status "2" shows the default label to plain user "1", but "Shop : Open" to verified
        // user "4".
        shopSettings("shop_status", "2");
        assertEquals(context.getString(R.string.shop_status_default), text(open("1"), R.id.shop_status_id));
        assertEquals("Shop : Open", text(open("4"), R.id.shop_status_id));
    }

    @Test
    public void walletIconOpensWalletOrClosedPopup() throws IOException {
        // With the default wallet status the icon opens the wallet screen.
        open("1").findViewById(R.id.img_wallet_icon).performClick();
        assertEquals(YourCurrentAmutInWalletActivity.class.getName(), nextStarted());

        // wallet_status "0" shows a closed popup instead, which img_close_popup dismisses.
        shopSettings("wallet_status", "0");
        open("1").findViewById(R.id.img_wallet_icon).performClick();
        Dialog closed = shown(R.id.msg);
        assertEquals("Wallet is closed now.", ((TextView) closed.findViewById(R.id.msg)).getText().toString());
        assertNull(nextStarted());
        closed.findViewById(R.id.img_close_popup).performClick();
        assertFalse(closed.isShowing());
    }

    @Test
    public void walletStatus2OpensWalletOnlyForVerifiedUser() throws IOException {
        // wallet_status "2" blocks plain user "1" with the popup and lets verified user "4"
        // through.
        shopSettings("wallet_status", "2");
        open("1").findViewById(R.id.img_wallet_icon).performClick();
        assertNotNull(shown(R.id.msg));
        assertNull(nextStarted());
        open("4").findViewById(R.id.img_wallet_icon).performClick();
        assertEquals(YourCurrentAmutInWalletActivity.class.getName(), nextStarted());
    }

    @Test
    public void noticePopupShowsServerText() throws IOException {
        shopSettings("popup_status", "1");
        open("1");
        assertEquals("Welcome to Games Bazar! Top up your favourite games at the best prices.",
                ((TextView) shown(R.id.msg).findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void noticeIsNotShownOnceDashboardIsLeft() throws Exception {
        shopSettings("popup_status", "1");
        signIn("1");
        // History is picked before any reply arrives, so the dashboard is already finishing when
        // the popup_status "1" reply lands; settle() then proves the notice is dropped.
        beforeReplies(() -> pick(start(Dashboard.class), R.id.history_menu));
        settle();
        assertNull(shown(R.id.msg));
    }

    @Test
    public void walletAndWhatsAppTappedBeforeSettingsArrive() throws Exception {
        // WhatsApp is registered as installed, so the chat button's outcome depends only on
        // whether settings have arrived.
        PackageInfo whatsappApp = new PackageInfo();
        whatsappApp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsappApp);
        signIn("1");
        Dashboard[] d = new Dashboard[1];
        // Before replies, the wallet icon already opens the wallet, while WhatsApp chat has no
        // number yet and shows the connection toast.
        beforeReplies(() -> {
            d[0] = start(Dashboard.class);
            d[0].findViewById(R.id.img_wallet_icon).performClick();
            assertEquals(YourCurrentAmutInWalletActivity.class.getName(), nextStarted());
            d[0].findViewById(R.id.whatsapp_chat).performClick();
            assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        });
        // After settle the chat button opens a wa.me link built from the number in settings.
        settle();
        d[0].findViewById(R.id.whatsapp_chat).performClick();
        assertEquals("https://wa.me/919000000001", shadowOf(d[0]).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannedUserGoesToBannedScreen() {
        // Banned user "3" gets a toast, goes to BannedActivity, and the dashboard finishes.
        Dashboard d = open("3");
        assertEquals("Account Banned!", ShadowToast.getTextOfLatestToast());
        assertEquals(BannedActivity.class.getName(), nextStarted());
        assertTrue(d.isFinishing());
    }

    @Test
    public void helpButtonTogglesWhatsApp() {
        // No settle is needed, because the help button toggles WhatsApp visibility locally: first
        // VISIBLE, then GONE.
        signIn("1");
        Dashboard d = start(Dashboard.class);
        View whatsapp = d.findViewById(R.id.whatsapp_chat);
        d.findViewById(R.id.help_id).performClick();
        assertEquals(View.VISIBLE, whatsapp.getVisibility());
        d.findViewById(R.id.help_id).performClick();
        assertEquals(View.GONE, whatsapp.getVisibility());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        signIn("1");
        int[] items = {R.id.history_menu, R.id.transaction_menu, R.id.privacy_menu, R.id.about_menu};
        Class<?>[] screens = {HistoryActivity.class, TransactionHistory.class, PrivacyPolicyActivity.class, AboutAActivity.class};
        for (int i = 0; i < items.length; i++) {
            // A fresh dashboard is started for each item, because each pick finishes the dashboard
            // it runs on.
            Dashboard d = start(Dashboard.class);
            pick(d, items[i]);
            assertEquals(screens[i].getName(), nextStarted());
            assertTrue(d.isFinishing());
        }
    }

    @Test
    public void signOutClearsSessionAndOpensLogin() {
        signIn("1");
        SharedpreferenceUtility prefs = SharedpreferenceUtility.getInstance(context);
        // SIGN_NAME is seeded so the test can see sign-out clear it to "" along with USER_ID.
        prefs.putString("SIGN_NAME", "Test User");
        Dashboard d = start(Dashboard.class);
        pick(d, R.id.signout_menu);
        assertEquals("", prefs.getString("USER_ID"));
        assertEquals("", prefs.getString("SIGN_NAME"));
        assertEquals(OTPLoginActivity.class.getName(), nextStarted());
        assertTrue(d.isFinishing());
    }

    @Test
    public void bottomBarShowsProfileAndOpensHistory() {
        signIn("1");
        Dashboard d = start(Dashboard.class);
        View bar = d.findViewById(R.id.nav_id);
        bar.findViewById(R.id.profile).performClick();
        // The fragment transaction is applied on the main looper, so idling it is needed before
        // looking the fragment up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.frameContainer_id) instanceof ProfileFragment);
        // Showing the profile also hides slider_card.
        assertEquals(View.GONE, d.findViewById(R.id.slider_card).getVisibility());
        // The event tab starts HistoryActivity instead of swapping a fragment.
        bar.findViewById(R.id.event).performClick();
        assertEquals(HistoryActivity.class.getName(), nextStarted());
    }
}
