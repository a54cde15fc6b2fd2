/*
 * Connects NetworkCarActivity's fields and click handler to the views of its layout, and releases
 * them later. The constructor finds each id, casts the view to the declared type and assigns it to
 * the target. This covers the header, map view, order summary, driver details, step layouts, card,
 * button row and payment layout. Seven views get debounced listeners, and all of them pass the
 * clicked view to the one onViewClicked. The two payment views get only listeners and are not
 * stored on the target. unbind nulls each field that was assigned, removes each listener and can
 * run only once.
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

public class NetworkCarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it so that a second call is refused.
   */
  private NetworkCarActivity target;

  /**
   * Each of these seven fields holds a view that was given a click listener, so unbind can detach
   * that listener; the fields on the target are cleared separately.
   */
  private View headLeftImageView;
  private View networkCarMapLocationView;
  private View btnNetworkCarCancelView;
  private View networkCarButton1View;
  private View networkCarButton2View;
  private View networkCarWxPayView;
  private View networkCarAliPayView;

  public NetworkCarActivity_ViewBinding(NetworkCarActivity target) {
    // Uses the window's decor view as the root for lookups, so this form needs the activity's
    // content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public NetworkCarActivity_ViewBinding(final NetworkCarActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast for the field, and then
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.head_left_image, "field 'headLeftImage' and method 'onViewClicked'");
    target.headLeftImage = Utils.castView(view, R.id.head_left_image, "field 'headLeftImage'", ImageView.class);
    headLeftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding go through findRequiredViewAsType, which finds and casts in one
    // step and throws if either step fails.
    target.headTitleText = Utils.findRequiredViewAsType(source, R.id.head_title_text, "field 'headTitleText'", TextView.class);
    target.headRightImage = Utils.findRequiredViewAsType(source, R.id.head_right_image, "field 'headRightImage'", ImageView.class);
    target.headRightText = Utils.findRequiredViewAsType(source, R.id.head_right_text, "field 'headRightText'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.network_car_mapview, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.network_car_map_location, "field 'networkCarMapLocation' and method 'onViewClicked'");
    target.networkCarMapLocation = Utils.castView(view, R.id.network_car_map_location, "field 'networkCarMapLocation'", ImageView.class);
    networkCarMapLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.networkCarOrderType = Utils.findRequiredViewAsType(source, R.id.network_car_order_type, "field 'networkCarOrderType'", TextView.class);
    target.networkCarOrderImage = Utils.findRequiredViewAsType(source, R.id.network_car_order_image, "field 'networkCarOrderImage'", ImageView.class);
    target.networkCarOrderContent = Utils.findRequiredViewAsType(source, R.id.network_car_order_content, "field 'networkCarOrderContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_network_car_cancel, "field 'btnNetworkCarCancel' and method 'onViewClicked'");
    target.btnNetworkCarCancel = Utils.castView(view, R.id.btn_network_car_cancel, "field 'btnNetworkCarCancel'", Button.class);
    btnNetworkCarCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.networkCarStep1Layout = Utils.findRequiredViewAsType(source, R.id.network_car_step1_layout, "field 'networkCarStep1Layout'", LinearLayout.class);
    target.networkCarOrderStatus = Utils.findRequiredViewAsType(source, R.id.network_car_order_status, "field 'networkCarOrderStatus'", TextView.class);
    target.networkCarOrderMessage = Utils.findRequiredViewAsType(source, R.id.network_car_order_message, "field 'networkCarOrderMessage'", TextView.class);
    // The driver header is bound as CircleImageView, so the layout must declare that class at this
    // id or the cast throws.
    target.networkCarDriverHeader = Utils.findRequiredViewAsType(source, R.id.network_car_driver_header, "field 'networkCarDriverHeader'", CircleImageView.class);
    target.networkCarPlateNo = Utils.findRequiredViewAsType(source, R.id.network_car_plate_no, "field 'networkCarPlateNo'", TextView.class);
    target.networkCarModerBrand = Utils.findRequiredViewAsType(source, R.id.network_car_moder_brand, "field 'networkCarModerBrand'", TextView.class);
    target.networkCarDriverName = Utils.findRequiredViewAsType(source, R.id.network_car_driver_name, "field 'networkCarDriverName'", TextView.class);
    target.networkCarDriverPhone = Utils.findRequiredViewAsType(source, R.id.network_car_driver_phone, "field 'networkCarDriverPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.network_car_button1, "field 'networkCarButton1' and method 'onViewClicked'");
    target.networkCarButton1 = Utils.castView(view, R.id.network_car_button1, "field 'networkCarButton1'", Button.class);
    networkCarButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_car_button2, "field 'networkCarButton2' and method 'onViewClicked'");
    target.networkCarButton2 = Utils.castView(view, R.id.network_car_button2, "field 'networkCarButton2'", Button.class);
    networkCarButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.networkCarStep2Layout = Utils.findRequiredViewAsType(source, R.id.network_car_step2_layout, "field 'networkCarStep2Layout'", LinearLayout.class);
    // The card is cast to the androidx CardView in the imports; a layout that uses another
    // CardView class at this id would fail the cast.
    target.networkCarCardView = Utils.findRequiredViewAsType(source, R.id.network_car_cardView, "field 'networkCarCardView'", CardView.class);
    target.networkCarButtonLayout = Utils.findRequiredViewAsType(source, R.id.network_car_button_layout, "field 'networkCarButtonLayout'", LinearLayout.class);
    target.networkCarPayLayout = Utils.findRequiredViewAsType(source, R.id.network_car_pay_layout, "field 'networkCarPayLayout'", LinearLayout.class);
    // network_car_wx_pay gets only a click listener. The error text names just the method, because
    // no field is filled from this view.
    view = Utils.findRequiredView(source, R.id.network_car_wx_pay, "method 'onViewClicked'");
    networkCarWxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // network_car_ali_pay is handled the same way: it is found, kept for unbind and given a
    // listener, with no field on the target.
    view = Utils.findRequiredView(source, R.id.network_car_ali_pay, "method 'onViewClicked'");
    networkCarAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NetworkCarActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views; any use of them after
    // unbind sees null.
    target.headLeftImage = null;
    target.headTitleText = null;
    target.headRightImage = null;
    target.headRightText = null;
    target.mMapView = null;
    target.networkCarMapLocation = null;
    target.networkCarOrderType = null;
    target.networkCarOrderImage = null;
    target.networkCarOrderContent = null;
    target.btnNetworkCarCancel = null;
    target.networkCarStep1Layout = null;
    target.networkCarOrderStatus = null;
    target.networkCarOrderMessage = null;
    target.networkCarDriverHeader = null;
    target.networkCarPlateNo = null;
    target.networkCarModerBrand = null;
    target.networkCarDriverName = null;
    target.networkCarDriverPhone = null;
    target.networkCarButton1 = null;
    target.networkCarButton2 = null;
    target.networkCarStep2Layout = null;
    target.networkCarCardView = null;
    target.networkCarButtonLayout = null;
    target.networkCarPayLayout = null;

    // Each listener is removed before its saved view is released, so no view keeps pointing back
    // at the target.
    headLeftImageView.setOnClickListener(null);
    headLeftImageView = null;
    networkCarMapLocationView.setOnClickListener(null);
    networkCarMapLocationView = null;
    btnNetworkCarCancelView.setOnClickListener(null);
    btnNetworkCarCancelView = null;
    networkCarButton1View.setOnClickListener(null);
    networkCarButton1View = null;
    networkCarButton2View.setOnClickListener(null);
    networkCarButton2View = null;
    networkCarWxPayView.setOnClickListener(null);
    networkCarWxPayView = null;
    networkCarAliPayView.setOnClickListener(null);
    networkCarAliPayView = null;
  }
}
