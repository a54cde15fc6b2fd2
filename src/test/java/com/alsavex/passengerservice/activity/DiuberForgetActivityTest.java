/*
 * Tests the password reset screen reached from login. A reset with the issued SMS code must toast
 * success, start the main screen, finish both screens and change which password the backend
 * accepts. Empty fields must be reported one at a time, in phone, code, new password order. Server
 * refusals and an unreachable server must each show their message without leaving. toastAfterClick
 * comes from the register test.
 */
package com.alsavex.passengerservice.activity;

import static com.alsavex.passengerservice.activity.DiuberRegisterActivityTest.toastAfterClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.alsavex.passengerservice.MainActivity;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiuberForgetActivityTest extends ServerTestBase {

    @Test
    public void newPasswordIsSetAndOnlyItLogsIn() throws Exception {
        registerAndLogin("13800000031", "old");
        DiuberLoginActivity login = Robolectric.buildActivity(DiuberLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_diuber_login_forget).performClick();
        DiuberForgetActivity forget = Robolectric.buildActivity(DiuberForgetActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        forget.diuberRegisterPhoneText.setText("13800000031");
        // The send-code button is kept in a local so the countdown lambdas below can read its
        // label.
        Button send = forget.diuberRegisterVerificationBtn;

        assertEquals("验证码已发送", toastAfterClick(send));
        assertFalse(send.isEnabled());
        // Seeing 59 and then 58 shows the countdown started and ticks. Each waitUntil gives up
        // after 500 rounds of idling and 10 ms sleeps.
        waitUntil(() -> send.getText().toString().equals("59"));
        waitUntil(() -> send.getText().toString().equals("58"));

        // The code typed in is the one the backend last issued for this number.
        forget.diuberRegisterVerificationCode.setText(backend.lastSmsCode("13800000031"));
        forget.diuberRegisterPasswordText.setText("new");
        assertEquals("密码修改成功", toastAfterClick(forget.btnDiuberRegister));
        assertEquals(MainActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        assertTrue(forget.isFinishing());
        assertTrue(login.isFinishing());
        // Logging in with the old password now returns code 0 and the new one returns code 1, so
        // the reset reached the backend.
        assertTrue(post("/passenger/login/login", "telephone", "13800000031", "password", "old").contains("\"code\":0"));
        assertTrue(post("/passenger/login/login", "telephone", "13800000031", "password", "new").contains("\"code\":1"));
    }

    @Test
    public void emptyFieldsAreToldAndNothingIsSent() throws Exception {
        DiuberForgetActivity forget = Robolectric.buildActivity(DiuberForgetActivity.class).setup().get();
        assertEquals("手机号必须填写", toastAfterClick(forget.btnDiuberRegister));
        forget.diuberRegisterPhoneText.setText("13800000032");
        assertEquals("验证码必须填写", toastAfterClick(forget.btnDiuberRegister));
        forget.diuberRegisterVerificationCode.setText("000000");
        assertEquals("新的密码必须填写", toastAfterClick(forget.btnDiuberRegister));

        Thread.sleep(300); // a request sent would have its refusal shown by now
        assertEquals("新的密码必须填写", latestToast());
    }

    @Test
    public void refusalsAndNetworkErrorsShowTheirMessage() throws Exception {
        registerAndLogin("13800000033", "old");
        DiuberForgetActivity forget = Robolectric.buildActivity(DiuberForgetActivity.class).setup().get();
        forget.diuberRegisterPhoneText.setText("13800000034");
        // An unregistered number is refused without starting a countdown, so the button stays
        // enabled.
        assertEquals("该手机号未注册", toastAfterClick(forget.diuberRegisterVerificationBtn));
        assertTrue(forget.diuberRegisterVerificationBtn.isEnabled());

        forget.diuberRegisterPhoneText.setText("13800000033");
        forget.diuberRegisterVerificationCode.setText("000000");
        forget.diuberRegisterPasswordText.setText("new");
        assertEquals("验证码错误", toastAfterClick(forget.btnDiuberRegister));

        // Port 1 on the loopback address is unreachable, so both requests fail with the network
        // message. The After method clears this property again.
        System.setProperty("passenger.api", "http://127.0.0.1:1");
        assertEquals("网络出错", toastAfterClick(forget.diuberRegisterVerificationBtn));
        assertEquals("网络出错", toastAfterClick(forget.btnDiuberRegister));
        assertFalse(forget.isFinishing());
    }
}
