/*
 * Shows the launch screen: the welcome image fades from 30% to full opacity over two seconds. When
 * the fade ends, the app shows DiuberAgreementDialog if the "firstOpen" preference is unset or
 * true; otherwise it asks the server whether a login is still valid. checkLogin opens MainActivity
 * on a success code after caching the returned phone, name and avatar path. It opens
 * DiuberLoginActivity on any other code, a parse failure or a network error, and every outcome
 * finishes the splash screen. A storage permission request is made at start, but the fade and
 * routing do not wait for its result.
 */
package com.alsavex.passengerservice.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiuberSplashActivity extends BaseActivity {
    /**
     * Fade length in milliseconds, used as the animation duration and so the least time before
     * routing starts.
     */
    private static int animationTime = 2000;
    private AlphaAnimation alphaAnimation;
    private final int REQUEST_STORAGE_PERMISSIONS = 0;
    private DiuberUserBean diuberUserBean;
    @BindView(R.id.welcome_image_view)
    ImageView welcomeImage;
    private String dateStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diuber_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {
        isBackEnable = false;
        alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(animationTime);
        List<String> mPermissionList = new ArrayList<>();
        // Below API 23 this block is skipped, because permissions there are granted at install
        // rather than at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Asks only when something is missing, so a user who already granted storage sees no
            // prompt.
            if (mPermissionList.size() != 0) {
                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), REQUEST_STORAGE_PERMISSIONS);
            }
        }
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // getBoolean defaults to true, so on a fresh install with no stored value the
                // dialog shows instead of the login check.
                if (SPUtils.getInstance().getBoolean("firstOpen", true)) {
                    new DiuberAgreementDialog(activity).show();
                } else {
                    checkLogin();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        welcomeImage.startAnimation(alphaAnimation);
    }

    /**
     * Sends no form fields; the reply's code alone decides the next screen. On code 1 the user
     * data is written to the same "login" preferences the register screen fills, before
     * MainActivity opens.
     */
    private void checkLogin() {
        OkGo.<String>post("https://passenger-api.example/passenger/login/checkLogin")
                .tag(activity)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1) {
                                Type type = new TypeToken<DiuberUserBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                diuberUserBean = gson.fromJson(response.body(), type);
                                SPUtils.getInstance("login").put("telephone", diuberUserBean.getData().getTelephone());
                                SPUtils.getInstance("login").put("name", diuberUserBean.getData().getName());
                                SPUtils.getInstance("login").put("head_img", diuberUserBean.getData().getHeader_img_path());
                                ActivityUtils.startActivity(MainActivity.class);
                            } else {
                                ActivityUtils.startActivity(DiuberLoginActivity.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ActivityUtils.startActivity(DiuberLoginActivity.class);
                        }
                        // Reached on both code branches and after a parse failure, so the splash
                        // screen closes once any reply arrives.
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure is handled like a logged-out state and sends the user
                        // to the login screen.
                        ActivityUtils.startActivity(DiuberLoginActivity.class);
                        finish();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSIONS:
                int grantResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                break;
            default:
                break;
        }
    }
}
