/*
 * Tests the message list that the main screen's header icon opens, against the test server from
 * ServerTestBase. They cover the rows shown newest first, paging on pull-up, reloading the first
 * page on pull-down, the redirect to login without a session, and what a network error does to the
 * list. openFromMain clicks the icon and builds the started screen. pull scrolls to the edge and
 * fakes a finger drag on the refresh layout, and settle advances the clock until that layout has
 * closed again.
 */
package com.alsavex.passengerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavex.passengerservice.MainActivity;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.ServerTestBase;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest extends ServerTestBase {

    @Test
    public void headerIconListsServerMessagesNewestFirst() throws Exception {
        registerAndLogin("13800000081", "pw8");
        // Cancelling the order adds a third message after the welcome and order-placed ones, so
        // three rows show with the cancel on top.
        post("/passenger/Passenger/cancelOrder", "order_id", placeOrder());
        MyMessageActivity screen = openFromMain(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertEquals(3, screen.systemMessageRecycleView.getChildCount());
        assertEquals("订单已取消", text(screen, 0, R.id.item_message_title));
        assertEquals("您从漳县人民政府到武阳镇人民政府的订单已取消", text(screen, 0, R.id.item_message_content));
        // Only the shape of the time is checked: four-digit year, then two-digit fields joined by
        // dashes, a space and colons.
        assertTrue(text(screen, 0, R.id.item_message_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("下单成功", text(screen, 1, R.id.item_message_title));
        assertEquals("欢迎使用", text(screen, 2, R.id.item_message_title));
    }

    @Test
    public void pullUpAppendsNextPageAndPullDownReloadsFirstPage() throws Exception {
        registerAndLogin("13800000082", "pw8");
        // Eleven orders plus the welcome message make 12 messages, more than fit on the first page
        // of 10.
        for (int i = 0; i < 11; i++) {
            placeOrder();
        }
        MyMessageActivity screen = openFromMain(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(10, screen.messageList.size());

        // A negative dy drags upward, which loads more; the remaining two rows arrive, so 10 + 2 =
        // 12, and the oldest is the welcome message.
        pull(screen, -600);
        assertEquals(12, screen.messageList.size());
        assertEquals("欢迎使用", screen.messageList.get(11).getTitle());
        // a new message pushes the server's rows down by one; the offset counts the 12 rows received
        post("/passenger/Passenger/cancelOrder", "order_id", "1");
        pull(screen, -600);
        assertEquals(13, screen.messageList.size());

        // A positive dy pulls down, which replaces the list with the first 10 rows, so the newest
        // cancel message is now on top.
        pull(screen, 600);
        assertEquals(10, screen.messageList.size());
        assertEquals("订单已取消", screen.messageList.get(0).getTitle());
        // After the reload only 10 rows have been received, so loading more fetches server rows 10
        // to 12, giving 13 again.
        pull(screen, -600);
        assertEquals(13, screen.messageList.size());
    }

    @Test
    public void withoutSessionAllScreensCloseAndLoginOpens() {
        // No registerAndLogin here, so the screens open without a session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyMessageActivity screen = openFromMain(main);

        assertTrue(main.isFinishing() && screen.isFinishing());
        assertEquals(DiuberLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", latestToast());
        // The refresh layout must not be left in an opening state after the screen closes.
        assertFalse(screen.smartRefreshLayout.getState().isOpening);
    }

    @Test
    public void networkErrorEmptiesOnRefreshKeepsOnLoadMore() throws Exception {
        registerAndLogin("13800000084", "pw8");
        for (int i = 0; i < 10; i++) {
            placeOrder();
        }
        MyMessageActivity screen = openFromMain(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The first page has already loaded; every request after this fails.
        System.setProperty("passenger.api", "http://127.0.0.1:1");

        // A failed load-more shows the error toast but leaves the ten rows already shown.
        pull(screen, -600);
        assertEquals("网络出错", latestToast());
        assertEquals(10, screen.messageList.size());
        // A failed pull-down refresh leaves the adapter with no items at all.
        pull(screen, 600);
        assertEquals(0, screen.systemMessageRecycleView.getAdapter().getItemCount());
    }

    /**
     * Robolectric only records the intent the click starts, so the message screen is built from
     * that intent, then settle waits for its first load.
     */
    private static MyMessageActivity openFromMain(MainActivity main) {
        main.findViewById(R.id.head_right_image).performClick();
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle(screen);
        return screen;
    }

    /** Scrolls the list to the edge the finger pulls from, drags by dy and waits for the reply. */
    private static void pull(MyMessageActivity screen, int dy) {
        RecyclerView list = screen.systemMessageRecycleView;
        // Load-more only fires at the list's bottom and refresh only at its top, so the list is
        // scrolled to the last row when dragging up and to the first row otherwise; idle applies
        // the scroll.
        list.scrollToPosition(dy < 0 ? list.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        View view = screen.smartRefreshLayout;
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // The drag starts at the layout's centre; ten moves 20 ms apart each add a tenth of dy
        // (for dy -600, 60 px per step up to y - 600), and the finger lifts at 220 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(screen);
    }

    /** Lets the layout open (its listener then asks the server), waits for the reply and the closing animation. */
    private static void settle(MyMessageActivity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The screen finishing also ends the wait, which is what happens without a session.
        waitUntil(() -> !screen.smartRefreshLayout.getState().isOpening || screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(MyMessageActivity screen, int row, int id) {
        // getChildAt indexes laid-out child views, not adapter positions, so row 0 is the top row
        // only while the list is scrolled to its start.
        return ((TextView) screen.systemMessageRecycleView.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Posts a type 8 order between two fixed places and returns its order_id as a string, ready to
     * be sent as a cancelOrder form field.
     */
    private String placeOrder() throws Exception {
        String reply = post("/passenger/Passenger/addOrder", "order_type", "8", "time_type", "1",
                "start_location", "{\"latitude\":\"34.8484\",\"longitude\":\"104.4712\"}",
                "end_location", "{\"latitude\":\"34.8460\",\"longitude\":\"104.4718\"}",
                "start_address", "漳县人民政府", "end_address", "武阳镇人民政府",
                "start_date", "2024-05-01", "start_time", "10:00");
        return String.valueOf(new JSONObject(reply).getJSONObject("data").getInt("order_id"));
    }
}
