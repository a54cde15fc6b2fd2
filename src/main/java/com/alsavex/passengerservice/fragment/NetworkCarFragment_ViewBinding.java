/*
 * Binds the views of the network car layout to fields on a NetworkCarFragment and sends clicks on
 * seven of them to its one onViewClicked method, then undoes both in unbind. The constructor looks
 * each view up by id under the given source view, casts it to the field's type and stores it on
 * the target. Each clickable view is also kept in this object's own View fields so its listener
 * can be removed later. unbind is meant to run once after construction: it nulls the target's
 * fields, detaches the listeners and clears the stored views, and a second call throws.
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

/**
 * The target field stays non-null between construction and unbind, so it doubles as the marker
 * that the bindings are still live.
 */
public class NetworkCarFragment_ViewBinding implements Unbinder {
    private NetworkCarFragment target;

    /**
     * Each clickable view is held here as well as on the target, because unbind nulls the target's
     * fields first and still needs these references to detach the listeners.
     */
    private View view7f080136;
    private View view7f08012c;
    private View view7f080144;
    private View view7f080134;
    private View view7f08013f;
    private View view7f08006c;
    private View view7f08013a;

    /**
     * The source view must contain every id looked up here: findRequiredView throws
     * IllegalStateException, using the quoted description, when an id is missing, and castView
     * throws when the view is not of the expected class, leaving the fragment only partly bound.
     */
    public NetworkCarFragment_ViewBinding(final NetworkCarFragment target, View source) {
        this.target = target;

        View view;
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.network_car_mapview, "field 'mMapView'", MapView.class);
        // For clickable views the lookup and the cast are separate steps, so the same raw View can
        // be given a listener and stored for unbind; the description names both the field and the
        // method for the error message.
        view = Utils.findRequiredView(source, R.id.network_car_map_location, "field 'networkCarMapLocation' and method 'onViewClicked'");
        target.networkCarMapLocation = Utils.castView(view, R.id.network_car_map_location, "field 'networkCarMapLocation'", ImageView.class);
        view7f080136 = view;
        // All seven listeners call the same onViewClicked, so the fragment has to tell them apart
        // by v's id; the debouncing base class shares one enabled flag among its instances, so a
        // quick second click on any bound view is dropped until the main thread re-enables it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.networkCarMapThumbtack = Utils.findRequiredViewAsType(source, R.id.network_car_map_thumbtack, "field 'networkCarMapThumbtack'", ImageView.class);
        target.networkCarTabLayout = Utils.findRequiredViewAsType(source, R.id.network_car_tab_layout, "field 'networkCarTabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.network_car_appointment_time, "field 'networkCarAppointmentTime' and method 'onViewClicked'");
        target.networkCarAppointmentTime = Utils.castView(view, R.id.network_car_appointment_time, "field 'networkCarAppointmentTime'", TextView.class);
        view7f08012c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id and imageView2 carry no layout prefix, unlike the rest, so the lookup finds the
        // first view with that id under source.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.network_car_start_point, "field 'networkCarStartPoint' and method 'onViewClicked'");
        target.networkCarStartPoint = Utils.castView(view, R.id.network_car_start_point, "field 'networkCarStartPoint'", TextView.class);
        view7f080144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.networkCarStartPointLayout = Utils.findRequiredViewAsType(source, R.id.network_car_start_point_layout, "field 'networkCarStartPointLayout'", RelativeLayout.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.network_car_end_point, "field 'networkCarEndPoint' and method 'onViewClicked'");
        target.networkCarEndPoint = Utils.castView(view, R.id.network_car_end_point, "field 'networkCarEndPoint'", TextView.class);
        view7f080134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.networkCarEndPointLayout = Utils.findRequiredViewAsType(source, R.id.network_car_end_point_layout, "field 'networkCarEndPointLayout'", RelativeLayout.class);
        target.networkCarStep1Layout = Utils.findRequiredViewAsType(source, R.id.network_car_step1_layout, "field 'networkCarStep1Layout'", LinearLayout.class);
        target.networkCarOrderType = Utils.findRequiredViewAsType(source, R.id.network_car_order_type, "field 'networkCarOrderType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.network_car_order_role, "field 'networkCarOrderRole' and method 'onViewClicked'");
        target.networkCarOrderRole = Utils.castView(view, R.id.network_car_order_role, "field 'networkCarOrderRole'", TextView.class);
        view7f08013f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.networkCarOrderImage = Utils.findRequiredViewAsType(source, R.id.network_car_order_image, "field 'networkCarOrderImage'", ImageView.class);
        target.networkCarOrderContent = Utils.findRequiredViewAsType(source, R.id.network_car_order_content, "field 'networkCarOrderContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_network_car_send, "field 'btnNetworkCarSend' and method 'onViewClicked'");
        target.btnNetworkCarSend = Utils.castView(view, R.id.btn_network_car_send, "field 'btnNetworkCarSend'", Button.class);
        view7f08006c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.networkCarStep2Layout = Utils.findRequiredViewAsType(source, R.id.network_car_step2_layout, "field 'networkCarStep2Layout'", LinearLayout.class);
        target.networkCarCardView = Utils.findRequiredViewAsType(source, R.id.network_car_cardView, "field 'networkCarCardView'", CardView.class);
        target.networkCarOrderRecycleView = Utils.findRequiredViewAsType(source, R.id.network_car_order_recyclerview, "field 'networkCarOrderRecycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.network_car_order_back, "field 'networkCarOrderBack' and method 'onViewClicked'");
        target.networkCarOrderBack = Utils.castView(view, R.id.network_car_order_back, "field 'networkCarOrderBack'", ImageView.class);
        view7f08013a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so its fields can still
        // be nulled below while any later call sees the cleared state.
        NetworkCarFragment target = this.target;
        // A second unbind fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to the view hierarchy; fragment
        // code that reads them after unbind gets null.
        target.mMapView = null;
        target.networkCarMapLocation = null;
        target.networkCarMapThumbtack = null;
        target.networkCarTabLayout = null;
        target.networkCarAppointmentTime = null;
        target.imageView = null;
        target.networkCarStartPoint = null;
        target.networkCarStartPointLayout = null;
        target.imageView2 = null;
        target.networkCarEndPoint = null;
        target.networkCarEndPointLayout = null;
        target.networkCarStep1Layout = null;
        target.networkCarOrderType = null;
        target.networkCarOrderRole = null;
        target.networkCarOrderImage = null;
        target.networkCarOrderContent = null;
        target.btnNetworkCarSend = null;
        target.networkCarStep2Layout = null;
        target.networkCarCardView = null;
        target.networkCarOrderRecycleView = null;
        target.networkCarOrderBack = null;

        // Listeners are removed through the stored views, since the target's matching fields are
        // already null; once detached, no listener keeps the fragment reachable through its
        // captured target.
        view7f080136.setOnClickListener(null);
        view7f080136 = null;
        view7f08012c.setOnClickListener(null);
        view7f08012c = null;
        view7f080144.setOnClickListener(null);
        view7f080144 = null;
        view7f080134.setOnClickListener(null);
        view7f080134 = null;
        view7f08013f.setOnClickListener(null);
        view7f08013f = null;
        view7f08006c.setOnClickListener(null);
        view7f08006c = null;
        view7f08013a.setOnClickListener(null);
        view7f08013a = null;
    }
}
