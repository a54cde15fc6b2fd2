/*
 * Shows one taxi order on a Baidu map and follows it until it ends or is cancelled. initView reads
 * the order id from the intent, sets up the map and location, loads the order detail and starts a
 * timer that polls the order status every ten seconds on the main thread. The detail response
 * fills orderDetailBean, the route endpoints and the panels. Each status poll redraws the panels,
 * moves the driver marker and reloads the detail when the status has moved on. Location fixes feed
 * nowLat/nowLng and a cached position in SPUtils, and onDestroy releases the location client,
 * route search, map and timer.
 */
package com.alsavex.passengerservice.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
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

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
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
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.Setting;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.base.BaseActivity;
import com.alsavex.passengerservice.bean.LocationBean;
import com.alsavex.passengerservice.bean.OrderDetailBean;
import com.alsavex.passengerservice.bean.OrderStatusBean;
import com.alsavex.passengerservice.bean.event.WxMessageEvent;
import com.alsavex.passengerservice.util.AppUtils;
import com.alsavex.passengerservice.util.DrivingRouteOverlay;
import com.alsavex.passengerservice.util.MapMaxUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：调度行程Activity
 */


public class TaxiPageActivity extends BaseActivity {

    @BindView(R.id.taxi_page_mapview)
    MapView mMapView;
    @BindView(R.id.head_left_image)
    ImageView headLeftImage;
    @BindView(R.id.head_right_image)
    ImageView headRightImage;
    @BindView(R.id.head_right_text)
    TextView headRightText;
    @BindView(R.id.head_title_text)
    TextView headTitleText;
    @BindView(R.id.taxi_page_pay_layout)
    LinearLayout taxiPayLayout;
    @BindView(R.id.taxi_page_button1)
    Button taxiButton1;
    @BindView(R.id.taxi_page_button2)
    Button taxiButton2;
    @BindView(R.id.taxi_page_button_layout)
    LinearLayout taxiButtonLayout;
    @BindView(R.id.taxi_page_step1_layout)
    LinearLayout taxiStep1Layout;
    @BindView(R.id.taxi_page_step2_layout)
    LinearLayout taxiStep2Layout;
    @BindView(R.id.taxi_page_map_location)
    ImageView taxiMapLocation;
    @BindView(R.id.taxi_page_order_type)
    TextView taxiOrderType;
    @BindView(R.id.taxi_page_order_content)
    TextView taxiOrderContent;
    @BindView(R.id.taxi_page_cardView)
    CardView taxiCardView;
    @BindView(R.id.taxi_page_driver_header)
    CircleImageView taxiDriverHeader;
    @BindView(R.id.taxi_page_moder_brand)
    TextView taxiModerBrand;
    @BindView(R.id.taxi_page_plate_no)
    TextView taxiPlateNo;
    @BindView(R.id.taxi_page_order_status)
    TextView taxiOrderStatus;
    @BindView(R.id.taxi_page_order_image)
    ImageView taxiOrderImage;
    @BindView(R.id.taxi_page_order_message)
    TextView taxiOrderMessage;
    @BindView(R.id.btn_taxi_page_cancel)
    Button btntaxiCancel;
    @BindView(R.id.taxi_page_driver_name)
    TextView taxiDriverName;
    @BindView(R.id.taxi_page_driver_phone)
    TextView taxiDriverPhone;
    /**
     * Map controller taken from mMapView in initMap; the route overlays, the car marker and the
     * location layer are all drawn through it, and onDestroy clears it.
     */
    private BaiduMap mBaiduMap = null;

    /**
     * The location client, its listener and its options are created lazily in initLocation and
     * reused when already present; onDestroy unregisters the listener and stops the client.
     */
    private LocationClient mLocClient = null;
    public MyLocationListenner myListener = null;
    private LocationClientOption option = null;
    private String extraMap;
    /**
     * Order id sent with every detail, status and cancel request; it stays 0 when the intent
     * carries neither an orderId key in the JSON extra nor an order_id int extra.
     */
    private int order_id;
    private NotificationManager manager;
    private Notification notification;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper; messages posted from the Timer's background thread therefore run getOrderStatus
     * where views can be changed.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 17 is the code the TimerTask posts; any other code is ignored.
                case 17:
                    getOrderStatus();//获取订单状态
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so stopTimer sets both to null and
     * startTimer builds new ones.
     */
    Timer timer = null;
    TimerTask timerTask = null;

    private void startTimer() {
        // Cancels any earlier timer first, so calling startTimer twice never leaves two polls
        // running side by side.
        stopTimer();
        // stopTimer has just set both fields to null, so this check and the next one always build
        // a new Timer and a new TimerTask.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so it only posts a message instead of calling
                    // getOrderStatus and touching views directly.
                    android.os.Message message = new android.os.Message();
                    message.what = 17;
                    handler.sendMessage(message);
                }
            };
        }

        if (timer != null && timerTask != null) {
            // First tick after 1000 ms, then every 10000 ms: ticks fall at about 1 s, 11 s, 21 s
            // and so on until stopTimer runs.
            timer.schedule(timerTask, 1000, 10000);
        }
    }


    /**
     * Called by startTimer before rescheduling, by cancelOrder after a successful cancel and by
     * onDestroy; it does nothing when both fields are already null.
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
        // The JSON path is taken whenever extraMap is non-empty, and the plain order_id extra is
        // read only otherwise. A JSON extra without orderId therefore leaves order_id at 0, even
        // when an order_id int extra is also present.
        extraMap = getIntent().getStringExtra("extraMap");
        if (!StringUtils.isEmpty(extraMap)) {
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                if (jsonObject.has("orderId")) {
                    // orderId arrives as a string inside the JSON and is parsed to int; for
                    // example {"orderId":"42"} gives 42.
                    order_id = Integer.parseInt(jsonObject.getString("orderId"));
                }

            } catch (JSONException e) {
                // A malformed extraMap is only logged, and order_id stays 0.
                e.printStackTrace();
            }

        } else {
            // 0 is the fallback when this extra is missing.
            order_id = getIntent().getIntExtra("order_id", 0);

        }
        headTitleText.setText("叫车订单");
        // mBaiduMap is set here, and both the detail callback and the status polls draw through
        // it.
        initMap();
        // The detail is requested once here. After that it is reloaded only by a WxMessageEvent,
        // or by a poll that reports a status from 3 to 7 that differs from the loaded one. While
        // the status stays 1 or 2, a failed first load is not retried by the poll.
        loadDetail();
        // Polling starts even before the first detail response. Status ticks that find no
        // orderDetailBean yet load the detail again.
        startTimer();
    }

    /**
     * Configures the map view and its listeners, then starts locating, either at once or after the
     * runtime permission request, depending on the Android version.
     */
    private void initMap() {
        mMapView.showZoomControls(false);//去掉缩放控件
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//设置普通地图模式
        // Level 18 is also the zoom that startLocation animates to, so the initial view and the
        // cached-position view match.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));//设置地图的缩放级别
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);//设置地图状态监听器
        mBaiduMap.setMyLocationEnabled(true);//开启地图的定位图层

        //设置地图监听事件
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            //点击地图上面
            public void onMapClick(LatLng latLng) {
                // Map taps and POI taps are only logged.
                Log.e("TAG", "点击到地图上了！纬度" + latLng.latitude + "经度" + latLng.longitude);
            }

            @Override
            //点击POI地图上
            public void onMapPoiClick(MapPoi mapPoi) {
                Log.e("TAG", "点击到地图上的POI物体了！名称：" + mapPoi.getName() + ",Uid:" + mapPoi.getUid());
            }
        });

        // Marker taps, the car marker included, are only logged.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            //点击标记物的点击事件
            public boolean onMarkerClick(Marker marker) {
                Log.e("TAG", "点击了标记物");
                return false;
            }
        });

        //初始化定位
        initLocation();
        // From API 23 location permissions are granted at run time, so locating waits for the
        // grant; on older versions they are granted at install and locating starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);


        } else {
            //低于23直接定位
            startLocation();
        }


    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        if (mLocClient == null) {
            mLocClient = new LocationClient(activity);
        }
        if (myListener == null) {
            myListener = new MyLocationListenner();
        }
        // The listener is registered on every call; initMap is the only caller in this class and
        // runs once from initView, so it is registered once.
        mLocClient.registerLocationListener(myListener);
        if (option == null) {
            option = new LocationClientOption();


            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);// 打开GPS
            // Fixes are requested in bd09ll, and the listener passes them to the map and the cache
            // without conversion.
            option.setCoorType("bd09ll");
            option.setNeedDeviceDirect(true);// 可选，设置是否需要设备方向结果
            option.setLocationNotify(false);// 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
            option.setIsNeedLocationDescribe(true);// 可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
            option.setIsNeedLocationPoiList(true);// 可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
            option.setIgnoreKillProcess(false);// 可选，设置是否在stop的时候杀死定位进程
            option.SetIgnoreCacheException(false);// 可选，设置是否忽略缓存异常
            option.setEnableSimulateGps(false);// 可选，设置是否允许GPS仿真结果
            option.setIsNeedAddress(true);//可选，设置是否需要获取地址
        }
        // The option object is built only once but applied on every call.
        mLocClient.setLocOption(option);
    }


    /**
     * Requests the given permissions through AndPermission and starts locating once they are
     * granted.
     */
    private void requestLocationPermissions(final String... permissions) {
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> strings, RequestExecutor executor) {
                        // The rationale step continues the request at once, without showing the
                        // user anything.
                        executor.execute();
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        //申请成功
                        //定位初始化
                        startLocation();


                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        //申请失败
                        // 这些权限被用户总是关闭,当再次申请权限时发出提示用户打开的dialog

                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            // Reached only when AndPermission reports a permission as permanently
                            // denied. An ordinary denial does nothing here, and locating is not
                            // started.
                            ToastUtils.showShort("定位权限申请失败");
                            //弹出对话框
                            AndPermission.with(activity)
                                    .runtime()
                                    .setting()
                                    .onComeback(new Setting.Action() {
                                        @Override
                                        public void onAction() {
                                            // Locating is started again on return from the
                                            // settings screen, whatever the user chose there.
                                            startLocation();

                                        }
                                    })
                                    .start();

                        }
                    }
                })
                .start();
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        // Reads the last fix cached by MyLocationListenner, so the map can be centred at once
        // before a new fix arrives. The values are stored as strings.
        String lat = SPUtils.getInstance().getString("nowLat", "");
        String lng = SPUtils.getInstance().getString("nowLng", "");
        // With no cached fix, for example on first use, the map keeps its current centre and only
        // the client is started.
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
            // Double.valueOf reads back the strings the listener wrote with String.valueOf, so the
            // stored coordinate comes back unchanged.
            LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        // A running client is asked for one more fix; otherwise start() begins locating. onResume,
        // the location button and the permission callbacks can therefore all call here without
        // tracking the client state.
        if (mLocClient.isStarted()) {
            mLocClient.requestLocation();
        } else {
            mLocClient.start();
        }

    }

    /**
     * Fetches the full order detail. On code 1 the whole body is parsed into orderDetailBean and
     * initUi redraws the page from it. Any other code shows the server's msg, and a body that is
     * not JSON is only logged, so the previous orderDetailBean stays in place.
     */
    private void loadDetail() {
        OkGo.<String>post("https://ride-service.example/passenger/Passenger/getOrderInfo")
                .tag(activity)
                .params("order_id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtils.dTag("TAG", response.body());
                        try {
                            // The body is parsed twice: once as a JSONObject to read code and msg,
                            // then by Gson into the bean.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                //请求成功
                                Type type = new TypeToken<OrderDetailBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                // orderDetailBean is replaced before initUi runs, so the status
                                // checks in cancelOrder and getOrderStatus compare against this
                                // latest load.
                                orderDetailBean = gson.fromJson(response.body(), type);
                                initUi();


                            } else {
                                //请求失败
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network errors only show a toast; nothing is retried from here.
                        ToastUtils.showShort("网络出错");
                    }
                });
    }

    /**
     * Last parsed detail, null until the first successful loadDetail. cancelOrder and
     * getOrderStatus treat null as an unknown status.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Route endpoints copied from the detail by initUi just before createRoutePlan reads them; the
     * asynchronous route callback reads them again when it draws.
     */
    private Double startLat = 0.0;
    private Double startLng = 0.0;
    private Double endLat = 0.0;
    private Double endLng = 0.0;
    /**
     * Latest device fix, written by MyLocationListenner. When no valid fix has arrived it is still
     * 0.0, and the route callback then passes 0,0 as the current-position point to MapMaxUtil.
     */
    private Double nowLat = 0.0;
    private Double nowLng = 0.0;
    private float mCurrentDirection = 0;

    /**
     * Rebuilds the page from orderDetailBean: it stores the route endpoints, requests a new
     * driving route, then shows the panel for the current status. Statuses 1, 2 and 7 use the
     * step-one panel with the estimate text. Statuses 3 to 5 use the step-two panel with driver
     * and car details, and 6 uses the step-two panel without buttons. Any other status leaves the
     * panels as they were.
     */
    private void initUi() {
        OrderDetailBean.DataBean dataBean = orderDetailBean.getData();
        startLat = dataBean.getStart_location().getLatitude();
        startLng = dataBean.getStart_location().getLongitude();
        endLat = dataBean.getEnd_location().getLatitude();
        endLng = dataBean.getEnd_location().getLongitude();
        //根据起点终点绘制路线
        createRoutePlan();
        int status = dataBean.getStatus();
        // The loading overlay shown for statuses 1 and 2 is closed only by getOrderStatus, when a
        // poll reports a status from 3 to 7; initUi itself never closes it.
        if (status == 1) {
            //叫车进行中
            showLoading("叫车进行中...");
            headTitleText.setText("叫车进行中");
            taxiStep1Layout.setVisibility(View.VISIBLE);
            taxiStep2Layout.setVisibility(View.GONE);
            // The duration is multiplied by 1000 because millis2FitTimeSpan takes milliseconds.
            // Precision 3 keeps only days, hours and minutes, so seconds are dropped; for example
            // 754 becomes 754000 ms and shows as 12 minutes.
            String duration = ConvertUtils.millis2FitTimeSpan(dataBean.getDuration() * 1000, 3);
            taxiOrderContent.setText("预估" + AppUtils.getOrderDistance(dataBean.getDistance())
                    + "  车程" + duration + "  车费" + AppUtils.getAmount(dataBean.getAmount()) + "元");
        } else if (status == 2) {
            //叫车进行中
            showLoading("叫车进行中...");
            headTitleText.setText("叫车进行中");
            taxiStep1Layout.setVisibility(View.VISIBLE);
            taxiStep2Layout.setVisibility(View.GONE);
            String duration = ConvertUtils.millis2FitTimeSpan(dataBean.getDuration() * 1000, 3);
            taxiOrderContent.setText("预估" + AppUtils.getOrderDistance(dataBean.getDistance())
                    + "  车程" + duration + "  车费" + AppUtils.getAmount(dataBean.getAmount()) + "元");
        } else if (status == 3) {
            headTitleText.setText("司机已接单");
            taxiStep1Layout.setVisibility(View.GONE);
            taxiStep2Layout.setVisibility(View.VISIBLE);
            taxiOrderStatus.setText("已接单，司机正在前往起点");
            // The driver photo is cached on disk with DiskCacheStrategy.ALL, so repeated initUi
            // calls can reuse it; the placeholder shows while it loads.
            Glide.with(activity).load(dataBean.getHeader_img_path())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comm_not_found)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(taxiDriverHeader);
            taxiPlateNo.setText(dataBean.getCar_no());
            taxiModerBrand.setText(dataBean.getCar_template() + "  " + dataBean.getCar_color());
            taxiDriverName.setText(dataBean.getDriver_name());
            taxiDriverPhone.setText(dataBean.getDriver_tel());

        } else if (status == 4) {
            headTitleText.setText("司机到达出发点");
            taxiStep1Layout.setVisibility(View.GONE);
            taxiStep2Layout.setVisibility(View.VISIBLE);
            taxiOrderStatus.setText("司机已到达出发点，请上车");
            Glide.with(activity).load(dataBean.getHeader_img_path())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comm_not_found)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(taxiDriverHeader);
            taxiPlateNo.setText(dataBean.getCar_no());
            taxiModerBrand.setText(dataBean.getCar_template() + "  " + dataBean.getCar_color());
            taxiDriverName.setText(dataBean.getDriver_name());
            taxiDriverPhone.setText(dataBean.getDriver_tel());
        } else if (status == 5) {
            headTitleText.setText("前往目的地");
            taxiStep1Layout.setVisibility(View.GONE);
            taxiStep2Layout.setVisibility(View.VISIBLE);
            taxiOrderStatus.setText("您正在前往目的地");
            Glide.with(activity).load(dataBean.getHeader_img_path())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.comm_not_found)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(taxiDriverHeader);
            taxiPlateNo.setText(dataBean.getCar_no());
            taxiModerBrand.setText(dataBean.getCar_template() + "  " + dataBean.getCar_color());
            taxiDriverName.setText(dataBean.getDriver_name());
            taxiDriverPhone.setText(dataBean.getDriver_tel());
            // In status 5 the cancel button turns gray, in line with cancelOrder, which refuses
            // statuses of 5 and above. The button stays clickable, and a click leads to the
            // cannot-cancel toast.
            taxiButton2.setBackground(activity.getResources().getDrawable(R.drawable.btn_gray));
        } else if (status == 6) {
            headTitleText.setText("行程结束");
            taxiButtonLayout.setVisibility(View.GONE);
            taxiPayLayout.setVisibility(View.GONE);
            taxiStep1Layout.setVisibility(View.GONE);
            taxiStep2Layout.setVisibility(View.VISIBLE);
            // Both pay_status branches set the same text and hide the same layouts, so pay_status
            // does not change what is shown.
            if (dataBean.getPay_status() == 0) {
                taxiOrderStatus.setText("行程已结束 欢迎下次使用");
                taxiButtonLayout.setVisibility(View.GONE);
                taxiPayLayout.setVisibility(View.GONE);
            } else {
                taxiOrderStatus.setText("行程已结束 欢迎下次使用");
                taxiButtonLayout.setVisibility(View.GONE);
                taxiPayLayout.setVisibility(View.GONE);
            }

        } else if (status == 7) {
            // Status 7 draws the same view as a successful type 1 cancel, so reopening a cancelled
            // order looks the same as cancelling it here.
            headTitleText.setText("行程已取消");
            taxiStep1Layout.setVisibility(View.VISIBLE);
            taxiStep2Layout.setVisibility(View.GONE);
            btntaxiCancel.setText("行程已取消");
            btntaxiCancel.setEnabled(false);
            btntaxiCancel.setBackground(getResources().getDrawable(R.drawable.btn_gray));
            String duration = ConvertUtils.millis2FitTimeSpan(dataBean.getDuration() * 1000, 3);
            taxiOrderContent.setText("预估" + AppUtils.getOrderDistance(dataBean.getDistance())
                    + "  车程" + duration + "  车费" + AppUtils.getAmount(dataBean.getAmount()) + "元");
        }
    }

    /**
     * A click on a view whose id is not handled does nothing.
     */
    @OnClick({R.id.head_left_image, R.id.taxi_page_map_location, R.id.btn_taxi_page_cancel, R.id.taxi_page_button1, R.id.taxi_page_button2, R.id.taxi_page_wx_pay, R.id.taxi_page_ali_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_left_image:
                finish();
                break;
            case R.id.taxi_page_button1:
                //打电话
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // Dials whatever text the phone view holds; until a detail with status 3 to 5
                // fills it, that is the layout's own text. ACTION_DIAL only opens the dialer and
                // places no call itself.
                dialIntent.setData(Uri.parse("tel:" + taxiDriverPhone.getText().toString()));
                startActivity(dialIntent);
                break;
            case R.id.taxi_page_button2:
                //取消订单
                cancelOrder(2);
                break;
            case R.id.btn_taxi_page_cancel:
                //取消订单
                cancelOrder(1);
                break;
            case R.id.taxi_page_map_location:
                //定位
                startLocation();
                break;
        }
    }

    /**
     * Only orders with a status below 5 can be cancelled, which means before the trip to the
     * destination starts. Before orderDetailBean is loaded the server decides. The type value is
     * not sent to the server.
     */
    private void cancelOrder(int type) {
        // The check uses the last loaded detail, which can lag the live status by up to one poll
        // plus the reload. If the poll has just seen 5 but the detail still says 4, the request is
        // still sent and the server decides.
        if (orderDetailBean == null || orderDetailBean.getData().getStatus() < 5) {
            OkGo.<String>post("https://ride-service.example/passenger/Passenger/cancelOrder")
                    .tag(activity)
                    .params("order_id", order_id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.dTag("TAG", response.body());
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.getInt("code");
                                // On code 1 the title and panels change at once without reloading
                                // the detail, so orderDetailBean keeps its old status.
                                if (code == 1) {

                                    ToastUtils.showShort("行程已取消");
                                    headTitleText.setText("行程已取消");
                                    // Type 1 repeats initUi's status 7 view; type 2 keeps the
                                    // driver panel but hides its buttons and the pay layout.
                                    if (type == 1) {
                                        taxiStep1Layout.setVisibility(View.VISIBLE);
                                        taxiStep2Layout.setVisibility(View.GONE);
                                        btntaxiCancel.setText("行程已取消");
                                        btntaxiCancel.setEnabled(false);
                                        btntaxiCancel.setBackground(getResources().getDrawable(R.drawable.btn_gray));
                                    } else {
                                        taxiStep1Layout.setVisibility(View.GONE);
                                        taxiStep2Layout.setVisibility(View.VISIBLE);
                                        taxiButtonLayout.setVisibility(View.GONE);
                                        taxiPayLayout.setVisibility(View.GONE);
                                    }
                                    // Polling stops so that a later tick cannot redraw the panels
                                    // over the cancelled view; a WxMessageEvent can still reload
                                    // the detail and redraw them.
                                    stopTimer();
                                } else {
                                    //请求失败
                                    ToastUtils.showShort(jsonObject.getString("msg"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtils.showShort("网络出错");
                        }
                    });
        } else {
            // Shown when the loaded detail reports 5 or above; no request is made.
            ToastUtils.showShort("当前订单不能取消");

        }
    }


    /**
     * Called on every timer tick. It updates the title and panels from the live status. The full
     * detail reload runs only when that status differs from the one in the last loaded
     * orderDetailBean, or none is loaded yet, so repeated ticks with the same status make no extra
     * detail request.
     */
    private void getOrderStatus() {
        OkGo.<String>post("https://ride-service.example/passenger/passenger/getOrderStatus")
                .tag(activity)
                .params("order_id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == 1) {

                                Type type = new TypeToken<OrderStatusBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                OrderStatusBean statusBean = gson.fromJson(response.body(), type);
                                // Reads data.row.status. The same row may carry end_status with
                                // the driver's position, which is read further below.
                                int status = statusBean.getData().getRow().getStatus();
                                // Statuses 1 and 2 only set the title and the step-one panel; they
                                // neither close the loading overlay nor reload the detail.
                                if (status == 1) {
                                    headTitleText.setText("叫车进行中");
                                    taxiStep1Layout.setVisibility(View.VISIBLE);
                                    taxiStep2Layout.setVisibility(View.GONE);
                                } else if (status == 2) {
                                    headTitleText.setText("叫车进行中");
                                    taxiStep1Layout.setVisibility(View.VISIBLE);
                                    taxiStep2Layout.setVisibility(View.GONE);
                                } else if (status == 3) {
                                    closeLoading();
                                    headTitleText.setText("司机已接单");
                                    taxiStep1Layout.setVisibility(View.GONE);
                                    taxiStep2Layout.setVisibility(View.VISIBLE);
                                    taxiOrderStatus.setText("已接单，司机正在前往起点");
                                    // Example: the detail was loaded at 3 and the poll reports 4,
                                    // so loadDetail runs. Once that response sets orderDetailBean
                                    // to 4, later ticks reporting 4 make no request. If the detail
                                    // endpoint still answers 3, every tick reloads again.
                                    if (orderDetailBean == null || orderDetailBean.getData().getStatus() != status) {
                                        loadDetail();
                                    }

                                } else if (status == 4) {
                                    closeLoading();
                                    headTitleText.setText("司机到达出发点");
                                    taxiStep1Layout.setVisibility(View.GONE);
                                    taxiStep2Layout.setVisibility(View.VISIBLE);
                                    taxiOrderStatus.setText("司机已到达出发点，请上车");
                                    if (orderDetailBean == null || orderDetailBean.getData().getStatus() != status) {
                                        loadDetail();
                                    }
                                } else if (status == 5) {
                                    closeLoading();
                                    headTitleText.setText("前往目的地");
                                    taxiStep1Layout.setVisibility(View.GONE);
                                    taxiStep2Layout.setVisibility(View.VISIBLE);
                                    taxiOrderStatus.setText("您正在前往目的地");
                                    if (orderDetailBean == null || orderDetailBean.getData().getStatus() != status) {
                                        loadDetail();
                                    }
                                } else if (status == 6) {
                                    // For 6 and 7 the step panels are left as they are here; the
                                    // detail reload that follows lets initUi choose them.
                                    closeLoading();
                                    headTitleText.setText("行程结束");
                                    taxiButtonLayout.setVisibility(View.GONE);
                                    taxiPayLayout.setVisibility(View.GONE);
                                    if (orderDetailBean == null || orderDetailBean.getData().getStatus() != status) {
                                        loadDetail();
                                    }
                                } else if (status == 7) {
                                    // The timer keeps running after 6 or 7; only cancelOrder and
                                    // onDestroy stop it.
                                    closeLoading();
                                    headTitleText.setText("行程已取消");
                                    taxiButtonLayout.setVisibility(View.GONE);
                                    taxiPayLayout.setVisibility(View.GONE);
                                    if (orderDetailBean == null || orderDetailBean.getData().getStatus() != status) {
                                        loadDetail();
                                    }
                                }
                                // end_status may be absent. When present, its position moves the
                                // car marker only for statuses 3 to 5, so after the trip the last
                                // marker stays where it was.
                                if (statusBean.getData().getRow().getEnd_status() != null) {
                                    OrderStatusBean.DataBean.RowBean.EndStatusBean endStatusBean = statusBean.getData().getRow().getEnd_status();
                                    String time = ConvertUtils.millis2FitTimeSpan(endStatusBean.getDuration() * 1000, 3);
                                    if (status == 3) {
                                        showDriverLocation(endStatusBean.getDirection(), endStatusBean.getLatitude(), endStatusBean.getLongitude());
                                    } else if (status == 4) {
                                        showDriverLocation(endStatusBean.getDirection(), endStatusBean.getLatitude(), endStatusBean.getLongitude());
                                    } else if (status == 5) {
                                        showDriverLocation(endStatusBean.getDirection(), endStatusBean.getLatitude(), endStatusBean.getLongitude());

                                    }
                                }


                            } else {
                                //请求失败

                                ToastUtils.showShort(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON is only logged, and the next tick asks
                            // again.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network errors are silent here. The timer keeps running, so the next
                        // tick retries about ten seconds later.
                        super.onError(response);
                    }
                });
    }


    /**
     * Draws a single car marker at the driver's position, rotated by direction. Latitude and
     * longitude arrive as strings and are parsed with Double.valueOf.
     */
    private void showDriverLocation(float direction, String latitude, String longitude) {
        // An empty latitude returns before the old marker is removed, so the car stays at its last
        // drawn spot.
        if (TextUtils.isEmpty(latitude)) {
            return;
        }
        // Removing the previous overlay keeps at most one car marker on the map across polls.
        if (overlay != null) {
            overlay.remove();
        }
        //构造markerOption，用于在地图上添加marker
        LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.taxi_car_map_icon);
        // The icon is decoded and scaled to 80 by 120 pixels on every call; rotate then applies
        // the reported direction to it.
        srcBitmap = ImageUtils.compressByScale(srcBitmap, 80, 120);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(srcBitmap);
        OverlayOptions option = new MarkerOptions()
                .perspective(true)
                .flat(true)
                .rotate(direction)
                .position(latLng)
                .icon(bitmap);

        //在地图上添加Marker，并显示
        overlay = mBaiduMap.addOverlay(option);

    }

    private RoutePlanSearch mSearch;
    private List<PoiInfo> aroundPoiList;
    private LocationBean mLocationBean;

    /**
     * Asks for a driving route from the order's start to its end. Every call makes a new
     * RoutePlanSearch after destroying the last one; the latest is kept in mSearch for onDestroy.
     */
    private void createRoutePlan() {
        // 初始化搜索模块，注册事件监听
        if (mSearch != null) {
            mSearch.destroy();
        }
        // Each call makes a fresh search, and the previous one was destroyed just above, so only
        // the newest listener stays attached.
        mSearch = RoutePlanSearch.newInstance();
        // The result arrives asynchronously through this listener; only the driving callback does
        // anything.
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
                // On a null result or any error, the start and end are drawn with no route line
                // (null is passed as the line), and start, end and current fix are handed to
                // MapMaxUtil. A null result stops after that; a non-null error result goes on to
                // the checks below.
                if (drivingRouteResult == null
                        || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    LogUtils.dTag("TAG", "抱歉，未找到结果");
                    //静态规划
                    LatLng point1 = new LatLng(startLat, startLng);
                    LatLng point2 = new LatLng(nowLat, nowLng);
                    LatLng point3 = new LatLng(endLat, endLng);
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                    overlay.setData(activity, null, new LatLng(startLat, startLng), new LatLng(endLat, endLng), "", "");
                    overlay.addToMap();
                    List<LatLng> pointList = new ArrayList<>();
                    pointList.add(point1);
                    pointList.add(point3);
                    pointList.add(point2);
                    // This list holds start, end and current position, in that order.
                    new MapMaxUtil(activity, pointList, mBaiduMap).getMax();
                    // A null result has no error field to read, so handling must stop here.
                    if (drivingRouteResult == null) {
                        return;
                    }
                }
                // Ambiguous addresses end handling here; only the fallback drawing above is shown.
                if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    drivingRouteResult.getSuggestAddrInfo();
                    return;
                }
                // Only a NO_ERROR result reaches this block, which the fallback branch above
                // excludes, so the two drawings never both happen for one result.
                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (drivingRouteResult.getRouteLines().size() >= 1) {
                        DrivingRouteLine line = drivingRouteResult.getRouteLines().get(0);
                        LogUtils.dTag("TAG", "路线有 " + drivingRouteResult.getRouteLines().size() + " 条路线1信息"
                                + " 路线长度 " + line.getDistance() + " 路线耗时 " + line.getDuration()
                                + " 路线名称 " + line.getTitle() + " 红绿灯数量 " + line.getLightNum() + "  路线title "
                                + line.getStarting().getTitle());
                        LatLng point1 = new LatLng(startLat, startLng);
                        LatLng point2 = new LatLng(endLat, endLng);
                        LatLng point3 = new LatLng(nowLat, nowLng);
                        String duration = ConvertUtils.millis2FitTimeSpan(line.getDuration() * 1000, 3);
                        DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                        overlay.setData(activity, drivingRouteResult.getRouteLines().get(0), new LatLng(startLat, startLng), new LatLng(endLat, endLng), "", "");
                        overlay.addToMap();
                        List<LatLng> pointList = new ArrayList<>();
                        pointList.add(point1);
                        pointList.add(point2);
                        pointList.add(point3);
                        new MapMaxUtil(activity, pointList, mBaiduMap).getMax();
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

        // The search runs between the order's start and end, not from the device's position; it
        // uses the time-first policy with traffic data on the route path.
        LatLng point1 = new LatLng(startLat, startLng);
        LatLng point2 = new LatLng(endLat, endLng);
        PlanNode stNode = PlanNode.withLocation(point1);
        PlanNode enNode = PlanNode.withLocation(point2);
        DrivingRoutePlanOption options = new DrivingRoutePlanOption();
        options.from(stNode).to(enNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
        // drivingSearch returns at once; the listener above handles the result later.
        mSearch.drivingSearch(options);
    }


    /**
     * 地图状态改变监听器
     */
    public BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        // Registered in initMap; all four callbacks are empty, so pans and zooms trigger nothing.
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {


        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {


        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

        }
    };
    private boolean isFirstLoc = true;//是否首次定位

    /**
     * 定位监听
     */
    public class MyLocationListenner extends BDAbstractLocationListener {

        /**
         * Only fixes whose latitude is neither Double.MIN_VALUE nor 0 update the map, the stored
         * position and nowLat/nowLng. Other fixes are only logged.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLatitude() != Double.MIN_VALUE && location.getLatitude() != 0) {
                // The location layer gets accuracy 0 and direction 0, whatever the fix reports.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // Cached as strings so that startLocation can centre the map on the next visit
                // before any new fix arrives.
                SPUtils.getInstance().put("nowLat", String.valueOf(location.getLatitude()));
                SPUtils.getInstance().put("nowLng", String.valueOf(location.getLongitude()));
                SPUtils.getInstance().put("defaultCity", location.getCity());

                // The route callback reads these when it draws, so a fix that lands before the
                // route result is included in the map fit.
                nowLat = location.getLatitude();
                nowLng = location.getLongitude();
            }
            LogUtils.i("TAG", "初始化定位");

            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                // GPS定位结果
                double speed = location.getSpeed();// 速度 单位：km/h
                int satelliteNumber = location.getSatelliteNumber();// 获取卫星数
                double altitude = location.getAltitude();// 海拔高度 单位：米
                float direction = location.getDirection();// 获取方向信息，单位度
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                String str = location.getOperators();// 获取运营商信息
            } else if (location.getLocType() != BDLocation.TypeOffLineLocation
                    && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException) {
                int locType = location.getLocType();
            }

            LogUtils.i("TAG", "城市2：" + location.getCity() + "   地址 : " + location.getAddrStr()
                    + "  街道：" + location.getStreet() + "  街道编号: " + location.getAddress().streetNumber
                    + " 经度： " + location.getLatitude() + "  纬度:  " + location.getLongitude() + "  详细地址： " + location.getAddress().street);

        }


    }

    /**
     * Last car marker added by showDriverLocation; null until the first driver position arrives.
     */
    Overlay overlay = null;

    /**
     * Returns the layout that holds every view bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_taxi_page;
    }

    /**
     * 收到推送，刷新订单详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxMessageEvent(WxMessageEvent wxMessageEvent) {
        // Any WxMessageEvent reloads the full detail; the event's fields are not read.
        // ThreadMode.MAIN delivers it on the main thread, so initUi can touch views.
        loadDetail();

    }


    @Override
    protected void onStart() {
        // Registration spans onStart to onStop, so events posted while the activity is stopped are
        // not received.
        super.onStart();
        //注册事件
        EventBus.getDefault().register(this);

    }

    /**
     * Each return to the foreground requests a fresh fix, or starts the client if it is not
     * running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        //定位
        startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //解绑事件
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);// 注销掉监听
            mLocClient.stop();// 停止定位服务
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        // The location layer and all overlays are cleared before the map view itself is destroyed
        // and its field set to null.
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        mMapView.onDestroy();
        mMapView = null;
        stopTimer();
    }


}
