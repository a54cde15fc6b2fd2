/*
 * Registers a new passenger account from a phone number, an SMS code and a password, sent to the
 * server with the push service's device id. Tapping the code button asks the server to text a
 * code. On success a Timer counts down once a second and posts each remaining second through
 * mHandler, so the button label changes on the main thread; the button stays disabled until the
 * count reaches zero. A successful registration parses the reply into DiuberUserBean, caches login
 * details in the "login" preferences, opens MainActivity and closes this screen and any open login
 * screen.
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

public class DiuberRegisterActivity extends BaseActivity {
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
    private String companyId;
    private DiuberUserBean diuberUserBean;

    @Override
    protected void initView() {

    }

    /**
     * Seconds left in the SMS countdown; it is reset to 60 on each successful send and decremented
     * by the timer thread before each message is posted.
     */
    private int currentMills = 60;
    // Shows the countdown on the button and re-enables it when it reaches zero
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the remaining seconds, so the label reads 59, 58, down to 0; at 0
            // the label is replaced with the original text instead of a number.
            int i = msg.what;
            diuberRegisterVerificationBtn.setText(i + "");
            if (i == 0) {
                diuberRegisterVerificationBtn.setEnabled(true);
                diuberRegisterVerificationBtn.setText("发送验证码");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diuber_register;
    }

    /**
     * One handler serves the three click targets wired up by the generated binding class; the view
     * id picks back, send code or register.
     */
    @OnClick({R.id.diuber_register_back_img, R.id.diuber_register_verification_btn, R.id.btn_diuber_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.diuber_register_back_img:
                finish();
                break;
            case R.id.diuber_register_verification_btn:
                registerSmsCode();
                break;
            case R.id.btn_diuber_register:
                registerUser();
                break;
            default:
                break;
        }
    }

    /**
     * Fields are checked for emptiness in the order phone, code, password; the first empty one
     * shows a toast and no request is sent. Only emptiness is checked, so whitespace or a
     * malformed number goes to the server as typed.
     */
    private void registerUser() {
        if (TextUtils.isEmpty(diuberRegisterPhoneText.getText().toString())) {
            ToastUtils.showShort("手机号必须填写");
            return;
        }
        if (TextUtils.isEmpty(diuberRegisterVerificationCode.getText().toString())) {
            ToastUtils.showShort("验证码必须填写");
            return;
        }
        if (TextUtils.isEmpty(diuberRegisterPasswordText.getText().toString())) {
            ToastUtils.showShort("密码必须填写");
            return;
        }

        // The push service's id for this device goes out with the form as device_id.
        String deviceID = PushServiceFactory.getCloudPushService().getDeviceId();
        // tag(this) labels the request with this activity so OkGo can cancel it by tag.
        OkGo.<String>post("https://passenger-api.example/passenger/login/registerActionCus")
                .tag(this)
                .params("telephone", diuberRegisterPhoneText.getText().toString())
                .params("password", diuberRegisterPasswordText.getText().toString())
                .params("code", diuberRegisterVerificationCode.getText().toString())
                .params("device_id", deviceID)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A code of 1 marks success; any other value shows the server's msg
                            // text. A body that is not JSON, or has no code, throws JSONException,
                            // which is only printed, so the user sees no message.
                            if (jsonObject.getInt("code") == 1) {
                                Type type = new TypeToken<DiuberUserBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                diuberUserBean = gson.fromJson(response.body(), type);
                                // Phone and password come from the form, while name and avatar
                                // path come from the reply's data object.
                                SPUtils.getInstance("login").put("telephone", diuberRegisterPhoneText.getText().toString());
                                SPUtils.getInstance("login").put("password", diuberRegisterPasswordText.getText().toString());
                                SPUtils.getInstance("login").put("name", diuberUserBean.getData().getName());
                                SPUtils.getInstance("login").put("head_img", diuberUserBean.getData().getHeader_img_path());
                                ToastUtils.showShort("注册成功");
                                startActivity(new Intent(activity, MainActivity.class));
                                // Closes any login screen still on the stack so Back from
                                // MainActivity does not return to it, then finishes this screen.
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
     * Sends the phone number without checking that it is filled; the server's msg field reports
     * bad input.
     */
    private void registerSmsCode() {
        OkGo.<String>post("https://passenger-api.example/passenger/login/sendRegisteredMessCus")
                .tag(this)
                .params("telephone", diuberRegisterPhoneText.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1) {
                                // The button is disabled before the timer starts, so further taps
                                // cannot start an overlapping countdown while this one runs.
                                diuberRegisterVerificationBtn.setEnabled(false);
                                currentMills = 60;
                                final Timer timer = new Timer();
                                // Runs on the Timer's own thread every 1000 ms after an initial
                                // delay of 0. The first run sends 59 and the sixtieth sends 0 and
                                // cancels the timer, so the countdown lasts about 59 seconds.
                                // Views are changed through mHandler because this thread cannot
                                // touch them.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        mHandler.sendEmptyMessage(--currentMills);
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
