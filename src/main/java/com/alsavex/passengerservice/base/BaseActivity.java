/*
 * Template for the app's screens: onCreate records the static activity reference, sets the
 * subclass layout, binds views and then calls initView. Subclasses only supply a layout id and
 * setup code. It also offers one lazily created loading dialog per screen and a switch that
 * disables the back key.
 */
package com.alsavex.passengerservice.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：设置布局、绑定控件、调用 initView，并记录当前在前台的界面.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 当前在前台的界面
     */
    protected static Activity activity;
    /**
     * 为 false 时返回键不起作用
     */
    protected boolean isBackEnable = true;
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout must be set before ButterKnife.bind looks views up in it, and binding must
        // finish before initView uses them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, so it points at the screen that returns to the foreground after
        // another screen was created over it.
        activity = this;
    }

    @Override
    public void onBackPressed() {
        if (isBackEnable) {
            super.onBackPressed();
        }
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before destruction so its window does not outlive the activity.
        closeLoading();
        super.onDestroy();
    }
}
