/*
 * Binds the views of the taxi page layout to fields on a TaxiPageFragment and routes clicks on
 * seven of them to its one onViewClicked method, then reverses both in unbind. The constructor
 * finds each view by id under the source view, casts it to the field's type and assigns it to the
 * target. For clickable views it also keeps the raw View in a field here, so unbind can still
 * reach it after the target's fields are cleared. unbind is meant to run once: it nulls the
 * target's fields, removes the listeners and clears the stored views, and a second call throws.
 */
package com.alsavex.passengerservice.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.google.android.material.tabs.TabLayout;
import com.alsavex.passengerservice.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaxiPageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value to detect that bindings
     * were already cleared.
     */
    private TaxiPageFragment target;

    /**
     * These seven fields mirror the clickable views on the target so their listeners can be
     * detached after the target's own fields are nulled.
     */
    private View view7f0801cd;
    private View view7f0801c3;
    private View view7f0801db;
    private View view7f0801cb;
    private View view7f0801d6;
    private View view7f08006e;
    private View view7f0801d1;

    /**
     * Every looked-up id must exist under source with the expected class, or findRequiredView or
     * castView throws and the fragment is left with only the fields assigned so far.
     */
    public TaxiPageFragment_ViewBinding(final TaxiPageFragment target, View source) {
        this.target = target;

        View view;
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.taxi_page_mapview, "field 'mMapView'", MapView.class);
        // Lookup and cast are split for clickable views so the uncast View can be stored and given
        // a listener; the description string, naming field and method, feeds the error message.
        view = Utils.findRequiredView(source, R.id.taxi_page_map_location, "field 'taxiCarMapLocation' and method 'onViewClicked'");
        target.taxiCarMapLocation = Utils.castView(view, R.id.taxi_page_map_location, "field 'taxiCarMapLocation'", ImageView.class);
        view7f0801cd = view;
        // Every listener forwards to the same onViewClicked, which must branch on v's id; the
        // debouncing base class ignores a quick second click on any of these views until its
        // shared flag is reset on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.taxiMapThumbtack = Utils.findRequiredViewAsType(source, R.id.taxi_page_map_thumbtack, "field 'taxiMapThumbtack'", ImageView.class);
        target.taxiTabLayout = Utils.findRequiredViewAsType(source, R.id.taxi_page_tab_layout, "field 'taxiTabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.taxi_page_appointment_time, "field 'taxiAppointmentTime' and method 'onViewClicked'");
        target.taxiAppointmentTime = Utils.castView(view, R.id.taxi_page_appointment_time, "field 'taxiAppointmentTime'", TextView.class);
        view7f0801c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The unprefixed imageView and imageView2 ids resolve to the first matching view under
        // source.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.taxi_page_start_point, "field 'taxiStartPoint' and method 'onViewClicked'");
        target.taxiStartPoint = Utils.castView(view, R.id.taxi_page_start_point, "field 'taxiStartPoint'", TextView.class);
        view7f0801db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.taxiStartPointLayout = Utils.findRequiredViewAsType(source, R.id.taxi_page_start_point_layout, "field 'taxiStartPointLayout'", RelativeLayout.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.taxi_page_end_point, "field 'taxiEndPoint' and method 'onViewClicked'");
        target.taxiEndPoint = Utils.castView(view, R.id.taxi_page_end_point, "field 'taxiEndPoint'", TextView.class);
        view7f0801cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.taxiEndPointLayout = Utils.findRequiredViewAsType(source, R.id.taxi_page_end_point_layout, "field 'taxiEndPointLayout'", RelativeLayout.class);
        target.taxiStep1Layout = Utils.findRequiredViewAsType(source, R.id.taxi_page_step1_layout, "field 'taxiStep1Layout'", LinearLayout.class);
        target.taxiOrderType = Utils.findRequiredViewAsType(source, R.id.taxi_page_order_type, "field 'taxiOrderType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.taxi_page_order_role, "field 'taxiOrderRole' and method 'onViewClicked'");
        target.taxiOrderRole = Utils.castView(view, R.id.taxi_page_order_role, "field 'taxiOrderRole'", TextView.class);
        view7f0801d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.taxiOrderImage = Utils.findRequiredViewAsType(source, R.id.taxi_page_order_image, "field 'taxiOrderImage'", ImageView.class);
        target.taxiOrderContent = Utils.findRequiredViewAsType(source, R.id.taxi_page_order_content, "field 'taxiOrderContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_taxi_page_send, "field 'btntaxiSend' and method 'onViewClicked'");
        target.btntaxiSend = Utils.castView(view, R.id.btn_taxi_page_send, "field 'btntaxiSend'", Button.class);
        view7f08006e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.taxiStep2Layout = Utils.findRequiredViewAsType(source, R.id.taxi_page_step2_layout, "field 'taxiStep2Layout'", LinearLayout.class);
        target.taxiCardView = Utils.findRequiredViewAsType(source, R.id.taxi_page_cardView, "field 'taxiCardView'", CardView.class);
        target.taxiOrderRecycleView = Utils.findRequiredViewAsType(source, R.id.taxi_page_order_recyclerview, "field 'taxiOrderRecycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.taxi_page_order_back, "field 'taxiOrderBack' and method 'onViewClicked'");
        target.taxiOrderBack = Utils.castView(view, R.id.taxi_page_order_back, "field 'taxiOrderBack'", ImageView.class);
        view7f0801d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading the target into a local first lets the fields be nulled after this.target is
        // cleared.
        TaxiPageFragment target = this.target;
        // Calling unbind twice throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the fragment holds no references into its view hierarchy, and fragment
        // code reading these fields gets null.
        target.mMapView = null;
        target.taxiCarMapLocation = null;
        target.taxiMapThumbtack = null;
        target.taxiTabLayout = null;
        target.taxiAppointmentTime = null;
        target.imageView = null;
        target.taxiStartPoint = null;
        target.taxiStartPointLayout = null;
        target.imageView2 = null;
        target.taxiEndPoint = null;
        target.taxiEndPointLayout = null;
        target.taxiStep1Layout = null;
        target.taxiOrderType = null;
        target.taxiOrderRole = null;
        target.taxiOrderImage = null;
        target.taxiOrderContent = null;
        target.btntaxiSend = null;
        target.taxiStep2Layout = null;
        target.taxiCardView = null;
        target.taxiOrderRecycleView = null;
        target.taxiOrderBack = null;

        // The stored views are used here because the target's fields were nulled above; removing
        // each listener drops its captured reference to the fragment.
        view7f0801cd.setOnClickListener(null);
        view7f0801cd = null;
        view7f0801c3.setOnClickListener(null);
        view7f0801c3 = null;
        view7f0801db.setOnClickListener(null);
        view7f0801db = null;
        view7f0801cb.setOnClickListener(null);
        view7f0801cb = null;
        view7f0801d6.setOnClickListener(null);
        view7f0801d6 = null;
        view7f08006e.setOnClickListener(null);
        view7f08006e = null;
        view7f0801d1.setOnClickListener(null);
        view7f0801d1 = null;
    }
}
