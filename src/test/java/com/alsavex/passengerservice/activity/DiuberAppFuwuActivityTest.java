/*
 * Opens the service agreement through the login screen's link, building the activity from the
 * intent login started. It checks the title and the opening of the agreement text, and that the
 * header's left image finishes the screen.
 */
package com.alsavex.passengerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiuberAppFuwuActivityTest extends ServerTestBase {

    @Test
    public void loginLinkShowsAgreementAndBackCloses() {
        DiuberLoginActivity login = Robolectric.buildActivity(DiuberLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_diuber_login_fuwu).performClick();
        // Building from the started intent, rather than a bare one, gives the screen whatever
        // extras the login link put in it.
        DiuberAppFuwuActivity fuwu = Robolectric.buildActivity(DiuberAppFuwuActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        assertEquals("服务协议", fuwu.headGeneralTitle.getText().toString());
        assertTrue(fuwu.textview.getText().toString().startsWith("一、特别提示\n"));
        fuwu.findViewById(R.id.head_left_image).performClick();
        assertTrue(fuwu.isFinishing());
    }
}
