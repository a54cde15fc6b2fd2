/*
 * Drives the main screen as a logged-in passenger with a known device location. It checks the two
 * tab labels and that selecting each tab leaves only its fragment visible. It also checks that the
 * header's right image starts the message list and that back keeps the screen open. shown finds
 * the single visible fragment the activity's fragment manager holds.
 */
package com.alsavex.passengerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alsavex.passengerservice.activity.MyMessageActivity;
import com.alsavex.passengerservice.fragment.NetworkCarFragment;
import com.alsavex.passengerservice.fragment.TaxiPageFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    @Test
    public void tabsSwitchFragmentsHeaderOpensMessagesBackStaysOnScreen() throws Exception {
        // Registering through the app's own HTTP client means requests the screen makes carry that
        // session.
        registerAndLogin("13900000021", "pw");
        setDeviceLocation(34.8485, 104.4716);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        assertEquals("网约车", tabs.getTabAt(0).getText());
        assertEquals("出租车", tabs.getTabAt(1).getText());
        assertTrue(shown(main) instanceof NetworkCarFragment);

        tabs.getTabAt(1).select();
        // Idling lets the work the tab selection posted to the main looper finish before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof TaxiPageFragment);
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof NetworkCarFragment);

        main.findViewById(R.id.head_right_image).performClick();
        assertEquals(MyMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 返回键先交给显示中的碎片，碎片已处理，界面留下
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    /** The one added fragment that is not hidden. */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // A second non-hidden fragment fails the test here, so the helper also proves only
                // one is visible. If every fragment is hidden it returns null, and the instanceof
                // checks fail.
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
