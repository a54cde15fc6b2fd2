/*
 * Tests the password login screen against a registered passenger. The right password must start
 * the main screen and save phone, password and name under the login preferences. A wrong one must
 * toast the server's message and start nothing. Saved values must appear in the fields when the
 * screen is created.
 */
package com.alsavex.passengerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alsavex.passengerservice.MainActivity;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.ServerTestBase;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiuberLoginActivityTest extends ServerTestBase {

    @Test
    public void rightPasswordOpensMainAndSavesLogin() throws Exception {
        registerAndLogin("13800000001", "secret1");
        DiuberLoginActivity login = Robolectric.buildActivity(DiuberLoginActivity.class).setup().get();
        login.etDiuberLoginPhone.setText("13800000001");
        login.etDiuberLoginPassword.setText("secret1");
        login.findViewById(R.id.btn_diuber_login).performClick();

        // Finishing signals that the login reply was handled, since the request runs on OkHttp's
        // threads.
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", SPUtils.getInstance("login").getString("telephone"));
        assertEquals("secret1", SPUtils.getInstance("login").getString("password"));
        // The name is the one the backend returns for this number, saved alongside the
        // credentials.
        assertEquals("乘客0001", SPUtils.getInstance("login").getString("name"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        registerAndLogin("13800000002", "secret2");
        DiuberLoginActivity login = Robolectric.buildActivity(DiuberLoginActivity.class).setup().get();
        login.etDiuberLoginPhone.setText("13800000002");
        login.etDiuberLoginPassword.setText("wrong");
        login.findViewById(R.id.btn_diuber_login).performClick();

        waitUntil(() -> latestToast() != null);
        assertEquals("手机号或密码错误", latestToast());
        assertFalse(login.isFinishing());
        // Null from getNextStartedActivity means no screen was started after the refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedPhoneAndPasswordArePrefilled() {
        // No backend call is needed: the screen fills its fields from these stored values during
        // setup.
        SPUtils.getInstance("login").put("telephone", "13800000003");
        SPUtils.getInstance("login").put("password", "secret3");
        DiuberLoginActivity login = Robolectric.buildActivity(DiuberLoginActivity.class).setup().get();
        assertEquals("13800000003", login.etDiuberLoginPhone.getText().toString());
        assertEquals("secret3", login.etDiuberLoginPassword.getText().toString());
    }
}
