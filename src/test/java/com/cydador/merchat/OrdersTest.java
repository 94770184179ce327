/*
 * Robolectric tests for the wash-order screens. OrderWashCar is reached from grid cell 5 and has
 * three tabs: the paged list, a day schedule in an expandable list, and cancelled orders.
 * OrderDtail is opened directly with an "id" extra, as a push or a list tap would. Tests accept,
 * reject and collect, then check both the screen and the order's "state" in the fake server's
 * JSON. openOrders() and detail() need storeLogin to have run first. Each returns only after its
 * data has shown.
 */
package com.cydador.merchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydador.AppTest;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Wash orders. */
public class OrdersTest extends AppTest {

    /**
     * Assumes a login is already stored, waits for the shop name, then taps cell 5 and returns the
     * started OrderWashCar.
     */
    private OrderWashCar openOrders() {
        MainActivity main = launchMain();
        await(() -> "洁净洗车行".equals(text(main, R.id.shop_name)));
        tapItem((GridView) main.findViewById(R.id.shop_funcion), 5);
        return next();
    }

    /**
     * Waits until the phone field has text, which is the sign that the order's detail arrived.
     */
    private OrderDtail detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDtail.class).putExtra("id", id);
        OrderDtail detail = Robolectric.buildActivity(OrderDtail.class, intent).setup().get();
        await(() -> text(detail, R.id.orderinfo_phone).length() > 0);
        return detail;
    }

    /**
     * Sums the children over all groups; for example, 19 groups holding 3 slots between them give
     * 3.
     */
    private static int children(ExpandableListAdapter adapter) {
        int n = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) n += adapter.getChildrenCount(g);
        return n;
    }

    @Test
    public void orderListPagesAndOpensTheTappedOrder() throws Exception {
        storeLogin("13800000001");
        // Order 4's head image points at the apk file, so the rebound row checked below must show
        // no drawable.
        server.byNumber("13800000001").getJSONArray("orders").getJSONObject(4).put("headimg", server.baseUrl + "files/app.apk");
        OrderWashCar orders = openOrders();
        PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.lv);
        await(() -> rows(list) == 10);
        assertEquals("张伟", text(orders, R.id.order_name));
        assertEquals("未确认", text(orders, R.id.order_state));
        assertNull(((ImageView) rebind(list, 2, 0).findViewById(R.id.order_headimage)).getDrawable());
        // true loads the next page (10 to 13 rows); false reloads the first page (back to 10).
        pull(list, true);
        await(() -> rows(list) == 13);
        pull(list, false);
        await(() -> rows(list) == 10);
        tapItem(list.getRefreshableView(), 2);
        // Peeked, not taken, so that next() can still build the detail from this intent and the
        // same intent can be replayed as the result.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("2", open.getStringExtra("id"));
        OrderDtail detail = next();
        await(() -> text(detail, R.id.orderinfo_phone).length() > 0);
        click(detail, R.id.orderinfo_Y);
        await(detail::isFinishing);
        // The test hands RESULT_OK back to the list itself. The list then drops the accepted
        // order, leaving 9 rows.
        shadowOf(orders).receiveResult(open, Activity.RESULT_OK, null);
        idle();
        assertEquals(9, rows(list));
    }

    @Test
    public void dayScheduleShowsTodaysSlotsDoesNotRepeatThemAndStepsBackFromTheLastDay() {
        storeLogin("13800000001");
        OrderWashCar orders = openOrders();
        ((RadioButton) ((RadioGroup) orders.findViewById(R.id.order_rg)).getChildAt(1)).setChecked(true);
        idle();
        PullToRefreshExpandableListView pull = (PullToRefreshExpandableListView) orders.findViewById(R.id.ordersucess_lv);
        ExpandableListView list = pull.getRefreshableView();
        await(() -> list.getExpandableListAdapter() != null && children(list.getExpandableListAdapter()) == 3);
        assertEquals(19, list.getExpandableListAdapter().getGroupCount());
        // Pulling false steps to the previous day (1 slot). Pulling true returns to today with
        // still 19 groups, so the groups are not appended twice.
        pull(pull, false);
        await(() -> children(list.getExpandableListAdapter()) == 1);
        pull(pull, true);
        await(() -> children(list.getExpandableListAdapter()) == 3);
        assertEquals(19, list.getExpandableListAdapter().getGroupCount());
        TextView time = (TextView) orders.findViewById(R.id.time);
        // Each further pull true moves the date label one day ahead; day 1, 2 and 3 are checked
        // against date(day).
        for (int day = 1; day <= 3; day++) {
            pull(pull, true);
            String date = date(day);
            await(() -> date.equals(time.getText().toString()));
        }
        // Past day 3 the pull only toasts that this is the last page. A pull false from there
        // steps back to day 2.
        pull(pull, true);
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        pull(pull, false);
        await(() -> date(2).equals(time.getText().toString()));
    }

    /**
     * Today plus offset days in the device's default calendar, formatted yyyy-MM-dd to match the
     * label; offset 2 gives the date two days ahead.
     */
    private static String date(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    @Test
    public void cancelledTabListsCancelledOrders() {
        storeLogin("13800000001");
        OrderWashCar orders = openOrders();
        ((RadioButton) ((RadioGroup) orders.findViewById(R.id.order_rg)).getChildAt(2)).setChecked(true);
        idle();
        // Tab 2 shows the cancelled orders, 2 rows in this data. The page may not exist yet, so
        // the await retries while visibleList returns null.
        await(() -> visibleList(orders) != null && rows(visibleList(orders)) == 2);
        assertEquals("已取消", text(visibleList(orders), R.id.order_state));
    }

    /**
     * Returns the list in the first visible child of order_fl that holds R.id.lv, or null if no
     * such page is visible.
     */
    private static PullToRefreshListView visibleList(OrderWashCar orders) {
        ViewGroup frame = (ViewGroup) orders.findViewById(R.id.order_fl);
        for (int i = 0; i < frame.getChildCount(); i++) {
            View page = frame.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE && page.findViewById(R.id.lv) != null) {
                return (PullToRefreshListView) page.findViewById(R.id.lv);
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheOrderByTypeAndState() {
        storeLogin("13800000001");
        launchMain();
        // Order 1 is a home wash and shows the address block. Order 3 is a shop wash: it hides the
        // address and offers collection. Order 4 is cancelled: it shows the cancel marker and no
        // collection.
        OrderDtail home = detail("1");
        assertEquals("上门洗车", text(home, R.id.orderinfo_sevicetype));
        assertEquals("京A 10001", text(home, R.id.orderinfo_carnumber));
        assertEquals(View.VISIBLE, home.findViewById(R.id.orderinfo_ll).getVisibility());
        OrderDtail shop = detail("3");
        assertEquals("门店洗车", text(shop, R.id.orderinfo_sevicetype));
        assertEquals(View.GONE, shop.findViewById(R.id.address).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.orderinfo_shoukuan).getVisibility());
        OrderDtail cancelled = detail("4");
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.orderinfo_cancel).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.orderinfo_shoukuan).getVisibility());
    }

    @Test
    public void acceptAndRejectChangeTheStateAndCloseTheDetail() throws Exception {
        storeLogin("13800000001");
        launchMain();
        OrderDtail accept = detail("1");
        // Accepting finishes the detail with RESULT_OK; opening order 1 again now shows the
        // collect button.
        click(accept, R.id.orderinfo_Y);
        await(accept::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(accept).getResultCode());
        assertEquals(View.VISIBLE, detail("1").findViewById(R.id.orderinfo_shoukuan).getVisibility());
        OrderDtail reject = detail("2");
        // Both reject taps are made while the test holds the server object's lock. Afterwards no
        // dialog is left showing and order index 1 has state "4".
        synchronized (server) {
            click(reject, R.id.orderinfo_N);
            click(reject, R.id.orderinfo_N);
        }
        await(reject::isFinishing);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        assertEquals("4", server.byNumber("13800000001").getJSONArray("orders").getJSONObject(1).getString("state"));
        OrderDtail again = detail("5");
        // The state is changed on the server after the detail loaded, so accepting finds the order
        // changed and shows a toast.
        server.byNumber("13800000001").getJSONArray("orders").getJSONObject(4).put("state", "1");
        click(again, R.id.orderinfo_Y);
        awaitToast("订单状态已改变");
    }

    @Test
    public void collectForAnOrderFillsTheCollectionScreen() {
        storeLogin("13800000001");
        launchMain();
        // This detail is tapped straight after setup, with no await, while the server's lock is
        // held, so the collect tap comes before its load finishes.
        synchronized (server) {
            Intent early = new Intent(RuntimeEnvironment.getApplication(), OrderDtail.class).putExtra("id", "3");
            click(Robolectric.buildActivity(OrderDtail.class, early).setup().get(), R.id.orderinfo_trading);
        }
        // Loaded normally, collection opens filled with the order's phone, the car option and the
        // isgo_n option.
        OrderDtail order = detail("3");
        click(order, R.id.orderinfo_trading);
        CollectionMoneyActivity collect = next();
        assertEquals("13910000003", text(collect, R.id.collectmoney_username));
        assertTrue(((RadioButton) collect.findViewById(R.id.car)).isChecked());
        assertTrue(((RadioButton) collect.findViewById(R.id.isgo_n)).isChecked());
    }
}
