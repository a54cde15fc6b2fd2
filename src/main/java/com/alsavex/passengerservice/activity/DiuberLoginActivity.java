/*
 * Runs the login screen: it prefills the phone and password saved under the "login" preferences
 * and posts them with the push device id when the login button is tapped. A response code of 1 is
 * parsed into DiuberUserBean, the credentials and the returned name and head image are saved,
 * MainActivity is opened and this screen finishes. Other codes show the server's msg. The
 * remaining clickable views open the forget-password, register, DiuberAppFuwuActivity and
 * DiuberAppYinsiActivity screens. DiuberForgetActivity closes this screen itself after a
 * successful reset.
 */
package com.alsavex.passengerservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class DiuberLoginActivity extends BaseActivity {

    /**
     * Used only for the extra Log.d of each login response body.
     */
    private static final String TAG = "TAG";
    @BindView(R.id.et_diuber_login_phone)
    EditText etDiuberLoginPhone;
    @BindView(R.id.et_diuber_login_password)
    EditText etDiuberLoginPassword;
    @BindView(R.id.diuber_login_input_layout)
    LinearLayout diuberLoginInputLayout;
    @BindView(R.id.btn_diuber_login)
    Button btnDiuberLogin;
    @BindView(R.id.btn_diuber_login_forget)
    TextView btnDiuberLoginForget;
    @BindView(R.id.btn_diuber_login_register)
    TextView btnDiuberLoginRegister;
    private DiuberUserBean diuberUserBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diuber_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        isBackEnable = false;

        // SPUtils returns an empty string for a missing key, so on first launch both checks fail
        // and the fields keep their layout defaults.
        String str_phone = SPUtils.getInstance("login").getString("telephone");
        String str_pwd = SPUtils.getInstance("login").getString("password");
        if (!TextUtils.isEmpty(str_phone)) {
            etDiuberLoginPhone.setText(str_phone);
        }
        if (!TextUtils.isEmpty(str_pwd)) {
            etDiuberLoginPassword.setText(str_pwd);
        }
    }

    /**
     * Unlike the reset screen, the fields are not checked before sending, so an empty phone or
     * password goes to the server as is.
     */
    private void loginUser() {
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        LogUtils.dTag("TAG", "device id = " + deviceId);
        // The request is tagged with the shared activity reference so that OkGo can cancel it by
        // that tag.
        OkGo.<String>post("https://passenger.example/passenger/login/login")
                .tag(activity)
                .params("telephone", etDiuberLoginPhone.getText().toString())
                .params("password", etDiuberLoginPassword.getText().toString())
                .params("device_id", deviceId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        Log.d(TAG, response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // The success path matches the reset screen's: the preference writes
                            // here are what initView reads back on the next launch.
                            if (code == 1) {
                                Type type = new TypeToken<DiuberUserBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                diuberUserBean = gson.fromJson(response.body(), type);
                                startActivity(new Intent(BaseActivity.activity, MainActivity.class));
                                SPUtils.getInstance("login").put("telephone", etDiuberLoginPhone.getText().toString());
                                SPUtils.getInstance("login").put("password", etDiuberLoginPassword.getText().toString());
                                SPUtils.getInstance("login").put("name", diuberUserBean.getData().getName());
                                SPUtils.getInstance("login").put("head_img", diuberUserBean.getData().getHeader_img_path());
                                // Finishing after starting MainActivity takes the login screen out
                                // of the back stack.
                                finish();
                            } else {
                                // A JSONException from a missing code or msg is caught below and
                                // only printed, so the user gets no message.
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.btn_diuber_login, R.id.btn_diuber_login_forget, R.id.btn_diuber_login_register, R.id.tv_diuber_login_fuwu, R.id.tv_diuber_login_yinsi})
    public void onViewClicked(View view) {
        // The fuwu and yinsi ids have no bound fields; they are wired for clicks only.
        switch (view.getId()) {
            case R.id.btn_diuber_login:
                loginUser();
                break;
            case R.id.btn_diuber_login_forget:
                Intent intent_forget = new Intent(activity, DiuberForgetActivity.class);
                startActivity(intent_forget);
                break;
            case R.id.btn_diuber_login_register:
                Intent intent = new Intent(activity, DiuberRegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_diuber_login_fuwu:
                Intent intent_fuwu = new Intent(activity, DiuberAppFuwuActivity.class);
                startActivity(intent_fuwu);
                break;
            case R.id.tv_diuber_login_yinsi:
                Intent intent_yinsi = new Intent(activity, DiuberAppYinsiActivity.class);
                startActivity(intent_yinsi);
                break;
        }
    }
}
