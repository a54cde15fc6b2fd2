/*
 * Shows one ride-hailing order on a Baidu map and keeps it current while the screen is open.
 * initView reads the order id, sets up the map and location client, and loads the full order
 * detail once; that first load also plans and draws the driving route. initView then starts a
 * timer that polls the order status every ten seconds. Each poll redraws the title and panels,
 * moves the driver marker, and reloads the full detail when the polled status differs from the one
 * last loaded. Cancelling stops the polling, and an Alipay success or a WeChat event reloads the
 * detail.
 */
package com.alsavex.passengerservice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.Setting;
import com.alsavex.passengerservice.MyApplication;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.base.BaseActivity;
import com.alsavex.passengerservice.bean.LocationBean;
import com.alsavex.passengerservice.bean.OrderDetailBean;
import com.alsavex.passengerservice.bean.OrderStatusBean;
import com.alsavex.passengerservice.bean.PayRequestBean;
import com.alsavex.passengerservice.bean.WxRequestBean;
import com.alsavex.passengerservice.bean.event.WxMessageEvent;
import com.alsavex.passengerservice.util.AppUtils;
import com.alsavex.passengerservice.util.DrivingRouteOverlay;
import com.alsavex.passengerservice.util.MapMaxUtil;
import com.alsavex.passengerservice.util.alipay.AuthResult;
import com.alsavex.passengerservice.util.alipay.PayResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkCarActivity extends BaseActivity {
    @BindView(R.id.head_left_image)
    ImageView headLeftImage;
    @BindView(R.id.head_title_text)
    TextView headTitleText;
    @BindView(R.id.head_right_text)
    TextView headRightText;
    @BindView(R.id.head_right_image)
    ImageView headRightImage;
    @BindView(R.id.network_car_cardView)
    CardView networkCarCardView;
    @BindView(R.id.network_car_mapview)
    MapView mMapView;
    @BindView(R.id.network_car_map_location)
    ImageView networkCarMapLocation;
    @BindView(R.id.btn_network_car_cancel)
    Button btnNetworkCarCancel;
    @BindView(R.id.network_car_order_content)
    TextView networkCarOrderContent;
    /**
     * Waiting panel, shown by initUi and getOrderStatus for statuses 1 and 2, and by initUi again
     * for status 7 with the cancel button disabled.
     */
    @BindView(R.id.network_car_step1_layout)
    LinearLayout networkCarStep1Layout;
    @BindView(R.id.network_car_driver_header)
    CircleImageView networkCarDriverHeader;
    @BindView(R.id.network_car_driver_name)
    TextView networkCarDriverName;
    @BindView(R.id.network_car_driver_phone)
    TextView networkCarDriverPhone;
    @BindView(R.id.network_car_moder_brand)
    TextView networkCarModerBrand;
    @BindView(R.id.network_car_plate_no)
    TextView networkCarPlateNo;
    @BindView(R.id.network_car_order_status)
    TextView networkCarOrderStatus;
    @BindView(R.id.network_car_button1)
    Button networkCarButton1;
    @BindView(R.id.network_car_button2)
    Button networkCarButton2;
    @BindView(R.id.network_car_order_type)
    TextView networkCarOrderType;
    @BindView(R.id.network_car_order_message)
    TextView networkCarOrderMessage;
    /**
     * Driver card, shown for statuses 3 to 6 once a driver has taken the order; it holds the
     * driver photo, name, phone, car and status text.
     */
    @BindView(R.id.network_car_step2_layout)
    LinearLayout networkCarStep2Layout;
    @BindView(R.id.network_car_order_image)
    ImageView networkCarOrderImage;
    /**
     * Call and cancel buttons of the driver card; hidden from status 6 on and after a cancel made
     * from the card.
     */
    @BindView(R.id.network_car_button_layout)
    LinearLayout networkCarButtonLayout;
    /**
     * Payment choices; initUi makes them visible only for status 6 while pay_status is 0.
     */
    @BindView(R.id.network_car_pay_layout)
    LinearLayout networkCarPayLayout;
    private BaiduMap mBaiduMap = null;
    private LocationClient mLocClient = null;
    public MyLocationListenner myListener = null;
    private LocationClientOption option = null;
    /**
     * Sent as the order_id parameter by every request in this class. It stays 0 when neither
     * intent extra supplies it, and also when extraMap is present but has no orderId key.
     */
    private int order_id;
    private String extraMap;
    private LocationBean mLocationBean;
    private NotificationManager manager;
    private Notification notification;

    /**
     * start and end come from the order detail in initUi, and now is written by
     * MyLocationListenner on each valid fix. The route callbacks put all three into the list used
     * to fit the map, so nowLat and nowLng are still 0.0 if no fix has arrived by the time the
     * route result comes back.
     */
    private Double startLat = 0.0,startLng = 0.0, endLat = 0.0, endLng = 0.0, nowLat = 0.0, nowLng = 0.0;
    /**
     * Created during construction on the main thread, so it is bound to the main looper. Timer
     * ticks are posted here and getOrderStatus is therefore started from the main thread instead
     * of the timer's background thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 17 is the only message code that startTimer sends to this handler; any other code is
            // passed on to the base class.
            if (msg.what == 17) {
                getOrderStatus();
            }
            super.handleMessage(msg);
        }
    };
    Timer timer = null;
    TimerTask timerTask = null;

    /**
     * Cancels any running schedule first, so a second call replaces the polling instead of
     * doubling it. A cancelled Timer or TimerTask cannot be scheduled again in Java, which is why
     * stopTimer nulls both fields and fresh ones are built here.
     */
    private void startTimer() {
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // run executes on the Timer's own thread, so it only posts a message and
                    // leaves the network call and all view work to the main thread.
                    Message message = new Message();
                    message.what = 17;
                    handler.sendMessage(message);
                }
            };
        }
        if (timer != null && timerTask != null) {
            // The first poll comes 1 s after start and then every 10 s. Example: started at t=0,
            // polls are posted at 1 s, 11 s, 21 s, and so on, whether or not the previous poll's
            // response has arrived yet.
            timer.schedule(timerTask, 1000, 10000);
        }
    }

    /**
     * Called from startTimer, after a successful cancel and from onDestroy. With nothing scheduled
     * both checks fail and nothing happens.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void initView() {
        // extraMap 中带有订单号时优先使用，否则读取 order_id
        extraMap = getIntent().getStringExtra("extraMap");
        // Example: extraMap {"orderId":"42"} gives order_id 42. Whenever extraMap is non-empty,
        // the order_id int extra is never read, even if the JSON lacks orderId.
        if (!StringUtils.isEmpty(extraMap)) {
            try {
                JSONObject extra = new JSONObject(extraMap);
                if (extra.has("orderId")) {
                    order_id = Integer.parseInt(extra.getString("orderId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            order_id = getIntent().getIntExtra("order_id", 0);
        }
        headTitleText.setText("叫车订单");
        // initMap must come before loadDetail because the detail callback plans the route on
        // mBaiduMap. loadDetail(1) is the only call made with entry 1, so the route is planned
        // once per screen; polling starts only after the first request has been sent.
        initMap();
        loadDetail(1);
        startTimer();
    }

    /**
     * Turns off the zoom buttons, sets zoom 18, enables the own-location layer and attaches
     * listeners that only log. It then prepares the location client and starts it, either at once
     * or after the runtime permission request succeeds.
     */
    private void initMap() {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置要显示的缩放等级
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(18);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                Log.e("TAG", "点击到地图上了！纬度" + point.latitude + "经度" + point.longitude);

            }

            /**
             * 地图内 Poi 单击事件回调函数
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                Log.e("TAG", "点击到地图上的POI物体了！名称：" + mapPoi.getName() + ",Uid:" + mapPoi.getUid());
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e("TAG", "点击了标记物");
                return false;
            }
        });
        initLocation();
        // Below Android 6.0 the location permissions are granted at install time, so location
        // starts without a runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            startLocation();
        }
    }

    /**
     * Builds the client, the listener and the option at most once each, and reuses them if they
     * already exist. bd09ll coordinates are requested so that stored fixes can be placed on this
     * Baidu map and mixed with the order's coordinates in the route fitting.
     */
    private void initLocation() {
        if (mLocClient == null) {
            mLocClient = new LocationClient(activity);
        }
        if (myListener == null) {
            myListener = new MyLocationListenner();
        }
        mLocClient.registerLocationListener(myListener);    //注册监听函数

        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //可选，设置定位模式，默认高精度
            //LocationMode.Hight_Accuracy：高精度；

            option.setCoorType("bd09ll");
            //可选，设置返回经纬度坐标类型，默认gcj02
            //bd09ll：百度经纬度坐标；

            option.setOpenGps(true);
            //可选，设置是否使用gps，默认false
            //使用高精度和仅用设备两种定位模式的，参数必须设置为true

            option.setNeedDeviceDirect(true);
            //可选，设置是否需要设备方向结果

            option.setLocationNotify(false);
            //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
            option.setIsNeedLocationDescribe(true);
            //可选，设置是否需要位置描述信息

            option.setIsNeedLocationPoiList(true);
            //可选，设置是否需要周边POI信息

            option.setIgnoreKillProcess(false);
            //可选，定位SDK内部是一个SERVICE，并放到了独立进程。
            //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

            option.SetIgnoreCacheException(false);
            //可选，设置是否收集Crash信息，默认收集，即参数为false

            option.setEnableSimulateGps(false);
            //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
            option.setIsNeedAddress(true);
        }
        mLocClient.setLocOption(option);
    }

    /**
     * On grant, location starts. On denial, only a permission marked as always denied produces a
     * toast and opens the app's system settings page; an ordinary denial does nothing here, and
     * onResume still calls startLocation on the next return to the screen.
     */
    private void requestLocationPermissions(String... permissions) {
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .rationale(new Rationale<List<String>>() {   //自定义弹窗提示格式
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {

                        // The rationale shows no dialog of its own and goes straight on with the
                        // request.
                        executor.execute();//这一句不能少
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        startLocation();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {

                            ToastUtils.showShort("定位权限申请失败");
                            AndPermission.with(activity)
                                    .runtime()
                                    .setting()
                                    .onComeback(new Setting.Action() {
                                        @Override
                                        public void onAction() {
                                            // Runs when the user comes back from settings, whether
                                            // or not the permission was granted there.
                                            startLocation();
                                        }
                                    })
                                    .start();
                        }
                    }
                })
                .start();
    }

    private void startLocation() {
        // lat and lng hold the last latitude and longitude stored by MyLocationListenner. If
        // either is missing, the map is not moved.
        String lat = SPUtils.getInstance().getString("nowLat", "");
        String lng = SPUtils.getInstance().getString("nowLng", "");
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
            LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        // A client that is already running is asked for a new fix rather than started again.
        // onResume, the locate button and both permission callbacks all come through here.
        if (mLocClient.isStarted()) {
            mLocClient.requestLocation();
        } else {
            mLocClient.start();
        }
    }

    /**
     * Last full order detail; it stays null until the first getOrderInfo response with code 1.
     * getOrderStatus and cancelOrder read its status, so that status lags the polled status until
     * a reload finishes.
     */
    private OrderDetailBean orderDetailBean;

    /**
     * entry 1 is the first load from initView, which also plans the route. entry 2 is a refresh
     * after a status change, a payment result or a WeChat event, and it only redraws the panels.
     */
    private void loadDetail(final int entry) {
        PostRequest<String> request = OkGo.<String>post("https://api.service.example/passenger/Passenger/getOrderInfo")
                .tag(activity)
                .params("order_id", order_id);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> responseData) {
                LogUtils.dTag("TAG", responseData.body());
                try {
                    JSONObject response = new JSONObject(responseData.body());
                    int code = response.getInt("code");
                    // Only code 1 is taken as success here. Any other code shows the server's msg
                    // as a toast and leaves the previous detail in place; network errors go only
                    // to the default callback and show nothing.
                    if (code == 1) {
                        Type type = new TypeToken<OrderDetailBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        // The whole response body, not just its data object, is mapped onto the
                        // bean.
                        orderDetailBean = gson.fromJson(responseData.body(), type);
                        initUi(entry);
                    } else {
                        String msg = response.getString("msg");
                        ToastUtils.showShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> responseData) {
                super.onError(responseData);
            }
        });
    }

    /**
     * Maps the order status onto the panels. Statuses 1 and 2 show the waiting panel with the
     * estimate, 3 to 6 show the driver card, and 7 shows the waiting panel with a disabled cancel
     * button. Any other value only updates the stored coordinates.
     */
    private void initUi(int entry) {
        OrderDetailBean.DataBean orderData = orderDetailBean.getData();
        startLat = orderData.getStart_location().getLatitude();
        startLng = orderData.getStart_location().getLongitude();
        endLat = orderData.getEnd_location().getLatitude();
        endLng = orderData.getEnd_location().getLongitude();
        // The route reads the endpoint fields assigned just above, so those assignments must stay
        // ahead of this call.
        if(entry == 1){
            createRoutePlan();
        }
        int status = orderData.getStatus();
        if (status == 1) {
            // The loading indicator is shown only for statuses 1 and 2. Only getOrderStatus
            // dismisses it, when a poll reports status 3 to 7.
            showLoading("叫车进行中...");
            headTitleText.setText("叫车进行中");
            networkCarStep1Layout.setVisibility(View.VISIBLE);
            networkCarStep2Layout.setVisibility(View.GONE);
            // getDuration is treated as seconds and multiplied by 1000 because millis2FitTimeSpan
            // takes milliseconds. Precision 3 limits how many time units appear in the text.
            String duration = ConvertUtils.millis2FitTimeSpan(orderData.getDuration()*1000, 3);
            networkCarOrderContent.setText("预估" + AppUtils.getOrderDistance(orderData.getDistance()) + "  车程" + duration + "  车费" + AppUtils.getAmount(orderData.getAmount()) + "元");
        } else if (status == 2) {
            showLoading("叫车进行中...");
            headTitleText.setText("叫车进行中");
            networkCarStep1Layout.setVisibility(View.VISIBLE);
            networkCarStep2Layout.setVisibility(View.GONE);
            String duration = ConvertUtils.millis2FitTimeSpan(orderData.getDuration()*1000, 3);
            networkCarOrderContent.setText("预估" + AppUtils.getOrderDistance(orderData.getDistance()) + "  车程" + duration + "  车费" + AppUtils.getAmount(orderData.getAmount()) + "元");
        } else if (status == 3) {
            headTitleText.setText("司机已接单");
            networkCarStep1Layout.setVisibility(View.GONE);
            networkCarStep2Layout.setVisibility(View.VISIBLE);
            networkCarOrderStatus.setText("已接单，司机正在前往起点");
            Glide.with(activity)
                    .load(orderData.getHeader_img_path())
                    .apply(new RequestOptions().placeholder(R.drawable.comm_not_found).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(networkCarDriverHeader);
            networkCarPlateNo.setText(orderData.getCar_no());
            networkCarModerBrand.setText(orderData.getCar_template() + "  " + orderData.getCar_color());
            networkCarDriverName.setText(orderData.getDriver_name());
            networkCarDriverPhone.setText(orderData.getDriver_tel());


        } else if (status == 4) {
            headTitleText.setText("司机到达出发点");
            networkCarStep1Layout.setVisibility(View.GONE);
            networkCarStep2Layout.setVisibility(View.VISIBLE);
            networkCarOrderStatus.setText("司机已到达出发点，请上车");
            Glide.with(activity)
                    .load(orderData.getHeader_img_path())
                    .apply(new RequestOptions().placeholder(R.drawable.comm_not_found).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(networkCarDriverHeader);
            networkCarPlateNo.setText(orderData.getCar_no());
            networkCarModerBrand.setText(orderData.getCar_template() + "  " + orderData.getCar_color());
            networkCarDriverName.setText(orderData.getDriver_name());
            networkCarDriverPhone.setText(orderData.getDriver_tel());
        } else if (status == 5) {
            headTitleText.setText("前往目的地");
            networkCarStep1Layout.setVisibility(View.GONE);
            networkCarStep2Layout.setVisibility(View.VISIBLE);
            networkCarOrderStatus.setText("您正在前往目的地");
            Glide.with(activity)
                    .load(orderData.getHeader_img_path())
                    .apply(new RequestOptions().placeholder(R.drawable.comm_not_found).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(networkCarDriverHeader);
            networkCarPlateNo.setText(orderData.getCar_no());
            networkCarModerBrand.setText(orderData.getCar_template() + "  " + orderData.getCar_color());
            networkCarDriverName.setText(orderData.getDriver_name());
            networkCarDriverPhone.setText(orderData.getDriver_tel());
            // Button2 calls cancelOrder(2), which refuses statuses 5 and above. Here it is only
            // greyed out: it stays clickable and a press shows the cannot-cancel toast.
            networkCarButton2.setBackground(activity.getResources().getDrawable(R.drawable.btn_gray));
        } else if (status == 6) {
            headTitleText.setText("行程结束");
            // The buttons are hidden in both branches below. The payment choices appear only while
            // pay_status is 0; once the server records payment, a later loadDetail(2) lands here
            // again and takes the else branch.
            networkCarButtonLayout.setVisibility(View.GONE);
            networkCarStep1Layout.setVisibility(View.GONE);
            networkCarStep2Layout.setVisibility(View.VISIBLE);
            if (orderData.getPay_status() == 0) {
                networkCarOrderStatus.setText("行程已结束 请支付费用");
                networkCarButtonLayout.setVisibility(View.GONE);
                networkCarPayLayout.setVisibility(View.VISIBLE);
                networkCarOrderMessage.setVisibility(View.VISIBLE);
            } else {
                networkCarOrderStatus.setText("行程已结束 欢迎下次使用");
                networkCarButtonLayout.setVisibility(View.GONE);
                networkCarPayLayout.setVisibility(View.GONE);
                networkCarOrderMessage.setVisibility(View.VISIBLE);
            }
            Glide.with(activity)
                    .load(orderData.getHeader_img_path())
                    .apply(new RequestOptions().placeholder(R.drawable.comm_not_found).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(networkCarDriverHeader);
            networkCarPlateNo.setText(orderData.getCar_no());
            networkCarModerBrand.setText(orderData.getCar_template() + "  " + orderData.getCar_color());
            networkCarDriverName.setText(orderData.getDriver_name());
            networkCarDriverPhone.setText(orderData.getDriver_tel());
        } else if (status == 7) {
            // Uses the same disabled grey cancel button that cancelOrder(1) sets on success, so a
            // cancelled order opened later looks like one just cancelled on this screen.
            headTitleText.setText("行程已取消");
            networkCarStep1Layout.setVisibility(View.VISIBLE);
            networkCarStep2Layout.setVisibility(View.GONE);
            btnNetworkCarCancel.setText("行程已取消");
            btnNetworkCarCancel.setEnabled(false);
            btnNetworkCarCancel.setBackground(getResources().getDrawable(R.drawable.btn_gray));
            String duration = ConvertUtils.millis2FitTimeSpan(orderData.getDuration()*1000, 3);
            networkCarOrderContent.setText("预估" + AppUtils.getOrderDistance(orderData.getDistance()) + "  车程" + duration + "  车费" + AppUtils.getAmount(orderData.getAmount()) + "元");
        }
    }

    /**
     * One handler for every clickable view. The cancel button passes type 1 and button2 passes
     * type 2; the type decides which panel cancelOrder leaves visible after a successful cancel.
     */
    @OnClick({R.id.btn_network_car_cancel, R.id.head_left_image, R.id.network_car_button1, R.id.network_car_button2, R.id.network_car_map_location, R.id.network_car_ali_pay, R.id.network_car_wx_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_network_car_cancel:
                cancelOrder(1);
                break;
            case R.id.network_car_button1:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dials whatever the driver phone view currently shows, which initUi fills for
                // statuses 3 to 6. ACTION_DIAL only opens the dialer with the number, so no call
                // permission is needed.
                Uri data = Uri.parse("tel:" + networkCarDriverPhone.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.network_car_button2:
                cancelOrder(2);
                break;
            case R.id.head_left_image:
                finish();
                break;
            case R.id.network_car_map_location:
                startLocation();
                break;
            case R.id.network_car_ali_pay:
                aliPay();
                break;
            case R.id.network_car_wx_pay:
                wxPay();
                break;
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Carries the Alipay result from the pay thread back to the main thread, where toasts and the
     * reload can run. Only SDK_PAY_FLAG is sent in this class; the auth branch only logs.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtils.dTag("TAG", "支付结果返回：" + payResult.toString());
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");
                        // A successful payment reloads the detail. Once the server marks the order
                        // paid, status 6 is shown in its finished form without the payment
                        // choices.
                        loadDetail(2);
                    } else {
                        ToastUtils.showShort("支付失败");

                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    LogUtils.dTag("TAG", authResult.toString());
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {

                    } else {
                        // 其他状态值则为授权失败

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server with type 1 for a signed order string and hands it to PayTask. payV2 blocks
     * until the user leaves the payment screen, hence the separate thread. Its result map comes
     * back through mHandler.
     */
    private void aliPay() {
        PostRequest<String> request = OkGo.<String>post("https://api.service.example/passenger/Pay/pay")
                .tag(activity)
                .params("type", 1)
                .params("order_id", order_id);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> responseData) {
                LogUtils.dTag("TAG", responseData.body());
                try {
                    JSONObject response = new JSONObject(responseData.body());
                    int code = response.getInt("code");
                    if (code == 1) {
                        Type type = new TypeToken<PayRequestBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        PayRequestBean payRequestBean = gson.fromJson(responseData.body(), type);
                        final String orderString = payRequestBean.getData().getOrderString();
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(NetworkCarActivity.this);
                                // true asks the SDK to show its own loading indicator while it
                                // works.
                                Map<String, String> result = alipay.payV2(orderString, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        String msg = response.getString("msg");
                        ToastUtils.showShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> responseData) {
                super.onError(responseData);
                ToastUtils.showShort("网络出错");
            }
        });
    }

    /**
     * Sends the same request with type 2. Here the data's orderString is itself JSON, parsed a
     * second time into WxRequestBean and copied field by field into a PayReq sent through the
     * application's shared IWXAPI. The payment result is not handled in this method; this screen
     * reloads when a WxMessageEvent is posted.
     */
    private void wxPay() {
        PostRequest<String> request = OkGo.<String>post("https://api.service.example/passenger/Pay/pay")
                .tag(activity)
                .params("type", 2)
                .params("order_id", order_id);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> responseData) {
                LogUtils.dTag("TAG", responseData.body());
                try {
                    JSONObject response = new JSONObject(responseData.body());
                    int code = response.getInt("code");
                    if (code == 1) {
                        Type type = new TypeToken<PayRequestBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        PayRequestBean payRequestBean = gson.fromJson(responseData.body(), type);


                        Type type2 = new TypeToken<WxRequestBean>() {
                        }.getType();
                        // A missing bean or an empty orderString ends the method without a toast.
                        if (payRequestBean == null || TextUtils.isEmpty(payRequestBean.getData().getOrderString())) {

                            return;

                        }

                        WxRequestBean wxRequestBean = gson.fromJson(payRequestBean.getData().getOrderString(), type2);


                        PayReq request = new PayReq();
                        request.appId = wxRequestBean.getAppId();
                        request.partnerId = wxRequestBean.getPartnerid();
                        request.prepayId = wxRequestBean.getPrepayid();
                        request.packageValue = wxRequestBean.getPackageX();
                        request.nonceStr = wxRequestBean.getNonceStr();
                        request.timeStamp = wxRequestBean.getTimeStamp();
                        request.sign = wxRequestBean.getSign();
                        MyApplication.getInstance().iwxapi.sendReq(request);
                    } else {
                        String msg = response.getString("msg");
                        ToastUtils.showShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> responseData) {
                super.onError(responseData);
                ToastUtils.showShort("网络出错");
            }
        });
    }

    private void cancelOrder(final int type) {
        // Only orders below status 5, not yet under way, can be cancelled. The status read here
        // comes from the last full detail load, not from the latest poll; before that load the
        // server decides. Type 1 comes from the button in the waiting layout, type 2 from the
        // driver card.
        if (orderDetailBean == null || orderDetailBean.getData().getStatus() < 5) {
            PostRequest<String> request = OkGo.<String>post("https://api.service.example/passenger/Passenger/cancelOrder")
                    .tag(activity)
                    .params("order_id", order_id);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> responseData) {
                    LogUtils.dTag("TAG", responseData.body());
                    try {
                        JSONObject response = new JSONObject(responseData.body());
                        int code = response.getInt("code");
                        // After a successful cancel, type 1 keeps the waiting panel and disables
                        // its cancel button. Type 2 keeps the driver card but hides its buttons
                        // and the payment choices. A failed cancel shows the server message and
                        // leaves polling running.
                        if (code == 1) {
                            ToastUtils.showShort("行程已取消");
                            headTitleText.setText("行程已取消");
                            if (type == 1) {
                                networkCarStep1Layout.setVisibility(View.VISIBLE);
                                networkCarStep2Layout.setVisibility(View.GONE);
                                btnNetworkCarCancel.setText("行程已取消");
                                btnNetworkCarCancel.setEnabled(false);
                                btnNetworkCarCancel.setBackground(getResources().getDrawable(R.drawable.btn_gray));
                            } else {
                                networkCarStep1Layout.setVisibility(View.GONE);
                                networkCarStep2Layout.setVisibility(View.VISIBLE);
                                networkCarButtonLayout.setVisibility(View.GONE);
                                networkCarPayLayout.setVisibility(View.GONE);
                            }
                            // Stopping the timer holds the screen in the cancelled state;
                            // otherwise later polls would keep rewriting the title and panels from
                            // the server's status.
                            stopTimer();
                        } else {
                            String msg = response.getString("msg");
                            ToastUtils.showShort(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> responseData) {
                    super.onError(responseData);
                    ToastUtils.showShort("网络出错");
                }
            });
        } else {
            ToastUtils.showShort("当前订单不能取消");
        }

    }

    /**
     * The timer-driven poll. It updates the title and panels for the polled status directly, and
     * for statuses 3 to 7 it calls loadDetail(2) only when no detail exists yet or the stored
     * status differs. Example: the detail says 3 and the poll says 4, so the panels switch now and
     * the driver info is fetched; the next poll finds 4 == 4 and skips the reload, unless the
     * earlier reload has not finished yet.
     */
    private void getOrderStatus() {
        PostRequest<String> request = OkGo.<String>post("https://api.service.example/passenger/passenger/getOrderStatus")
                .tag(activity)
                .params("order_id", order_id);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> responseData) {
                LogUtils.dTag("TAG", responseData.body());
                try {
                    JSONObject response = new JSONObject(responseData.body());
                    int code = response.getInt("code");
                    if (code == 1) {
                        Type type = new TypeToken<OrderStatusBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        OrderStatusBean orderStatusBean = gson.fromJson(responseData.body(), type);
                        int status = orderStatusBean.getData().getRow().getStatus();
                        if (status == 1) {
                            headTitleText.setText("叫车进行中");
                            networkCarStep1Layout.setVisibility(View.VISIBLE);
                            networkCarStep2Layout.setVisibility(View.GONE);
                            networkCarOrderMessage.setVisibility(View.GONE);
                        } else if (status == 2) {
                            headTitleText.setText("叫车进行中");
                            networkCarStep1Layout.setVisibility(View.VISIBLE);
                            networkCarStep2Layout.setVisibility(View.GONE);
                            networkCarOrderMessage.setVisibility(View.GONE);
                        } else if (status == 3) {
                            // Dismisses the indicator that initUi showed for statuses 1 and 2.
                            // Polls of 1 or 2 never reload the detail.
                            closeLoading();
                            headTitleText.setText("司机已接单");
                            networkCarStep1Layout.setVisibility(View.GONE);
                            networkCarStep2Layout.setVisibility(View.VISIBLE);
                            networkCarOrderMessage.setVisibility(View.GONE);
                            if(orderDetailBean == null || orderDetailBean.getData().getStatus() != status){
                                loadDetail(2);
                            }
                            // The status text is set right after the reload is started; when that
                            // reload arrives, initUi writes the same text again.
                            networkCarOrderStatus.setText("已接单，司机正在前往起点");
                        } else if (status == 4) {
                            closeLoading();
                            headTitleText.setText("司机到达出发点");
                            networkCarStep1Layout.setVisibility(View.GONE);
                            networkCarStep2Layout.setVisibility(View.VISIBLE);
                            networkCarOrderMessage.setVisibility(View.GONE);
                            if(orderDetailBean == null || orderDetailBean.getData().getStatus() != status){
                                loadDetail(2);
                            }
                            networkCarOrderStatus.setText("司机已到达出发点，请上车");
                        } else if (status == 5) {
                            closeLoading();
                            headTitleText.setText("前往目的地");
                            networkCarStep1Layout.setVisibility(View.GONE);
                            networkCarStep2Layout.setVisibility(View.VISIBLE);
                            networkCarOrderStatus.setText("您正在前往目的地");
                            // The message line shown here is filled with the running distance,
                            // time and fare by the end_status block below.
                            networkCarOrderMessage.setVisibility(View.VISIBLE);
                            if(orderDetailBean == null || orderDetailBean.getData().getStatus() != status){
                                loadDetail(2);
                            }
                        } else if (status == 6) {
                            closeLoading();
                            headTitleText.setText("行程结束");
                            networkCarButtonLayout.setVisibility(View.GONE);
                            networkCarOrderMessage.setVisibility(View.VISIBLE);
                            // Only the buttons are hidden here. Whether the payment choices appear
                            // is left to initUi, which gets pay_status from the reloaded detail.
                            if(orderDetailBean == null || orderDetailBean.getData().getStatus() != status){
                                loadDetail(2);
                            }
                        } else if (status == 7) {
                            closeLoading();
                            headTitleText.setText("行程已取消");
                            networkCarButtonLayout.setVisibility(View.GONE);
                            networkCarPayLayout.setVisibility(View.GONE);
                            if(orderDetailBean == null || orderDetailBean.getData().getStatus() != status){
                                loadDetail(2);
                            }
                        }
                        // end_status carries the driver's current position and bearing plus
                        // running trip totals. Statuses 3 to 5 move the driver marker; 5 and 6
                        // also show distance driven, time and fare. At status 6 the marker stays
                        // where the last status 5 poll put it.
                        if(orderStatusBean.getData().getRow().getEnd_status() != null){
                            OrderStatusBean.DataBean.RowBean.EndStatusBean bean = orderStatusBean.getData().getRow().getEnd_status();
                            // Duration is again read as seconds and turned into milliseconds for
                            // the formatter, as in initUi.
                            String time = ConvertUtils.millis2FitTimeSpan(bean.getDuration()*1000, 3);
                            if(status == 3){
                                showDriverLocation(bean.getDirection(),bean.getLatitude(),bean.getLongitude());
                            }else if(status == 4){
                                showDriverLocation(bean.getDirection(),bean.getLatitude(),bean.getLongitude());
                            }else if(status == 5){
                                networkCarOrderMessage.setText("已行驶" + AppUtils.getOrderDistance(bean.getDistance())+ "  车程" + time + "  车费" + AppUtils.getAmount(bean.getAmount()) + "元");
                                showDriverLocation(bean.getDirection(),bean.getLatitude(),bean.getLongitude());
                            }else if(status == 6){
                                networkCarOrderMessage.setText("已行驶" + AppUtils.getOrderDistance(bean.getDistance())+ "  车程" + time + "  车费" + AppUtils.getAmount(bean.getAmount()) + "元");
                            }
                        }
                    } else {
                        String msg = response.getString("msg");
                        ToastUtils.showShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> responseData) {
                super.onError(responseData);
            }
        });
    }

    private float mCurrentDirection = 0;
    private boolean isFirstLoc = true; // 是否首次定位

    /**
     * latitude and longitude hold the driver's position as strings. An empty latitude returns
     * early and leaves any previous marker in place.
     */
    private void showDriverLocation(float bearing, String latitude, String longitude) {
        if(TextUtils.isEmpty(latitude)){
            return;
        }
        // Removing the previous marker first keeps one driver marker on the map. This field is set
        // only here, so the route overlays are never removed by it.
        if (overlay != null) {
            overlay.remove();
        }
        LatLng point2 = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.network_car_map_icon);
        // Scales the icon to 80 by 120 pixels, whatever the screen density.
        bitmap = ImageUtils.compressByScale(bitmap, 80, 120);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        // flat(true) lays the marker on the map plane, so rotate(bearing) points the car icon
        // along the driver's direction.
        MarkerOptions option = new MarkerOptions()
                .perspective(true).flat(true)
                .rotate(bearing)
                .position(point2).icon(bitmapDescriptor);

        overlay = mBaiduMap.addOverlay(option);
    }

    /**
     * Registered in initMap. Every callback is empty, so moving or zooming the map changes no
     * state in this screen.
     */
    public BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 地图状态改变开始时的回调函数
         *
         * @param status 地图状态改变开始时的地图状态
         */
        @Override
        public void onMapStatusChangeStart(MapStatus status, int reason) {
        }

        /**
         * 地图状态改变过程中的回调函数
         *
         * @param status 地图状态改变过程中的地图状态
         */
        @Override
        public void onMapStatusChange(MapStatus status) {
        }

        /**
         * 地图状态改变结束后的回调函数
         *
         * @param status 地图状态改变结束后的地图状态
         */
        @Override
        public void onMapStatusChangeFinish(MapStatus status) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }
    };

    /**
     * Receives fixes from mLocClient. A fix with latitude 0 or Double.MIN_VALUE is treated as
     * having no position: nothing is stored and nowLat and nowLng keep their old values. A valid
     * fix is written to SPUtils, where startLocation reads it on its next call, and to nowLat and
     * nowLng for the route fitting.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLatitude() != Double.MIN_VALUE && location.getLatitude() != 0) {
                SPUtils.getInstance().put("nowLat", String.valueOf(location.getLatitude()));
                SPUtils.getInstance().put("nowLng", String.valueOf(location.getLongitude()));
                SPUtils.getInstance().put("defaultCity", location.getCity());
                nowLat = location.getLatitude();
                nowLng = location.getLongitude();
            }
            LogUtils.i("TAG", "初始化定位");

            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果，GPS定位成功会返回此定位结果
                location.getSpeed();// 单位：公里每小时
                location.getSatelliteNumber();//获取卫星数；
                location.getAltitude();//获取海拔高度信息，单位米
                location.getDirection();//获取方向信息，单位度
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果，网络定位成功会返回此定位结果
                location.getOperators();//获取运营商信息
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果，通过requestOfflineLocaiton调用时会返回此定位结果
            } else if (location.getLocType() == BDLocation.TypeServerError) {

            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {

            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {

            }

            String addr = location.getAddrStr();    //获取详细地址信息
            String street = location.getStreet();    //获取街道信息
            LogUtils.i("TAG", "城市2：" + location.getCity() + "   地址 : " + addr + "  街道：" + street
                    + "  街道编号: " + location.getAddress().streetNumber + " 经度： " + location.getLatitude()
                    + "  纬度:  " + location.getLongitude() + "  详细地址： " + location.getAddress().street);
        }

    }


    /**
     * Runs on the main thread, and only between onStart and onStop while this activity is
     * registered. Any such event reloads the detail with entry 2, whatever the event contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxMessageEvent(WxMessageEvent wxMessageEvent) {
        loadDetail(2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_car;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the two calls balanced; EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Each return to the screen recentres on the stored position and asks for a new fix.
        startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the location client and route search before the map. The map is cleared while
        // mMapView is still alive, and the timer is cancelled so no more polls are posted.
        super.onDestroy();
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        // mSearch is set only by createRoutePlan, which runs after the first successful detail
        // load, so it is null if that load never succeeded.
        if (mSearch != null) {
            mSearch.destroy();
        }

        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();

        // 释放地图资源
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        stopTimer();
    }

    private RoutePlanSearch mSearch;
    private List<PoiInfo> aroundPoiList;

    /**
     * Holds only the driver marker from showDriverLocation. The route callback's local variables
     * named overlay are separate objects and never change this field.
     */
    Overlay overlay = null;

    /**
     * Starts an asynchronous driving search from the order's start to its end, using the
     * fastest-time policy with traffic. On success the callback draws the first route; on any
     * error it draws an overlay with no route line. Either way it passes start, end and device
     * position to MapMaxUtil.getMax.
     */
    private void createRoutePlan() {
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // The error drawing falls through to the checks below. Example: an
                // ambiguous-address error first draws the fallback, then returns at the AMBIGUOUS
                // branch; a null result draws the fallback and returns at the null check.
                if (drivingRouteResult == null ||
                        drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    LogUtils.dTag("TAG", "抱歉，未找到结果");
                    LatLng point1 = new LatLng(startLat, startLng);
                    LatLng point3 = new LatLng(nowLat,nowLng);
                    LatLng point2 = new LatLng(endLat, endLng);
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                    overlay.setData(activity, null, point1, point2, "", "");
                    overlay.addToMap();
                    List<LatLng> arrayList = new ArrayList<LatLng>();
                    arrayList.add(point1);
                    arrayList.add(point2);
                    arrayList.add(point3);
                    MapMaxUtil mapMaxUtil = new MapMaxUtil(activity, arrayList, mBaiduMap);
                    mapMaxUtil.getMax();
                }
                if (drivingRouteResult == null) {
                    return;
                }
                if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    // 起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                    drivingRouteResult.getSuggestAddrInfo();
                    return;
                }
                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

                    // Only the first of the returned routes is drawn. The distance, duration,
                    // title and light count read here go only to the log.
                    if (drivingRouteResult.getRouteLines().size() >= 1) { //至少有1条规划线路
                        //获取第一条规划线路
                        DrivingRouteLine driveline0 = drivingRouteResult.getRouteLines().get(0);

                        int distance0 = driveline0.getDistance();    //路线长度
                        int duration0 = driveline0.getDuration();  //路线耗时
                        String title0 = driveline0.getTitle(); //路线名称
                        int lightNum0 = driveline0.getLightNum(); //红绿灯数量

                        LogUtils.dTag("TAG",
                                "路线有 " + drivingRouteResult.getRouteLines().size()
                                        + " 条" + "路线1信息 " +
                                        "路线长度 " + distance0
                                        + " 路线耗时 " + duration0
                                        + " 路线名称 " + title0
                                        + " 红绿灯数量 " + lightNum0
                                        + "  路线title " + driveline0.getStarting().getTitle());
                        LatLng point1 = new LatLng(startLat, startLng);
                        LatLng point2 = new LatLng(endLat, endLng);
                        LatLng point3 = new LatLng(nowLat, nowLng);
                        String duration = ConvertUtils.millis2FitTimeSpan(duration0 * 1000, 3);
                        DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                        overlay.setData(activity, drivingRouteResult.getRouteLines().get(0), point1, point2, "", "");
                        overlay.addToMap();
                        List<LatLng> arrayList = new ArrayList<LatLng>();
                        arrayList.add(point1);
                        arrayList.add(point2);
                        arrayList.add(point3);
                        MapMaxUtil mapMaxUtil = new MapMaxUtil(activity, arrayList, mBaiduMap);
                        mapMaxUtil.getMax();
                    } else {
                        Log.d("route result", "结果数<0");
                    }
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
        // The endpoints come from initUi, which assigns them just before calling this method.
        LatLng point1 = new LatLng(startLat, startLng);
        LatLng point2 = new LatLng(endLat, endLng);
        PlanNode stNode = PlanNode.withLocation(point1);
        PlanNode enNode = PlanNode.withLocation(point2);

        DrivingRoutePlanOption option = new DrivingRoutePlanOption();

        option.from(stNode)
                .to(enNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);

        // The result arrives later through the listener set above, not as a return value.
        mSearch.drivingSearch(option);
    }

}
