/*
 * Checks myAdapter's row binding, click reporting and list replacement on a RecyclerView built by
 * hand with a LinearLayoutManager. Rows come from Datum name and image pairs, and the listener
 * receives the tapped position. A listener set on a second adapter must not change what rows of
 * the first adapter report.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.Model.Datum;
import com.alnora.gamesbazar.adpter.myAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterTest extends AppTestBase {
    private RecyclerView list;
    private myAdapter adapter;

    @Before
    public void showRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        adapter = new myAdapter(host, new ArrayList<>(List.of(
                new Datum("Diwali", "https://images.invalid/a.png"), new Datum("Weekend", "https://images.invalid/b.png"))));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Idling the main looper runs the layout pass, so both rows exist as children.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String name(int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.name_id)).getText().toString();
    }

    @Test
    public void rowsShowNamesAndReportTappedPosition() {
        assertEquals(2, list.getChildCount());
        assertEquals("Diwali", name(0));
        assertEquals("Weekend", name(1));
        int[] tapped = {-1};
        // The listener is set after the rows are bound, yet the tap on row 1 still reports 1.
        adapter.setOnItemClickListner((position, view) -> tapped[0] = position);
        list.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);

        // Row 0 then reports 0, not -2, so the first adapter's rows keep using the first adapter's
        // listener.
        new myAdapter(list.getContext(), new ArrayList<>()).setOnItemClickListner((position, view) -> tapped[0] = -2);
        list.getChildAt(0).performClick();
        assertEquals(0, tapped[0]);
    }

    @Test
    public void filteredListReplacesRows() {
        adapter.filteredList(new ArrayList<>(List.of(new Datum("Only", "https://images.invalid/c.png"))));
        // The looper is idled again so the replacement list is laid out before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Only", name(0));
    }
}
