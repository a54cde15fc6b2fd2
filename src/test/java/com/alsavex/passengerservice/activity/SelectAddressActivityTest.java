/*
 * Tests the place search screen. The city label shows 定西市漳县, typing a keyword lists matching
 * places, and a search with no result shows a toast and keeps the earlier list. Tapping a row
 * finishes the screen with result code 10 and returns the place's name, coordinates and address as
 * extras. A second test opens two screens and checks that a search typed into the first fills only
 * the first list.
 */
package com.alsavex.passengerservice.activity;

import static com.alsavex.passengerservice.ServerTestBase.latestToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alsavex.passengerservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectAddressActivityTest {

    @Test
    public void searchListsPlacesInCityAndTapReturnsThePlace() {
        SelectAddressActivity screen = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        assertEquals("定西市漳县", screen.selectAddressCity.getText().toString());
        // Setting the text starts the search; idling the main looper delivers the results to the
        // list.
        screen.searchContentView.setText("医院");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.selectAddressRecycleView.getChildCount());
        assertEquals("漳县人民医院", text(screen, 0, R.id.item_address_name));
        assertEquals("甘肃省定西市漳县武阳镇", text(screen, 0, R.id.item_address_detail));
        assertEquals("漳县中医院", text(screen, 1, R.id.item_address_name));

        // 没有结果：提示，上一次的结果仍在
        screen.searchContentView.setText("机场");
        assertEquals("抱歉，未能找到结果", latestToast());
        assertEquals(2, screen.selectAddressRecycleView.getChildCount());

        // Tapping the first row, 漳县人民医院, sets the result and finishes the screen.
        screen.selectAddressRecycleView.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent result = shadow.getResultIntent();
        assertEquals(10, shadow.getResultCode());
        assertEquals(true, screen.isFinishing());
        assertEquals("漳县人民医院", result.getStringExtra("locName"));
        // Coordinates are compared within 1e-9, since they travel as doubles in the intent.
        assertEquals(34.8466, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(104.4689, result.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("甘肃省定西市漳县武阳镇", result.getStringExtra("address"));
    }

    @Test
    public void anEarlierScreensSearchFillsItsOwnList() {
        SelectAddressActivity first = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        // The second screen is created last, so a search that reported to the latest screen
        // instead of its own would fill the wrong list.
        SelectAddressActivity second = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        first.searchContentView.setText("医院");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, first.selectAddressRecycleView.getChildCount());
        // The adapter's count is used, not the child count, so the second list is shown to be
        // empty even if it was never laid out.
        assertEquals(0, second.selectAddressRecycleView.getAdapter().getItemCount());
    }

    private static String text(SelectAddressActivity screen, int row, int id) {
        return ((TextView) screen.selectAddressRecycleView.getChildAt(row).findViewById(id)).getText().toString();
    }
}
