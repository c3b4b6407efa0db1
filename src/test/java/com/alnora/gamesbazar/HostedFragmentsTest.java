/*
 * Hosts fragments in a bare FragmentActivity, away from Dashboard, to check their lists, sharing
 * and back handling, and that replies arriving after removal have no effect. leaveBeforeReplies
 * adds and removes each fragment, and then settle() lets their replies arrive. With the server
 * stopped no toast may appear, and with it running WALLET_AMOUNT must stay empty.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.fragment.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HostedFragmentsTest extends AppTestBase {

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_name_of_event)).getText().toString();
    }

    @Test
    public void eventFragmentListsEventsAndShareNeedsWhatsApp() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EventFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView_id);
        // Two events are expected, in the order shown.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Diwali Dhamaka", name(list, 0));
        assertEquals("BGMI Weekend", name(list, 1));

        // checkActivities(true) makes startActivity fail when nothing can handle the intent, so
        // the share tap reaches the not-installed path and its toast.
        shadowOf((Application) context).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.image_share).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    /** Adds each fragment to a host and removes it again before its calls are answered. */
    private void leaveBeforeReplies(Fragment... fragments) throws Exception {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        beforeReplies(() -> {
            for (Fragment fragment : fragments) {
                // Each fragment is added and removed before the next, so all of their requests are
                // pending once replies are let through.
                manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
                manager.beginTransaction().remove(fragment).commitNow();
            }
        });
        settle();
    }

    @Test
    public void failuresAfterLeavingShowNothing() throws Exception {
        server.stop();
        leaveBeforeReplies(new CategoryFragment(), new EventFragment(), new HomeFragment(), new ProfileFragment());
        // A null latest toast proves that no failure callback from any of the four fragments
        // showed one.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void repliesAfterLeavingAreDropped() throws Exception {
        signIn("1");
        leaveBeforeReplies(new HomeFragment(), new ProfileFragment());
        // WALLET_AMOUNT stays "" because the replies came after the fragments were removed.
        assertEquals("", saved("WALLET_AMOUNT"));
    }

    @Test
    public void categoryFragmentListsCategoriesAndBackPopsIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        // addToBackStack needs commit rather than commitNow, which rejects back-stack
        // transactions; the looper idle then applies it.
        fragments.beginTransaction().add(android.R.id.content, new CategoryFragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = host.findViewById(R.id.gridview);
        waitFor(() -> grid.getChildCount() > 0);
        // This fragment's grid holds six categories, led by "DIAMOND TOPUP".
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("DIAMOND TOPUP", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        host.findViewById(R.id.back_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back icon pops the entry, so the back stack is empty and the container holds no
        // fragment.
        assertEquals(0, fragments.getBackStackEntryCount());
        assertNull(fragments.findFragmentById(android.R.id.content));
    }
}
