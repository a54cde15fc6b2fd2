/*
 * Template for the app's fragments: onCreateView stores the host activity, inflates the layout
 * without attaching it, binds views, and runs initView and then initData before returning the
 * view.
 */
package com.alsavex.passengerservice.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * 所有碎片的基类：加载布局、绑定控件，再调用 initView 和 initData.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view, inflater, container, savedInstanceState);
        initData();
        return view;
    }
}
