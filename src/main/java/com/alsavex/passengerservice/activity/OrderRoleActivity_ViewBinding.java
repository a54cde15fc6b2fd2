/*
 * Looks up the order-role screen's header views, title text, refresh layout and list inside a root
 * view and stores them in the activity's fields. It wires the left header image to the activity's
 * no-argument onViewClicked. unbind undoes this once: it nulls every stored field and detaches
 * that click listener, and a second call throws.
 */
package com.alsavex.passengerservice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alsavex.passengerservice.R;

public class OrderRoleActivity_ViewBinding implements Unbinder {
    private OrderRoleActivity target;

    /**
     * Keeps the clickable view so unbind can still remove its listener after the activity's
     * headLeftImage field has been nulled.
     */
    private View view7f0800c8;

    /**
     * Using the window's decor view as the root means the whole window content is searched, so the
     * activity's layout must already be set when this runs.
     */
    public OrderRoleActivity_ViewBinding(OrderRoleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderRoleActivity_ViewBinding(final OrderRoleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is absent, so a layout without
        // the header image stops binding here rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.head_left_image, "field 'headLeftImage' and method 'onViewClicked'");
        target.headLeftImage = Utils.castView(view, R.id.head_left_image, "field 'headLeftImage'", ImageView.class);
        view7f0800c8 = view;
        // The debouncing listener drops rapid repeat taps, so one tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.headTitleText = Utils.findRequiredViewAsType(source, R.id.head_title_text, "field 'headTitleText'", TextView.class);
        target.headRightImage = Utils.findRequiredViewAsType(source, R.id.head_right_image, "field 'headRightImage'", ImageView.class);
        target.headRightText = Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'headRightText'", TextView.class);
        target.orderRoleTitle = Utils.findRequiredViewAsType(source, R.id.order_role_title, "field 'orderRoleTitle'", TextView.class);
        target.orderRoleSmartRefresh = Utils.findRequiredViewAsType(source, R.id.order_role_smart_refresh, "field 'orderRoleSmartRefresh'", SmartRefreshLayout.class);
        target.orderRoleRecycleView = Utils.findRequiredViewAsType(source, R.id.order_role_recyclerview, "field 'orderRoleRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderRoleActivity target = this.target;
        // target is cleared right after this check, so a second unbind fails here instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headLeftImage = null;
        target.headTitleText = null;
        target.headRightImage = null;
        target.headRightText = null;
        target.orderRoleTitle = null;
        target.orderRoleSmartRefresh = null;
        target.orderRoleRecycleView = null;

        // The listener is removed through the kept reference, because the activity's field for
        // this view was already set to null above.
        view7f0800c8.setOnClickListener(null);
        view7f0800c8 = null;
    }
}
