/*
 * Hosts two tab pages, each a fragment, in one container, and opens the message screen from the
 * title bar's right icon. Both fragments are created with the activity and kept in an array whose
 * order matches the tab order. Selecting a tab hides the visible fragment and shows or adds the
 * chosen one, and currentFragment records which one is visible for the back-key handling.
 */
package com.alsavex.passengerservice;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alsavex.passengerservice.activity.MyMessageActivity;
import com.alsavex.passengerservice.base.BaseActivity;
import com.alsavex.passengerservice.callback.FragmentBackHandler;
import com.alsavex.passengerservice.fragment.NetworkCarFragment;
import com.alsavex.passengerservice.fragment.TaxiPageFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * 主界面：网约车和出租车两个标签，标题栏右侧图标打开系统消息.
 */
public class MainActivity extends BaseActivity {
    /**
     * The index must match the tab position: 0 is the first tab added and 1 the second.
     */
    private final Fragment[] fragments = {new NetworkCarFragment(), new TaxiPageFragment()};
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.head_title_text)).setText(R.string.app_name);
        findViewById(R.id.head_left_image).setVisibility(View.GONE);
        ImageView messageImage = findViewById(R.id.head_right_image);
        messageImage.setImageResource(R.drawable.ic_message);
        // activity is BaseActivity's static field, which is set to this activity in onCreate
        // before initView runs.
        messageImage.setOnClickListener(v -> startActivity(new Intent(activity, MyMessageActivity.class)));
        TabLayout tabLayout = findViewById(R.id.main_tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("网约车"));
        tabLayout.addTab(tabLayout.newTab().setText("出租车"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(fragments[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is attached after the tabs exist, so the automatic selection of the first
        // tab never reaches it; this call shows the first page explicitly.
        showFragment(fragments[0]);
    }

    /**
     * Each fragment is added once and later only hidden or shown, so its view and state survive
     * tab switches; commit is asynchronous, but currentFragment is updated at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // 先交给当前显示的碎片处理返回键
        if (currentFragment instanceof FragmentBackHandler && ((FragmentBackHandler) currentFragment).onBackPressed()) {
            return;
        }
        // This falls through to BaseActivity, which ignores the key while isBackEnable is false.
        super.onBackPressed();
    }
}
