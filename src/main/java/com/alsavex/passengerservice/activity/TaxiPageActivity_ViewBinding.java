/*
 * Binds TaxiPageActivity to its layout: it finds the header views, map, order-summary views,
 * driver details, step and payment layouts and action buttons inside a root view and stores them
 * in the activity's fields. Each clickable view gets a debounced listener that hands the clicked
 * view to the single onViewClicked, which has to tell them apart by id. These are the header
 * image, the location button, the cancel button, two page buttons and two pay options. Each
 * listener's view is also kept in a field so that unbind can detach it. unbind works once: it
 * nulls every bound field, then removes and forgets all the listeners.
 */
package com.alsavex.passengerservice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.alsavex.passengerservice.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaxiPageActivity_ViewBinding implements Unbinder {
    private TaxiPageActivity target;

    /**
     * Each of these fields holds one clickable view, used only so unbind can detach that view's
     * listener.
     */
    private View view7f0800c8;
    private View view7f0801cd;
    private View view7f08006d;
    private View view7f0801c4;
    private View view7f0801c5;
    private View view7f0801e0;
    private View view7f0801c2;

    /**
     * With the decor view as the root the whole window is searched, so the activity's content view
     * must already be set.
     */
    public TaxiPageActivity_ViewBinding(TaxiPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TaxiPageActivity_ViewBinding(final TaxiPageActivity target, View source) {
        this.target = target;

        View view;
        // The description strings go into the error raised when an id is missing, naming the field
        // and the method affected.
        view = Utils.findRequiredView(source, R.id.head_left_image, "field 'headLeftImage' and method 'onViewClicked'");
        target.headLeftImage = Utils.castView(view, R.id.head_left_image, "field 'headLeftImage'", ImageView.class);
        view7f0800c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here calls the same onViewClicked with the clicked view; the
                // activity distinguishes the sources by view id.
                target.onViewClicked(p0);
            }
        });
        target.headTitleText = Utils.findRequiredViewAsType(source, R.id.head_title_text, "field 'headTitleText'", TextView.class);
        target.headRightImage = Utils.findRequiredViewAsType(source, R.id.head_right_image, "field 'headRightImage'", ImageView.class);
        target.headRightText = Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'headRightText'", TextView.class);
        // Plain fields use findRequiredViewAsType, which finds and type-checks in one step;
        // clickable ones split finding and casting so the raw view can also receive a listener.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.taxi_page_mapview, "field 'mMapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.taxi_page_map_location, "field 'taxiMapLocation' and method 'onViewClicked'");
        target.taxiMapLocation = Utils.castView(view, R.id.taxi_page_map_location, "field 'taxiMapLocation'", ImageView.class);
        view7f0801cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.taxiOrderType = Utils.findRequiredViewAsType(source, R.id.taxi_page_order_type, "field 'taxiOrderType'", TextView.class);
        target.taxiOrderImage = Utils.findRequiredViewAsType(source, R.id.taxi_page_order_image, "field 'taxiOrderImage'", ImageView.class);
        target.taxiOrderContent = Utils.findRequiredViewAsType(source, R.id.taxi_page_order_content, "field 'taxiOrderContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_taxi_page_cancel, "field 'btntaxiCancel' and method 'onViewClicked'");
        target.btntaxiCancel = Utils.castView(view, R.id.btn_taxi_page_cancel, "field 'btntaxiCancel'", Button.class);
        view7f08006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.taxiStep1Layout = Utils.findRequiredViewAsType(source, R.id.taxi_page_step1_layout, "field 'taxiStep1Layout'", LinearLayout.class);
        target.taxiOrderStatus = Utils.findRequiredViewAsType(source, R.id.taxi_page_order_status, "field 'taxiOrderStatus'", TextView.class);
        target.taxiOrderMessage = Utils.findRequiredViewAsType(source, R.id.taxi_page_order_message, "field 'taxiOrderMessage'", TextView.class);
        // The type check requires the layout to use CircleImageView for this view, not a plain
        // ImageView.
        target.taxiDriverHeader = Utils.findRequiredViewAsType(source, R.id.taxi_page_driver_header, "field 'taxiDriverHeader'", CircleImageView.class);
        target.taxiPlateNo = Utils.findRequiredViewAsType(source, R.id.taxi_page_plate_no, "field 'taxiPlateNo'", TextView.class);
        target.taxiModerBrand = Utils.findRequiredViewAsType(source, R.id.taxi_page_moder_brand, "field 'taxiModerBrand'", TextView.class);
        target.taxiDriverName = Utils.findRequiredViewAsType(source, R.id.taxi_page_driver_name, "field 'taxiDriverName'", TextView.class);
        target.taxiDriverPhone = Utils.findRequiredViewAsType(source, R.id.taxi_page_driver_phone, "field 'taxiDriverPhone'", TextView.class);
        // Both page buttons are stored as Button fields and also route their clicks to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.taxi_page_button1, "field 'taxiButton1' and method 'onViewClicked'");
        target.taxiButton1 = Utils.castView(view, R.id.taxi_page_button1, "field 'taxiButton1'", Button.class);
        view7f0801c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.taxi_page_button2, "field 'taxiButton2' and method 'onViewClicked'");
        target.taxiButton2 = Utils.castView(view, R.id.taxi_page_button2, "field 'taxiButton2'", Button.class);
        view7f0801c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.taxiStep2Layout = Utils.findRequiredViewAsType(source, R.id.taxi_page_step2_layout, "field 'taxiStep2Layout'", LinearLayout.class);
        // The cast expects the androidx CardView, so the layout has to use that class.
        target.taxiCardView = Utils.findRequiredViewAsType(source, R.id.taxi_page_cardView, "field 'taxiCardView'", CardView.class);
        target.taxiButtonLayout = Utils.findRequiredViewAsType(source, R.id.taxi_page_button_layout, "field 'taxiButtonLayout'", LinearLayout.class);
        target.taxiPayLayout = Utils.findRequiredViewAsType(source, R.id.taxi_page_pay_layout, "field 'taxiPayLayout'", LinearLayout.class);
        // The two pay options get a listener but no field, so their description names only the
        // method; the activity reacts to their clicks without holding the views.
        view = Utils.findRequiredView(source, R.id.taxi_page_wx_pay, "method 'onViewClicked'");
        view7f0801e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.taxi_page_ali_pay, "method 'onViewClicked'");
        view7f0801c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TaxiPageActivity target = this.target;
        // target is nulled right after this check, so a repeated unbind throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After these assignments the activity's view fields are null, so any activity code that
        // still touches them would throw a NullPointerException.
        target.headLeftImage = null;
        target.headTitleText = null;
        target.headRightImage = null;
        target.headRightText = null;
        target.mMapView = null;
        target.taxiMapLocation = null;
        target.taxiOrderType = null;
        target.taxiOrderImage = null;
        target.taxiOrderContent = null;
        target.btntaxiCancel = null;
        target.taxiStep1Layout = null;
        target.taxiOrderStatus = null;
        target.taxiOrderMessage = null;
        target.taxiDriverHeader = null;
        target.taxiPlateNo = null;
        target.taxiModerBrand = null;
        target.taxiDriverName = null;
        target.taxiDriverPhone = null;
        target.taxiButton1 = null;
        target.taxiButton2 = null;
        target.taxiStep2Layout = null;
        target.taxiCardView = null;
        target.taxiButtonLayout = null;
        target.taxiPayLayout = null;

        // Listeners are detached through the saved views, one pair of lines per clickable view,
        // because fields such as headLeftImage are already null and the pay options never had
        // fields.
        view7f0800c8.setOnClickListener(null);
        view7f0800c8 = null;
        view7f0801cd.setOnClickListener(null);
        view7f0801cd = null;
        view7f08006d.setOnClickListener(null);
        view7f08006d = null;
        view7f0801c4.setOnClickListener(null);
        view7f0801c4 = null;
        view7f0801c5.setOnClickListener(null);
        view7f0801c5 = null;
        view7f0801e0.setOnClickListener(null);
        view7f0801e0 = null;
        view7f0801c2.setOnClickListener(null);
        view7f0801c2 = null;
    }
}
