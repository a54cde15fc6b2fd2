/*
 * Connects SelectAddressActivity to its layout by finding the header views, search box, list,
 * refresh layout and city label inside a root view and storing them in the activity's fields.
 * Clicks on the left header image go to onViewClicked together with the clicked view. unbind may
 * run only once; it nulls each field and removes the click listener.
 */
package com.alsavex.passengerservice.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alsavex.passengerservice.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
    private SelectAddressActivity target;

    /**
     * Held so unbind can detach the listener after the activity's headLeftImage field has been
     * nulled.
     */
    private View view7f0800c8;

    /**
     * The decor-view root makes the lookups search the whole window, so the layout must already be
     * set.
     */
    public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing, binding fails with this description, which names both the field
        // and the click method that depend on the view.
        view = Utils.findRequiredView(source, R.id.head_left_image, "field 'headLeftImage' and method 'onViewClicked'");
        target.headLeftImage = Utils.castView(view, R.id.head_left_image, "field 'headLeftImage'", ImageView.class);
        view7f0800c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets the activity switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.headTitleText = Utils.findRequiredViewAsType(source, R.id.head_title_text, "field 'headTitleText'", TextView.class);
        target.headRightImage = Utils.findRequiredViewAsType(source, R.id.head_right_image, "field 'headRightImage'", ImageView.class);
        target.headRightText = Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'headRightText'", TextView.class);
        // Each lookup also checks the view's class, so a layout that changes the search box to a
        // different widget type fails here.
        target.searchContentView = Utils.findRequiredViewAsType(source, R.id.search_content_view, "field 'searchContentView'", EditText.class);
        target.selectAddressRecycleView = Utils.findRequiredViewAsType(source, R.id.select_address_recycle_view, "field 'selectAddressRecycleView'", RecyclerView.class);
        target.selectAddressSmartRefresh = Utils.findRequiredViewAsType(source, R.id.select_address_smart_refresh, "field 'selectAddressSmartRefresh'", SmartRefreshLayout.class);
        target.selectAddressCity = Utils.findRequiredViewAsType(source, R.id.select_address_city, "field 'selectAddressCity'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectAddressActivity target = this.target;
        // target is cleared on the first call, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headLeftImage = null;
        target.headTitleText = null;
        target.headRightImage = null;
        target.headRightText = null;
        target.searchContentView = null;
        target.selectAddressRecycleView = null;
        target.selectAddressSmartRefresh = null;
        target.selectAddressCity = null;

        // The listener is removed through the saved view, since the activity's own field for it is
        // already null.
        view7f0800c8.setOnClickListener(null);
        view7f0800c8 = null;
    }
}
