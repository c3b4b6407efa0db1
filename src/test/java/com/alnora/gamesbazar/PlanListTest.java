/*
 * Tests the plan list for category 21. A signed-in user opens PlanFragment, and the list loads
 * into a RecyclerView. The tests check the rows, the extras handed to OrderFormActivity and the
 * stock-out button. openPlans fills activity and list before each test, once the first row is
 * drawn.
 */
package com.alnora.gamesbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.alnora.gamesbazar.activity.OrderFormActivity;
import com.alnora.gamesbazar.fragment.PlanFragment;

import org.junit.Before;
import org.junit.Test;

public class PlanListTest extends AppTestBase {
    private PlanFragment activity;
    private RecyclerView list;

    @Before
    public void openPlans() {
        signIn("1");
        activity = start(PlanFragment.class, new Intent(context, PlanFragment.class).putExtra("Cat_Id", "21"));
        list = activity.findViewById(R.id.plan_list_recycler_id);
        waitFor(() -> list.getChildCount() > 0);
    }

    /**
     * A RecyclerView makes holders only for positions on screen. The row is scrolled into view and
     * a layout pass runs before its holder is read; otherwise findViewHolderForAdapterPosition can
     * return null.
     */
    private View row(int position) {
        list.scrollToPosition(position);
        advance(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void orderOnPlanOpensOrderFormWithThePlan() {
        assertEquals(4, list.getAdapter().getItemCount());
        View first = row(0);
        assertEquals("100 Diamonds", text(first, R.id.tv_plan_name_txt));
        assertEquals("₹ 80", text(first, R.id.tv_plan_normal));
        first.findViewById(R.id.order_button_id).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderFormActivity.class.getName(), form.getComponent().getClassName());
        // The form gets the plan id, the category id given at start, the plan name, and the bare
        // price without the rupee prefix shown in the row.
        assertEquals("101", form.getStringExtra("Plan_Id"));
        assertEquals("21", form.getStringExtra("cat_id"));
        assertEquals("100 Diamonds", form.getStringExtra("pname"));
        assertEquals("80", form.getStringExtra("price"));
    }

    @Test
    public void outOfStockPlanShowsDisabledStockOutButton() {
        View soldOut = row(3);
        assertEquals("1080 Diamonds", text(soldOut, R.id.tv_plan_name_txt));
        Button order = soldOut.findViewById(R.id.order_button_id);
        assertEquals("STOCK OUT", order.getText().toString());
        assertFalse(order.isEnabled());
        assertTrue(row(0).findViewById(R.id.order_button_id).isEnabled());
    }

    @Test
    public void recycledStockOutRowTakesOrdersAgain() {
        // Binding one holder to the stock-out row and then to an in-stock row mimics recycling.
        // The adapter must reset both the text and the enabled state, or row 0 would keep STOCK
        // OUT and a disabled button.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 3);
        adapter.onBindViewHolder(holder, 0);
        Button order = holder.itemView.findViewById(R.id.order_button_id);
        assertEquals("Order", order.getText().toString());
        assertTrue(order.isEnabled());
    }
}
