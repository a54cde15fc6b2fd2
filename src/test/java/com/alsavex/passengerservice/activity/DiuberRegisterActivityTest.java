/*
 * Tests the registration screen reached from login. Sending a code must toast, disable the button
 * and count down. Registering with the issued code must start the main screen and finish both
 * screens. Empty fields are reported in phone, code, password order without any request. Refusals
 * and network errors show their own messages. toastAfterClick is shared with the password reset
 * test.
 */
package com.alsavex.passengerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.alsavex.passengerservice.MainActivity;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiuberRegisterActivityTest extends ServerTestBase {

    /** Clicks the view and returns the next toast. */
    static String toastAfterClick(View view) {
        // Resetting first makes the wait below see only a toast raised by this click, not one left
        // over from an earlier step.
        ShadowToast.reset();
        view.performClick();
        // The wait covers toasts shown only when a reply arrives on OkHttp's threads, as well as
        // immediate validation toasts.
        waitUntil(() -> latestToast() != null);
        return latestToast();
    }

    @Test
    public void sendCodeCountsDownThenRegisterOpensMain() {
        DiuberLoginActivity login = Robolectric.buildActivity(DiuberLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_diuber_login_register).performClick();
        DiuberRegisterActivity register = Robolectric.buildActivity(DiuberRegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        register.diuberRegisterPhoneText.setText("13800000021");
        Button send = register.diuberRegisterVerificationBtn;

        assertEquals("验证码已发送", toastAfterClick(send));
        assertFalse(send.isEnabled());
        // The label going from 59 to 58 shows the countdown began and advances.
        waitUntil(() -> send.getText().toString().equals("59"));
        waitUntil(() -> send.getText().toString().equals("58"));

        register.diuberRegisterVerificationCode.setText(backend.lastSmsCode("13800000021"));
        register.diuberRegisterPasswordText.setText("secret");
        assertEquals("注册成功", toastAfterClick(register.btnDiuberRegister));
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
        // Registering also finishes the login screen that opened this one.
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAreToldAndNothingIsSent() throws Exception {
        DiuberRegisterActivity register = Robolectric.buildActivity(DiuberRegisterActivity.class).setup().get();
        assertEquals("手机号必须填写", toastAfterClick(register.btnDiuberRegister));
        register.diuberRegisterPhoneText.setText("13800000022");
        assertEquals("验证码必须填写", toastAfterClick(register.btnDiuberRegister));
        register.diuberRegisterVerificationCode.setText("000000");
        assertEquals("密码必须填写", toastAfterClick(register.btnDiuberRegister));

        Thread.sleep(300); // a request sent would have its refusal shown by now
        assertEquals("密码必须填写", latestToast());
    }

    @Test
    public void refusalsAndNetworkErrorsShowTheirMessage() throws Exception {
        registerAndLogin("13800000023", "secret");
        DiuberRegisterActivity register = Robolectric.buildActivity(DiuberRegisterActivity.class).setup().get();
        register.diuberRegisterPhoneText.setText("13800000023");
        // The number was registered above, so the send is refused and the button stays enabled for
        // another try.
        assertEquals("该手机号已注册", toastAfterClick(register.diuberRegisterVerificationBtn));
        assertTrue(register.diuberRegisterVerificationBtn.isEnabled());

        register.diuberRegisterPhoneText.setText("13800000024");
        register.diuberRegisterVerificationCode.setText("000000");
        register.diuberRegisterPasswordText.setText("secret");
        assertEquals("验证码错误", toastAfterClick(register.btnDiuberRegister));

        // With the base URL pointing at an unreachable loopback port, both buttons show the
        // network error and the screen stays open.
        System.setProperty("passenger.api", "http://127.0.0.1:1");
        assertEquals("网络出错", toastAfterClick(register.diuberRegisterVerificationBtn));
        assertEquals("网络出错", toastAfterClick(register.btnDiuberRegister));
        assertFalse(register.isFinishing());
    }
}
