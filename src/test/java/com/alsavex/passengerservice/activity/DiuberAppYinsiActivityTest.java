/*
 * Follows the login screen's privacy link into the privacy policy screen. It checks the header
 * title and the start of the policy text, and that tapping the left header image closes the
 * screen.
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
public class DiuberAppYinsiActivityTest extends ServerTestBase {

    @Test
    public void loginLinkShowsPrivacyPolicyAndBackCloses() {
        DiuberLoginActivity login = Robolectric.buildActivity(DiuberLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_diuber_login_yinsi).performClick();
        // Passing the intent the login screen started runs the policy screen exactly as the link
        // launched it.
        DiuberAppYinsiActivity yinsi = Robolectric.buildActivity(DiuberAppYinsiActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        assertEquals("隐私政策", yinsi.headGeneralTitle.getText().toString());
        assertTrue(yinsi.textview.getText().toString().startsWith("本应用非常重视用户隐私政策"));
        yinsi.findViewById(R.id.head_left_image).performClick();
        assertTrue(yinsi.isFinishing());
    }
}
