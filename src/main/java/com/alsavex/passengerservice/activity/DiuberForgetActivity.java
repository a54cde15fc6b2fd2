/*
 * Drives the password-reset screen: one button asks the server to text a verification code, and
 * another posts the phone number, code, new password and push device id. Click handling is routed
 * by view id through onViewClicked, which is wired up by the generated binding. After a successful
 * code request, a Timer thread counts down once per second and passes each remaining second to
 * mHandler, which updates the send button. After a successful reset, the phone and new password
 * plus the returned name and head image are saved in the "login" preferences. It then opens
 * MainActivity, closes any DiuberLoginActivity and finishes itself.
 */
package com.alsavex.passengerservice.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alsavex.passengerservice.MainActivity;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.base.BaseActivity;
import com.alsavex.passengerservice.bean.DiuberUserBean;

import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DiuberForgetActivity extends BaseActivity {


    @BindView(R.id.diuber_register_back_img)
    ImageView diuberRegisterBackImg;
    @BindView(R.id.diuber_register_title)
    TextView diuberRegisterTitle;
    @BindView(R.id.diuber_register_phone_text)
    TextInputEditText diuberRegisterPhoneText;
    @BindView(R.id.diuber_register_phone_layout)
    TextInputLayout diuberRegisterPhoneLayout;
    @BindView(R.id.diuber_register_verification_code)
    TextInputEditText diuberRegisterVerificationCode;
    @BindView(R.id.diuber_register_verification_btn)
    Button diuberRegisterVerificationBtn;
    @BindView(R.id.diuber_register_verification_layout)
    TextInputLayout diuberRegisterVerificationLayout;
    @BindView(R.id.diuber_register_password_text)
    TextInputEditText diuberRegisterPasswordText;
    @BindView(R.id.diuber_register_password_layout)
    TextInputLayout diuberRegisterPasswordLayout;
    @BindView(R.id.btn_diuber_register)
    Button btnDiuberRegister;
    /**
     * Seconds left in the verification-code countdown. It is reset to 60 on each successful send
     * and decremented by the Timer thread, not the main thread.
     */
    private int currentMills = 60;
    /**
     * Filled from the reset response on success and read right away for the name and head image
     * stored in preferences.
     */
    private DiuberUserBean diuberUserBean;


    /**
     * Created during field initialisation, so it is bound to the main thread's looper. This lets
     * the Timer thread update the button only by sending messages, with msg.what carrying the
     * remaining seconds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int mills = msg.what;
            // The number is written even on the zero message and is then replaced by the send
            // label below, so the button never stays showing 0.
            diuberRegisterVerificationBtn.setText(mills + "");
            if (mills == 0) {
                diuberRegisterVerificationBtn.setEnabled(true);
                diuberRegisterVerificationBtn.setText("发送验证码");
            }
        }
    };

    @Override
    protected void initView() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_diuber_forget;
    }

    @OnClick({R.id.btn_diuber_register, R.id.diuber_register_verification_btn, R.id.diuber_register_back_img})
    public void onViewClicked(View view) {
        // A single handler serves the three views bound in DiuberForgetActivity_ViewBinding; it
        // tells them apart by view id.
        switch (view.getId()) {
            case R.id.btn_diuber_register:
                resetPassword();
                break;
            case R.id.diuber_register_verification_btn:
                sendSmsCode();
                break;
            case R.id.diuber_register_back_img:
                finish();
                break;
        }
    }

    private void resetPassword() {
        // The fields are checked in order, and the first empty one shows its own toast and stops
        // the request. TextUtils.isEmpty only tests for null or zero length, so input of spaces
        // passes.
        if (TextUtils.isEmpty(diuberRegisterPhoneText.getText().toString())) {
            ToastUtils.showShort("手机号必须填写");
            return;
        }
        if (TextUtils.isEmpty(diuberRegisterVerificationCode.getText().toString())) {
            ToastUtils.showShort("验证码必须填写");
            return;
        }
        if (TextUtils.isEmpty(diuberRegisterPasswordText.getText().toString())) {
            ToastUtils.showShort("新的密码必须填写");
            return;
        }

        // The push service's device id is read at send time and posted with the form values, just
        // as the login request does.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        OkGo.<String>post("https://passenger.example/passenger/login/changeDriverPasswordCus")
                .tag(this)
                .params("telephone", diuberRegisterPhoneText.getText().toString())
                .params("new_password", diuberRegisterPasswordText.getText().toString())
                .params("code", diuberRegisterVerificationCode.getText().toString())
                .params("device_id", deviceId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A code of 1 means success; any other value shows the server's msg
                            // text. If code or msg is missing, a JSONException is thrown, caught
                            // below and only printed, so the user sees nothing.
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                Type type = new TypeToken<DiuberUserBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                diuberUserBean = gson.fromJson(response.body(), type);
                                startActivity(new Intent(BaseActivity.activity, MainActivity.class));
                                // Saving the phone and the new password under "login" lets
                                // DiuberLoginActivity.initView prefill them on the next launch.
                                SPUtils.getInstance("login").put("telephone", diuberRegisterPhoneText.getText().toString());
                                SPUtils.getInstance("login").put("password", diuberRegisterPasswordText.getText().toString());
                                SPUtils.getInstance("login").put("name", diuberUserBean.getData().getName());
                                SPUtils.getInstance("login").put("head_img", diuberUserBean.getData().getHeader_img_path());
                                ToastUtils.showShort("密码修改成功");
                                // Closing the login screen as well as this one means that backing
                                // out of MainActivity does not return to either form.
                                ActivityUtils.finishActivity(DiuberLoginActivity.class);
                                finish();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort("网络出错");
                    }
                });
    }

    /**
     * The phone field is sent without an empty check; the server's code and msg decide what the
     * user sees.
     */
    private void sendSmsCode() {
        OkGo.<String>post("https://passenger.example/passenger/login/sendForgetMessCus")
                .tag(this)
                .params("telephone", diuberRegisterPhoneText.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                // Disabling the button stops a second send, and a second Timer,
                                // while a countdown runs; only the handler's zero message enables
                                // it again.
                                diuberRegisterVerificationBtn.setEnabled(false);
                                currentMills = 60;
                                // count down once per second; the handler re-enables the button at zero
                                final Timer timer = new Timer();
                                // With a delay of 0 the first tick runs at once: 60 becomes 59 and
                                // the button shows 59. The ticks continue each second down to 0,
                                // and the task cancels its own timer after sending that final 0.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        currentMills = currentMills - 1;
                                        mHandler.sendEmptyMessage(currentMills);
                                        if (currentMills == 0) {
                                            timer.cancel();
                                        }
                                    }
                                }, 0, 1000);
                                ToastUtils.showShort("验证码已发送");
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort("网络出错");
                    }

                });
    }
}
