/*
 * Runs the passenger taxi screen: a Baidu map whose centre pin sets the pickup point, and
 * SelectAddressActivity results that set the pickup or destination. Once both labels hold text,
 * readySendOrder switches to a second step that fetches a fare quote and a driving route, and
 * sendOrder posts the order. Location fixes, map moves and chosen addresses all write the shared
 * start, end and now coordinate fields. SPUtils keeps nowLat, nowLng, startAddress and defaultCity
 * between calls. The isOngoing flag, set by readySendOrder and cleared by resetSendOrder, stops
 * camera moves from changing the pickup.
 */
package com.alsavex.passengerservice.fragment;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.Setting;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.activity.DiuberLoginActivity;
import com.alsavex.passengerservice.activity.OrderRoleActivity;
import com.alsavex.passengerservice.activity.SelectAddressActivity;
import com.alsavex.passengerservice.activity.TaxiPageActivity;
import com.alsavex.passengerservice.adapter.OrderOngoingAdapter;
import com.alsavex.passengerservice.base.BaseFragment;
import com.alsavex.passengerservice.bean.AroundDriverListBean;
import com.alsavex.passengerservice.bean.CheckOrderAmountBean;
import com.alsavex.passengerservice.bean.CheckOrderBean;
import com.alsavex.passengerservice.bean.LocationBean;
import com.alsavex.passengerservice.bean.OrderResultBean;
import com.alsavex.passengerservice.callback.FragmentBackHandler;
import com.alsavex.passengerservice.util.AppUtils;
import com.alsavex.passengerservice.util.BaiduMapUtilByRacer;
import com.alsavex.passengerservice.util.DrivingRouteOverlay;
import com.alsavex.passengerservice.util.MapMaxUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxiPageFragment extends BaseFragment implements FragmentBackHandler {
    @BindView(R.id.taxi_page_mapview)
    MapView mMapView;
    @BindView(R.id.taxi_page_map_location)
    ImageView taxiCarMapLocation;
    @BindView(R.id.taxi_page_map_thumbtack)
    ImageView taxiMapThumbtack;
    @BindView(R.id.taxi_page_start_point)
    TextView taxiStartPoint;
    @BindView(R.id.taxi_page_end_point)
    TextView taxiEndPoint;
    @BindView(R.id.taxi_page_tab_layout)
    TabLayout taxiTabLayout;
    @BindView(R.id.taxi_page_appointment_time)
    TextView taxiAppointmentTime;
    @BindView(R.id.btn_taxi_page_send)
    Button btntaxiSend;
    @BindView(R.id.taxi_page_start_point_layout)
    RelativeLayout taxiStartPointLayout;
    @BindView(R.id.taxi_page_end_point_layout)
    RelativeLayout taxiEndPointLayout;
    @BindView(R.id.taxi_page_order_image)
    ImageView taxiOrderImage;
    @BindView(R.id.taxi_page_order_back)
    ImageView taxiOrderBack;
    @BindView(R.id.imageView)
    CircleImageView imageView;
    @BindView(R.id.taxi_page_order_role)
    TextView taxiOrderRole;
    @BindView(R.id.imageView2)
    CircleImageView imageView2;
    @BindView(R.id.taxi_page_order_content)
    TextView taxiOrderContent;
    @BindView(R.id.taxi_page_order_type)
    TextView taxiOrderType;
    @BindView(R.id.taxi_page_cardView)
    CardView taxiCardView;
    /**
     * Visible while addresses are being chosen; readySendOrder hides it and shows taxiStep2Layout,
     * and resetSendOrder does the reverse.
     */
    @BindView(R.id.taxi_page_step1_layout)
    LinearLayout taxiStep1Layout;
    @BindView(R.id.taxi_page_step2_layout)
    LinearLayout taxiStep2Layout;
    /**
     * Shows at most three ongoing orders filled in by checkOrder; tapping a row opens
     * TaxiPageActivity for that order's id.
     */
    @BindView(R.id.taxi_page_order_recyclerview)
    RecyclerView taxiOrderRecycleView;
    /**
     * Assigned in initMap from mMapView. Every map call, including the one in resetSendOrder at
     * the end of initView, depends on initMap having run first.
     */
    private BaiduMap mBaiduMap = null;
    /**
     * True from readySendOrder until resetSendOrder. While it is set, mapStatusChangeListener
     * stops turning the map centre into the pickup and restores the saved pickup name instead.
     */
    private boolean isOngoing = false;
    /**
     * Created lazily in initLocation, started or asked for a new fix in startLocation, and stopped
     * in onDestroy.
     */
    private LocationClient mLocClient = null;//定位
    public MyLocationListenner myListener = null;
    private LocationClientOption option = null;
    private LocationBean mLocationBean;//百度的地理编码对象
    /**
     * Refilled by each successful reverse geocode; only its first entry is used, as the pickup
     * name.
     */
    private List<PoiInfo> aroundPoiList;//周围地址列表
    /**
     * Car markers from getAroundDriverList. Each successful driver response removes these overlays
     * from the map before it draws the new set.
     */
    private List<Overlay> mOverLay = new ArrayList<>();//司机车辆数组
    private boolean isCanUpdateMap = true;//百度地图定位是否能更新
    /**
     * Pickup coordinates. They are written by the first valid location fix, by each finished map
     * move while isOngoing is false, and by a pickup chosen in SelectAddressActivity. checkAmount,
     * sendOrder and createRoutePlan read them, and they stay 0.0 until one of those writes
     * happens.
     */
    private Double startLat = 0.0;
    private Double startLng = 0.0;
    /**
     * Destination coordinates, set only from a destination chosen in SelectAddressActivity.
     * resetSendOrder empties the destination label but leaves these values in place.
     */
    private Double endLat = 0.0;
    private Double endLng = 0.0;
    /**
     * Last known device position, taken from a valid fix or, in resetSendOrder, from the cached
     * strings. createRoutePlan passes it as a third point alongside the pickup and destination.
     */
    private Double nowLat = 0.0;
    private Double nowLng = 0.0;
    /**
     * The adapter gets this same list instance, so checkOrder must clear and refill it in place
     * and then notify the adapter; assigning a new list would leave the adapter showing the old
     * one.
     */
    List<CheckOrderBean.DataBean.RowsBean> checkOrderList;
    OrderOngoingAdapter orderOngoingAdapter;
    /**
     * Route search for step 2. createRoutePlan destroys and recreates it on each call, and
     * onDestroy destroys the last one.
     */
    private RoutePlanSearch mSearch;//驾车路线规划
    private NotificationManager manager;
    private Notification notification;
    /**
     * Passed as the direction of the location dot; nothing in this class changes it from 0.
     */
    private float mCurrentDirection = 0;//焦点图标的方向
    /**
     * Only the first valid fix after this is true recentres the map and becomes the pickup. The
     * location button sets it back to true so that the next fix does the same again.
     */
    private boolean isFirstLoc = true;//是否是第一次定位
    /**
     * Booking date as yyyy-MM-dd and time as HH:mm:ss, set only by the time picker. checkAmount
     * and sendOrder send them when the booking tab at position 1 is selected, and on that tab the
     * destination button refuses to open while start_date is empty.
     */
    private String start_date;
    private String start_time;
    /**
     * Fare quote parsed by checkAmount. It stays null until a quote succeeds, readySendOrder
     * resets it to null, and sendOrder posts nothing while it is null.
     */
    CheckOrderAmountBean orderAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_taxi_page;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater,
                            ViewGroup container, Bundle savedInstanceState) {
        // Sets up the map and location first, then the tabs and the order list. It ends with
        // resetSendOrder, which clears and recentres the map; that call needs mBaiduMap, so
        // initMap has to come first.
        LogUtils.dTag("TAG", "切换到1");
        initMap();
        // Tab 0 is selected before the listener is attached, so this selection does not run the
        // listener, and the appointment row keeps its layout visibility.
        taxiTabLayout.getTabAt(0).select();
        taxiTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is the booking tab and the only one that shows the appointment time
                // row. On position 0, checkAmount and sendOrder send the current time instead.
                if (tab.getPosition() == 1) {
                    taxiAppointmentTime.setVisibility(View.VISIBLE);
                } else {
                    taxiAppointmentTime.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter is built over checkOrderList and uses a vertical LinearLayoutManager, so
        // rows stack in the order checkOrder adds them.
        checkOrderList = new ArrayList<>();
        orderOngoingAdapter = new OrderOngoingAdapter(R.layout.item_order_ongoing_layout, checkOrderList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        taxiOrderRecycleView.setLayoutManager(layoutManager);
        taxiOrderRecycleView.setAdapter(orderOngoingAdapter);
        orderOngoingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes checkOrderList directly, because it holds the same
                // rows the adapter draws.
                CheckOrderBean.DataBean.RowsBean bean = checkOrderList.get(position);
                Intent intent = new Intent(activity, TaxiPageActivity.class);
                intent.putExtra("order_id", bean.getOrder_id());
                startActivity(intent);
            }
        });
        resetSendOrder();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Steps run in order here. The map is fetched and mapStatusChangeListener is attached
        // before initLocation and the permission request, so the first fix and the first camera
        // move are already handled.
        mMapView.showZoomControls(false);//隐藏百度地图自带缩放控件
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 地图初始化
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        //设置地图状态监听
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        //开启定位
        mBaiduMap.setMyLocationEnabled(true);
        //初始化定位
        initLocation();
        // Below API 23, location permissions are granted at install, so location starts at once.
        // From API 23 on, startLocation runs only from the permission callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 运行时申请定位权限
            requestLocationPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            // 如果权限已经拥有，则执行相应逻辑
            startLocation();
        }
        // The map and POI click handlers only log. The pickup is chosen by moving the camera,
        // which mapStatusChangeListener handles, or through SelectAddressActivity.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                Log.e("TAG", "点击到地图上了！纬度" + point.latitude + "经度" + point.longitude);
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param poi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi poi) {
                Log.e("TAG", "点击到地图上的POI物体了！" + "名称：" + poi.getName() + ",Uid:" + poi.getUid());
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e("TAG", "点击了标记物");
                return false;
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化LocationClient类
        if (mLocClient == null) {
            // The client, listener and options are created only while they are still null, so any
            // later call reuses the same objects.
            mLocClient = new LocationClient(activity);
        }
        //定位监听
        if (myListener == null) {
            myListener = new MyLocationListenner();
        }
        // Registers myListener with the client each time this runs; onDestroy unregisters it
        // before stopping the client.
        mLocClient.registerLocationListener(myListener);
        //设置定位参数
        if (option == null) {
            // 创建LocationClientOption对象
            option = new LocationClientOption();
            //可选，设置定位模式，默认高精度，
            // LocationMode.Hight_Accuracy：高精度；
            // LocationMode. Battery_Saving：低功耗；
            // LocationMode. Device_Sensors：仅使用设备；
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //返回的定位结果是百度经纬度，默认值gcj02
            option.setCoorType("bd09ll");
            //可选，默认false,设置是否使用gps
            option.setOpenGps(true);
            //可选，设置是否需要位置描述信息
            option.setIsNeedLocationDescribe(true);
            //可选，设置是否需要设备方向结果，开启定位矢量箭头
            option.setNeedDeviceDirect(true);
            // 可选，设置是否当GPS有效时按照1S/1次频率
            // 输出GPS结果，默认false
            option.setLocationNotify(false);
            // 可选，设置是否需要POI结果
            option.setIsNeedLocationPoiList(true);
            // 可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(false);
            // 可选，设置是否允许模拟GPS结果
            option.setEnableSimulateGps(false);
            // 可选（建议 ）， 是否需要地址信息， 默认为不需要， 即： 参数为false
            // 如果开发者需要获得当前点的地址信息，此处必须为true
            option.setIsNeedAddress(true);
        }
        //设置locationClientOption
        mLocClient.setLocOption(option);
    }

    /**
     * 申请定位权限
     *
     * @param permissions 需要申请的权限
     */
    private void requestLocationPermissions(String... permissions) {
        // The rationale callback continues the request at once without showing any explanation. A
        // grant starts location; the denial branch is below.
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        // 调用executor.execute()则继续申请权限，调用executor.cancel()则取消本次申请。
                        executor.execute();
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        //权限已开启
                        startLocation();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    // Only permanently denied permissions lead anywhere: a toast, then the app
                    // settings screen. When the user comes back, startLocation runs whether or not
                    // access was granted. An ordinary denial does nothing, so location is never
                    // started.
                    @Override
                    public void onAction(List<String> denied) {
                        // 用户拒绝授权
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            // 这些权限被用户总是拒绝。提示开启定位权限
                            ToastUtils.showShort("定位权限申请失败");
                            // 引导用户到设置中去进行设置
                            AndPermission.with(activity)
                                    .runtime()
                                    .setting()
                                    .onComeback(new Setting.Action() {
                                        @Override
                                        public void onAction() {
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
     * 开启定位
     */
    private void startLocation() {
        // The cached position from the last valid fix is shown right away and drivers around it
        // are loaded before the new fix arrives. These locals shadow the nowLat and nowLng fields,
        // which this method does not change.
        String nowLat = SPUtils.getInstance().getString("nowLat", "");
        String nowLng = SPUtils.getInstance().getString("nowLng", "");
        if (!StringUtils.isEmpty(nowLat) && !StringUtils.isEmpty(nowLng)) {
            // MyLocationListenner wrote these strings with String.valueOf(double), so
            // Double.valueOf reads back the same values; any other content would throw
            // NumberFormatException here.
            LatLng latLng = new LatLng(Double.valueOf(nowLat), Double.valueOf(nowLng));
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            getAroundDriverList(Double.valueOf(nowLat), Double.valueOf(nowLng));
        }
        // A client that is already running is asked for one more fix; otherwise it is started. In
        // both cases the fixes arrive in MyLocationListenner.
        if (mLocClient.isStarted()) {
            mLocClient.requestLocation();
        } else {
            mLocClient.start();
        }
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner extends BDAbstractLocationListener {

        /**
         * Handles every fix from mLocClient. A valid fix moves the location dot and caches the
         * position and city. Only the first valid fix after isFirstLoc is set also recentres the
         * map and becomes the pickup.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A latitude of Double.MIN_VALUE, the smallest positive double, or of 0 is treated as
            // no fix. Such a result changes nothing on the map, in the fields or in SPUtils.
            if (location.getLatitude() != Double.MIN_VALUE && location.getLatitude() != 0) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mCurrentDirection).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // Example: after the location button sets isFirstLoc, a next fix at 30.0, 120.0
                // sets startLat 30.0 and startLng 120.0. The map zooms to level 18 on that point,
                // and reverseGeoCode puts the nearest POI name in the pickup label.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(18f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    startLat = location.getLatitude();
                    startLng = location.getLongitude();
                    LogUtils.i("TAG", "初始化定位");
                    reverseGeoCode(latLng, true);
                }
                // Each valid fix is cached as strings under nowLat and nowLng, which startLocation
                // and resetSendOrder read back. defaultCity is later passed to
                // SelectAddressActivity.
                SPUtils.getInstance().put("nowLat", String.valueOf(location.getLatitude()));
                SPUtils.getInstance().put("nowLng", String.valueOf(location.getLongitude()));
                nowLat = location.getLatitude();
                nowLng = location.getLongitude();
                SPUtils.getInstance().put("defaultCity", location.getCity());
            }
            // These branches only read values and discard them; the location type does not change
            // what this method does.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                // GPS定位结果
                location.getSpeed();    // 单位：公里每小时
                location.getSatelliteNumber();
                location.getAltitude();    // 单位：米
                location.getDirection(); // 单位度
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                location.getOperators();// 属性，表示移动设备此刻注册的运营商信息
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                // 离线定位结果
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                // 服务端网络定位失败
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                // 网络不通导致定位失败
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                // 无法获取有效定位依据导致定位失败
            }
            LogUtils.i("TAG", "城市：" + location.getCity() + "   地址 : " + location.getAddrStr() + "  街道：" + location.getStreet() + "  街道编号: " + location.getAddress().streetNumber
                    + " 经度： " + location.getLatitude() + "  纬度:  " + location.getLongitude() + "  详细地址： " + location.getAddress().street);
        }
    }

    /**
     * 百度地图监听
     */
    public BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        // 手势操作地图，设置地图状态等操作导致地图状态开始改变。
        public void onMapStatusChangeStart(MapStatus status) {
            // The two start callbacks and the in-progress callback behave the same way. While no
            // order is being prepared they show a loading text in the pickup label, and during
            // step 2 they do nothing.
            if (isOngoing) {
                return;
            }
            // The label update is posted with runOnUiThread so it runs on the main thread, and it
            // is skipped whenever the bound field is null.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (taxiStartPoint != null) {
                        taxiStartPoint.setText("正在获取上车地点");
                    }
                }
            });
        }

        // 地图状态改变开始
        public void onMapStatusChangeStart(MapStatus status, int reason) {
            if (isOngoing) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (taxiStartPoint != null) {
                        taxiStartPoint.setText("正在获取上车地点");
                    }
                }
            });
        }

        /**
         * 地图状态变化中
         *
         * @param status 当前地图状态
         */
        public void onMapStatusChange(MapStatus status) {
            if (isOngoing) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (taxiStartPoint != null) {
                        taxiStartPoint.setText("正在获取上车地点");
                    }
                }
            });
        }

        /**
         * 地图状态改变结束
         *
         * @param status 地图状态改变结束后的地图状态
         */
        public void onMapStatusChangeFinish(MapStatus status) {//地图结束改变状态
            // During step 2 the camera no longer sets the pickup. The label is instead restored
            // from the startAddress saved by reverseGeoCode or by a chosen pickup.
            if (isOngoing) {
                LogUtils.dTag("TAG", "运行很多次2");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (taxiStartPoint != null) {
                            taxiStartPoint.setText(SPUtils.getInstance().getString("startAddress"));
                        }
                    }
                });
            } else {
                // Otherwise the new map centre becomes the pickup. Example: a drag that leaves the
                // centre at 30.10, 120.20 sets startLat 30.10 and startLng 120.20. Reverse
                // geocoding that point then renames the label and reloads nearby drivers.
                LatLng mCenterLatLng = new LatLng(status.target.latitude, status.target.longitude);
                startLat = status.target.latitude;
                startLng = status.target.longitude;
                reverseGeoCode(mCenterLatLng, true);
                LogUtils.dTag("TAG", "运行很多次");
            }
        }
    };

    /**
     * Fetches the passenger's ongoing orders with order type 7, the same type every request in
     * this class sends. The result replaces the rows of checkOrderList.
     */
    private void checkOrder() {
        PostRequest<String> postRequest = OkGo.<String>post("https://ride-service.example/passenger/passenger/checkOrder").tag(activity);
        postRequest.params("order_type", 7);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.dTag("TAG", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    // Code 1 means the rows are valid. Any other code shows the server message,
                    // and code 2 also sends the user to login first.
                    if (code == 1) {
                        Type jsonType = new TypeToken<CheckOrderBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        CheckOrderBean checkOrderBean = gson.fromJson(response.body(), jsonType);
                        checkOrderList.clear();
                        // Example: with total 2, both rows are shown; with total 5, only rows 0, 1
                        // and 2 are copied. The else branch needs the response to carry at least
                        // three rows whenever total is above 3.
                        if (checkOrderBean.getData().getTotal() <= 3) {
                            checkOrderList.addAll(checkOrderBean.getData().getRows());
                        } else {
                            checkOrderList.add(checkOrderBean.getData().getRows().get(0));
                            checkOrderList.add(checkOrderBean.getData().getRows().get(1));
                            checkOrderList.add(checkOrderBean.getData().getRows().get(2));
                        }
                        orderOngoingAdapter.notifyDataSetChanged();
                    } else {
                        // Code 2 closes every activity and opens DiuberLoginActivity, then the
                        // server message is toasted.
                        if (jsonObject.getInt("code") == 2) {
                            ActivityUtils.finishAllActivities(true);
                            startActivity(new Intent(activity, DiuberLoginActivity.class));
                        }
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network error shows nothing to the user, and the order list keeps its old
                // content.
                super.onError(response);
            }
        });
    }

    @Override
    protected void initData() {
        // All setup happens in initView; this hook only logs.
        LogUtils.dTag("TAG", "切换到1data");
    }

    @Override
    public boolean onBackPressed() {
        // Returns true on every call, whatever state the screen is in.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag("TAG", "taxi onResume");
        // The MapView is forwarded the resume and pause calls it requires. checkOrder runs on
        // every resume, so coming back from an order screen refreshes the list.
        mMapView.onResume();
        checkOrder();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.dTag("TAG", "taxi onPause");
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.dTag("TAG", "taxi onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.dTag("TAG", "taxi onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.dTag("TAG", "taxi onDestroy");
        //关闭定位图层
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    @OnClick({R.id.btn_taxi_page_send, R.id.taxi_page_appointment_time, R.id.taxi_page_end_point, R.id.taxi_page_map_location, R.id.taxi_page_start_point, R.id.taxi_page_order_back, R.id.taxi_page_order_role})
    public void onViewClicked(View view) {
        // The seven bound views share this handler, which dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.btn_taxi_page_send:
                sendOrder();
                break;
            case R.id.taxi_page_appointment_time:
                // Opens a month, day, hour and minute picker that starts at the current time. The
                // chosen moment is stored in start_date and start_time and shown in the
                // appointment row.
                TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                String text = TimeUtils.millis2String(millseconds);
                                LogUtils.dTag("TAG", "选择时间  " + text);
                                // The picked millis are split into a date part like yyyy-MM-dd and
                                // a time part like 08:30:00, both in the device's default time
                                // zone, matching the start_date and start_time request fields.
                                start_date = TimeUtils.millis2String(millseconds, new SimpleDateFormat("yyyy-MM-dd"));
                                start_time = TimeUtils.millis2String(millseconds, new SimpleDateFormat("HH:mm:ss"));
                                // The label shows TimeUtils' default full format with " >"
                                // appended; the requests use start_date and start_time, not this
                                // text.
                                taxiAppointmentTime.setText(text + " >");
                            }
                        })
                        .setCancelStringId("取消")
                        .setSureStringId("确定")
                        .setTitleStringId("选择用车时间")
                        .setMonthText("月")
                        .setDayText("日")
                        .setHourText("点")
                        .setMinuteText("分")
                        .setCyclic(false)
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.color_deep_blue))
                        .setType(com.jzxiang.pickerview.data.Type.MONTH_DAY_HOUR_MIN)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setWheelItemTextSize(12)
                        .build();
                mDialogAll.show(getChildFragmentManager().beginTransaction(), "appointment_time");
                break;
            case R.id.taxi_page_map_location:
                // Setting isFirstLoc makes the next fix recentre the map and replace the pickup,
                // instead of only moving the location dot.
                isFirstLoc = true;
                startLocation();
                break;
            case R.id.taxi_page_start_point:
                // Request code 11 marks a pickup choice and 12 a destination choice;
                // onActivityResult tells the two apart by these codes. defaultCity is passed only
                // when a fix has stored one.
                Intent startPointIntent = new Intent(activity, SelectAddressActivity.class);
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("defaultCity"))) {
                    startPointIntent.putExtra("defaultCity", SPUtils.getInstance().getString("defaultCity"));
                }
                startActivityForResult(startPointIntent, 11);
                break;
            case R.id.taxi_page_end_point:
                // On the booking tab the time must be chosen before the destination. Choosing a
                // destination can lead straight to checkAmount, which sends start_date and
                // start_time.
                if (taxiTabLayout.getSelectedTabPosition() == 1) {
                    if (TextUtils.isEmpty(start_date)) {
                        ToastUtils.showShort("请先选择预约时间");
                        return;
                    }
                }
                Intent endPointIntent = new Intent(activity, SelectAddressActivity.class);
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("defaultCity"))) {
                    endPointIntent.putExtra("defaultCity", SPUtils.getInstance().getString("defaultCity"));
                }
                startActivityForResult(endPointIntent, 12);
                break;
            case R.id.taxi_page_order_back:
                // Returns to step 1: the destination is cleared and the map recentres on the
                // cached position.
                resetSendOrder();
                break;
            case R.id.taxi_page_order_role:
                startActivity(new Intent(activity, OrderRoleActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 10 is acted on. data is then read without a null check, so that result
        // must carry locName, latitude and longitude; missing doubles fall back to 0.
        if (requestCode == 11 && resultCode == 10) {//起点
            String locName = data.getStringExtra("locName");
            taxiStartPoint.setText(locName);
            // The name is saved under startAddress, so that during step 2 onMapStatusChangeFinish
            // restores this label instead of showing a geocoded name.
            SPUtils.getInstance().put("startAddress", locName);
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            startLat = latitude;
            startLng = longitude;
            String detailAddress = data.getStringExtra("address");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("latitude", String.valueOf(latitude));
                jsonObject.put("longitude", String.valueOf(longitude));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The clear removes driver markers and any route. If the destination is still empty,
            // isOngoing stays false, so a status change that finishes after this camera move makes
            // the map listener re-geocode the centre as the pickup.
            mBaiduMap.clear();
            LatLng latLng = new LatLng(latitude, longitude);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // Step 2 starts only when both labels have text. A pickup label still showing the
            // loading text also counts as set.
            if (!TextUtils.isEmpty(taxiStartPoint.getText().toString()) && !TextUtils.isEmpty(taxiEndPoint.getText().toString())) {
                readySendOrder();
            }
        } else if (requestCode == 12 && resultCode == 10) {//终点
            String locName = data.getStringExtra("locName");
            // Choosing a destination leaves the camera where it is; only the end fields and the
            // label change.
            taxiEndPoint.setText(locName);
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            endLat = latitude;
            endLng = longitude;
            String detailAddress = data.getStringExtra("address");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("latitude", String.valueOf(latitude));
                jsonObject.put("longitude", String.valueOf(longitude));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The same check as for the pickup, so whichever address is chosen second starts step
            // 2.
            if (!TextUtils.isEmpty(taxiStartPoint.getText().toString()) && !TextUtils.isEmpty(taxiEndPoint.getText().toString())) {
                readySendOrder();
            }
        }
    }

    /**
     * Switches to step 2. Setting isOngoing freezes the pickup against camera moves, and hiding
     * the thumbtack removes the centre pin.
     */
    private void readySendOrder() {
        taxiStep1Layout.setVisibility(View.GONE);
        taxiStep2Layout.setVisibility(View.VISIBLE);
        isOngoing = true;
        taxiMapThumbtack.setVisibility(View.GONE);
        // The last trip's quote is dropped, so sendOrder waits for this one.
        orderAmount = null;
        // checkAmount and createRoutePlan both run asynchronously. The quote text and the route
        // overlay fill in separately, in whatever order their callbacks return.
        checkAmount();
        createRoutePlan();
    }

    /**
     * Returns to step 1: shows the address layout and the centre pin again, clears isOngoing,
     * empties the destination label and clears every overlay from the map.
     */
    private void resetSendOrder() {
        taxiStep1Layout.setVisibility(View.VISIBLE);
        taxiStep2Layout.setVisibility(View.GONE);
        taxiMapThumbtack.setVisibility(View.VISIBLE);
        isOngoing = false;
        // Only the destination label is emptied; endLat and endLng keep their values until the
        // next destination is chosen.
        taxiEndPoint.setText("");
        mBaiduMap.clear();
        String nowLat = SPUtils.getInstance().getString("nowLat", "");
        String nowLng = SPUtils.getInstance().getString("nowLng", "");
        if (!StringUtils.isEmpty(nowLat) && !StringUtils.isEmpty(nowLng)) {
            // Unlike startLocation, this copies the cached position into the nowLat and nowLng
            // fields before recentring and reloading drivers around it.
            this.nowLat = Double.valueOf(nowLat);
            this.nowLng = Double.valueOf(nowLng);
            LatLng latLng = new LatLng(this.nowLat, this.nowLng);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            getAroundDriverList(this.nowLat, this.nowLng);
        }
    }

    private void createRoutePlan() {
        // A new RoutePlanSearch and listener are created on every call, i.e. each time both
        // addresses become set. The last one is destroyed first.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mSearch = RoutePlanSearch.newInstance();
        // Only the driving callback does any work, because drivingSearch is the only search this
        // method issues.
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingResult) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // Any failure, including an ambiguous address, first draws an overlay with no
                // route line between the pickup and destination. It then passes the pickup,
                // destination and current position to MapMaxUtil.
                if (drivingRouteResult == null ||
                        drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    LogUtils.dTag("TAG", "抱歉，未找到结果");
                    LatLng startLatLng = new LatLng(startLat, startLng);
                    LatLng nowLatLng = new LatLng(nowLat, nowLng);
                    LatLng endLatLng = new LatLng(endLat, endLng);
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                    overlay.setData(activity, null, startLatLng,
                            endLatLng, "", "");
                    overlay.addToMap();
                    List<LatLng> latLngList = new ArrayList<>();
                    latLngList.add(startLatLng);
                    latLngList.add(endLatLng);
                    latLngList.add(nowLatLng);
                    MapMaxUtil maxUtil = new MapMaxUtil(activity, latLngList, mBaiduMap);
                    maxUtil.getMax();
                }
                // A null result stops here, after the fallback overlay has been drawn.
                if (drivingRouteResult == null) {
                    return;
                }
                // The ambiguous-address case fetches suggestions without using them and returns;
                // the fallback overlay from above is already on the map.
                if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                    drivingRouteResult.getSuggestAddrInfo();
                    return;
                }
                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Only the first route line is drawn, with the same pickup, destination and
                    // current-position points handed to MapMaxUtil as in the failure path.
                    if (drivingRouteResult.getRouteLines().size() >= 1) {
                        DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);

                        LogUtils.dTag("TAG", "路线有 " + drivingRouteResult.getRouteLines().size() + " 条路线1信息 路线长度 " + drivingRouteLine.getDistance() + " 路线耗时 "
                                + drivingRouteLine.getDuration() + " 路线名称 " + drivingRouteLine.getTitle() + " 红绿灯数量 " + drivingRouteLine.getLightNum()
                                + "  路线title " + drivingRouteLine.getStarting().getTitle());
                        LatLng startLatLng = new LatLng(startLat, startLng);
                        LatLng endLatLng = new LatLng(endLat, endLng);
                        LatLng nowLatLng = new LatLng(nowLat, nowLng);
                        String time = ConvertUtils.millis2FitTimeSpan(drivingRouteLine.getDuration() * 1000, 3);

                        DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                        overlay.setData(activity, drivingRouteResult.getRouteLines().get(0), startLatLng,
                                endLatLng, "", "");
                        overlay.addToMap();
                        List<LatLng> latLngList = new ArrayList<>();
                        latLngList.add(startLatLng);
                        latLngList.add(endLatLng);
                        latLngList.add(nowLatLng);
                        MapMaxUtil maxUtil = new MapMaxUtil(activity, latLngList, mBaiduMap);
                        maxUtil.getMax();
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
        // The search uses the start and end fields as they are at call time; later changes need
        // another call to this method.
        LatLng startLatLng = new LatLng(startLat, startLng);
        LatLng endLatLng = new LatLng(endLat, endLng);
        PlanNode stNode = PlanNode.withLocation(startLatLng);
        PlanNode enNode = PlanNode.withLocation(endLatLng);
        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
        // Asks for the time-first driving policy, with route and traffic data included in the
        // result.
        drivingRoutePlanOption.from(stNode).to(enNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
        mSearch.drivingSearch(drivingRoutePlanOption);
    }

    /**
     * Requests a fare quote for the current pickup, destination and time type. The parsed quote
     * becomes orderAmount and fills the step 2 summary text.
     */
    private void checkAmount() {
        int tabPosition = taxiTabLayout.getSelectedTabPosition();
        JSONObject startLocation = new JSONObject();
        try {
            // Each location is sent as a JSON string with both coordinates as strings, for example
            // {"latitude":"30.0","longitude":"120.0"}.
            startLocation.put("latitude", String.valueOf(startLat));
            startLocation.put("longitude", String.valueOf(startLng));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject endLocation = new JSONObject();
        try {
            endLocation.put("latitude", String.valueOf(endLat));
            endLocation.put("longitude", String.valueOf(endLng));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> postRequest = OkGo.<String>post("https://ride-service.example/passenger/Passenger/checkOrderGetAmount").tag(activity);
        // Tab 0 sends the current date and time with time_type 1. The booking tab sends the picked
        // start_date and start_time with time_type 2.
        if (tabPosition == 0) {//实时用车
            postRequest.params("start_date", TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
            postRequest.params("start_time", TimeUtils.getNowString(new SimpleDateFormat("HH:mm:ss")));
            postRequest.params("time_type", 1);
        } else {//预约用车
            postRequest.params("start_date", start_date);
            postRequest.params("start_time", start_time);
            postRequest.params("time_type", 2);
        }
        postRequest.params("start_location", startLocation.toString());
        postRequest.params("end_location", endLocation.toString());
        postRequest.params("order_type", 7);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.dTag("TAG", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int errorCode = jsonObject.getInt("code");
                    if (errorCode == 1) {//获取成功
                        Type jsonType = new TypeToken<CheckOrderAmountBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        // The quote is kept in orderAmount. sendOrder reads distance, duration and
                        // the amounts from it, and does nothing until a quote has arrived.
                        orderAmount = gson.fromJson(response.body(), jsonType);
                        // The duration is multiplied by 1000 before formatting, so it is taken as
                        // seconds; precision 3 keeps days, hours and minutes. Example: 3725 s becomes
                        // 3,725,000 ms and is shown as 1 hour and 2 minutes, the seconds dropped.
                        String time = ConvertUtils.millis2FitTimeSpan(orderAmount.getData().getDuration() * 1000, 3);
                        taxiOrderContent.setText("预估" + AppUtils.getOrderDistance(orderAmount.getData().getDistance()) + "  车程" + time
                                + "  车费" + AppUtils.getAmount(orderAmount.getData().getAmount()) + "元");
                    } else {
                        // A non-1 code shows the server message and leaves orderAmount null, so
                        // the send button does nothing.
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // After a network error orderAmount also stays null, so sendOrder keeps returning
                // until a later readySendOrder gets a quote.
                ToastUtils.showShort("网络出错");
            }
        });
    }

    private void sendOrder() {
        // Returns without any message while no quote has arrived, including the moment right after
        // readySendOrder has reset it.
        if (orderAmount == null) {
            return;
        }
        // The tab is read again at send time, so time_type and the start date and time follow the
        // current tab even though the amounts come from the earlier quote.
        int tabPosition = taxiTabLayout.getSelectedTabPosition();
        JSONObject startLocation = new JSONObject();
        try {
            startLocation.put("latitude", String.valueOf(startLat));
            startLocation.put("longitude", String.valueOf(startLng));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject endLocation = new JSONObject();
        try {
            endLocation.put("latitude", String.valueOf(endLat));
            endLocation.put("longitude", String.valueOf(endLng));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> postRequest = OkGo.<String>post("https://ride-service.example/passenger/Passenger/addOrder").tag(activity);
        if (tabPosition == 0) {//实时用车
            postRequest.params("start_date", TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
            postRequest.params("start_time", TimeUtils.getNowString(new SimpleDateFormat("HH:mm:ss")));
            postRequest.params("time_type", 1);
        } else {//预约用车
            postRequest.params("start_date", start_date);
            postRequest.params("start_time", start_time);
            postRequest.params("time_type", 2);
        }
        postRequest.params("order_type", 7);
        // Distance, duration and every amount are copied from the stored quote instead of being
        // computed here, so the order carries the figures the user was shown.
        postRequest.params("distance", orderAmount.getData().getDistance());
        postRequest.params("duration", orderAmount.getData().getDuration());
        postRequest.params("amount", orderAmount.getData().getAmount());
        postRequest.params("p_amount", orderAmount.getData().getPlat_amount());
        postRequest.params("driver_amount", orderAmount.getData().getDriver_amount());
        postRequest.params("p_amount", orderAmount.getData().getPlat_amount());
        postRequest.params("p_amount", orderAmount.getData().getPlat_amount());
        postRequest.params("start_location", startLocation.toString());
        postRequest.params("end_location", endLocation.toString());
        // The addresses are taken from the label text, so the pickup is whatever name the label
        // shows at that moment.
        postRequest.params("start_address", taxiStartPoint.getText().toString());
        postRequest.params("end_address", taxiEndPoint.getText().toString());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.dTag("TAG", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int errorCode = jsonObject.getInt("code");
                    // On success the new order id opens TaxiPageActivity; this fragment stays in
                    // step 2.
                    if (errorCode == 1) {//获取成功
                        Gson gson = new Gson();
                        Type jsonType = new TypeToken<OrderResultBean>() {
                        }.getType();
                        OrderResultBean resultBean = gson.fromJson(response.body(), jsonType);
                        Intent intent = new Intent(activity, TaxiPageActivity.class);
                        intent.putExtra("order_id", resultBean.getData().getOrder_id());
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure only shows a toast; the quote is kept, so the user can press
                // send again.
                ToastUtils.showShort("网络出错");
            }
        });
    }

    /**
     * Loads the drivers near a position and redraws their car markers. It is called from
     * startLocation, from resetSendOrder and after each reverse geocode that updates the pickup.
     */
    private void getAroundDriverList(double latitude, double longitude) {
        PostRequest<String> postRequest = OkGo.<String>post("https://ride-service.example/passenger/passenger/getAroundDriverList").tag(activity);
        postRequest.params("order_type", 7);
        postRequest.params("latitude", latitude);
        postRequest.params("longitude", longitude);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.dTag("TAG", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int errorCode = jsonObject.getInt("code");
                    if (errorCode == 1) {//获取成功
                        Type jsonType = new TypeToken<AroundDriverListBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        AroundDriverListBean driverListBean = gson.fromJson(response.body(), jsonType);
                        List<AroundDriverListBean.DataBean.RowsBean> rowsBeanList = driverListBean.getData().getRows();
                        // The previous markers are taken off the map first, so each response shows
                        // only the drivers it lists.
                        if (mOverLay != null && mOverLay.size() > 0) {
                            for (Overlay overlay : mOverLay) {
                                overlay.remove();
                            }
                        }
                        for (AroundDriverListBean.DataBean.RowsBean rowsBean : rowsBeanList) {
                            // Each driver's latitude and longitude arrive as strings and are
                            // parsed with Double.valueOf.
                            LatLng latLng = new LatLng(Double.valueOf(rowsBean.getLatitude()),
                                    Double.valueOf(rowsBean.getLongitude()));
                            // The car icon is decoded and scaled to 80 by 120 for every driver.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.taxi_car_map_icon);
                            Bitmap scaledBitmap = ImageUtils.compressByScale(bitmap, 80, 120);
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                                    .fromBitmap(scaledBitmap);
                            // Flat markers rotated by the driver's direction lie on the map
                            // surface and turn with the reported heading.
                            MarkerOptions options = new MarkerOptions()
                                    .perspective(true)
                                    .flat(true)
                                    .rotate(rowsBean.getDirection())
                                    .position(latLng)
                                    .icon(bitmapDescriptor);
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            if (scaledBitmap != null) {
                                scaledBitmap.recycle();
                            }
                            if (bitmapDescriptor != null) {
                                bitmapDescriptor.clearCache();
                            }
                            // Each added overlay is tracked in mOverLay so that the next response
                            // can remove it.
                            Overlay overlay = mBaiduMap.addOverlay(options);
                            mOverLay.add(overlay);
                        }
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }


    /**
     * 反地理编码查询
     *
     * @param latLng    经纬度
     * @param showText 是否更新上车地点显示
     */
    public void reverseGeoCode(LatLng latLng, boolean showText) {
        // Looks up the address and nearby POIs for the point. With showText true, the first POI
        // becomes the pickup name and drivers are reloaded around the geocoded location.
        BaiduMapUtilByRacer.getPoisByGeoCode(latLng.latitude, latLng.longitude, new BaiduMapUtilByRacer.GeoCodePoiListener() {
            @Override
            public void onGetSucceed(LocationBean locationBean, List<PoiInfo> poiList) {//获取到地址信息
                // The list is created on first use and refilled on every result, so only the
                // latest lookup's POIs are kept.
                if (aroundPoiList == null) {
                    aroundPoiList = new ArrayList<>();
                }
                aroundPoiList.clear();
                if (poiList != null) {
                    aroundPoiList.addAll(poiList);
                } else {
                    // A null POI list only shows a toast and leaves the list empty, so the
                    // showText branch below changes nothing.
                    ToastUtils.showShort("该周围还没有热点");
                }
                // Only when showText is true does the result change the pickup label, the saved
                // "startAddress" and the driver markers. With an empty POI list nothing is
                // updated, so the label keeps its loading text.
                if (showText) {
                    if (aroundPoiList.size() > 0) {
                        if (taxiStartPoint != null) {
                            // Example: if the lookup returns POIs named A and B, the label and
                            // startAddress both become A.
                            taxiStartPoint.setText(aroundPoiList.get(0).name);
                        }
                        SPUtils.getInstance().put("startAddress", aroundPoiList.get(0).name);
                        // Drivers are loaded around the coordinates in locationBean returned by
                        // the lookup, not the latLng passed in.
                        getAroundDriverList(locationBean.getLatitude(), locationBean.getLongitude());
                        LogUtils.i("TAG", aroundPoiList.get(0).name + "    " + aroundPoiList.get(0).address);
                    }
                }
            }

            @Override
            public void onGetFailed() {
                // On failure only a toast appears; the pickup label keeps whatever text it had,
                // including the loading text.
                ToastUtils.showShort("抱歉，未能找到结果");
            }
        });
    }

}
