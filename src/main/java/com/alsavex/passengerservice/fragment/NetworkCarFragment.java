/*
 * Lets a passenger set a pickup and a destination on a Baidu map, get a fare quote, place an
 * order, and see the orders already under way. initView prepares the map, location client, tabs
 * and order list, then shows step 1 through resetSendOrder. Location fixes, map drags and
 * address-picker results fill the pickup and destination coordinates and texts; once both texts
 * are set, readySendOrder shows step 2, asks for a quote and plans a driving route. sendOrder
 * posts the order from the stored quote. The flags isOngoing and isNothing, the coordinate fields,
 * and the SharedPreferences keys nowLat, nowLng, startAddress and defaultCity are shared across
 * these callbacks.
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
import com.alsavex.passengerservice.activity.NetworkCarActivity;
import com.alsavex.passengerservice.activity.OrderRoleActivity;
import com.alsavex.passengerservice.activity.SelectAddressActivity;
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

public class NetworkCarFragment extends BaseFragment implements FragmentBackHandler {
    /**
     * Center pin shown while the pickup is chosen by dragging the map; readySendOrder hides it and
     * resetSendOrder shows it again.
     */
    @BindView(R.id.network_car_map_thumbtack)
    ImageView networkCarMapThumbtack;
    @BindView(R.id.network_car_map_location)
    ImageView networkCarMapLocation;
    @BindView(R.id.network_car_cardView)
    CardView networkCarCardView;
    /**
     * The map view's onResume, onPause and onDestroy are forwarded from this fragment's lifecycle;
     * onDestroy also sets the field to null.
     */
    @BindView(R.id.network_car_mapview)
    MapView mMapView;
    /**
     * Tab 0 places an immediate order (time_type 1, current date and time); tab 1 places an
     * appointment order (time_type 2, picked date and time) and shows the appointment time field.
     */
    @BindView(R.id.network_car_tab_layout)
    TabLayout networkCarTabLayout;
    /**
     * Visible only while tab 1 is selected; after a pick it shows the chosen time followed by "
     * >".
     */
    @BindView(R.id.network_car_appointment_time)
    TextView networkCarAppointmentTime;
    @BindView(R.id.network_car_start_point_layout)
    RelativeLayout networkCarStartPointLayout;
    @BindView(R.id.network_car_end_point_layout)
    RelativeLayout networkCarEndPointLayout;
    /**
     * Pickup name; a non-empty value here and in the destination text is the condition for moving
     * to step 2, and the text is sent as start_address.
     */
    @BindView(R.id.network_car_start_point)
    TextView networkCarStartPoint;
    /**
     * Destination name, sent as end_address; resetSendOrder empties it, so step 2 needs a new
     * destination after each reset.
     */
    @BindView(R.id.network_car_end_point)
    TextView networkCarEndPoint;
    @BindView(R.id.btn_network_car_send)
    Button btnNetworkCarSend;
    /**
     * Step 1 (address entry) and step 2 (quote and send) are shown one at a time by readySendOrder
     * and resetSendOrder.
     */
    @BindView(R.id.network_car_step1_layout)
    LinearLayout networkCarStep1Layout;
    @BindView(R.id.network_car_step2_layout)
    LinearLayout networkCarStep2Layout;
    @BindView(R.id.network_car_order_type)
    TextView networkCarOrderType;
    @BindView(R.id.network_car_order_role)
    TextView networkCarOrderRole;
    @BindView(R.id.network_car_order_image)
    ImageView networkCarOrderImage;
    /**
     * Receives the quote summary of distance, travel time and fare when checkAmount succeeds.
     */
    @BindView(R.id.network_car_order_content)
    TextView networkCarOrderContent;
    @BindView(R.id.network_car_order_back)
    ImageView networkCarOrderBack;
    /**
     * 地图
     */
    private BaiduMap mBaiduMap = null;
    /**
     * True while step 2 is shown; the map status listener then keeps the stored pickup name
     * instead of geocoding the map center, so route-fitting map moves cannot change the pickup.
     */
    private boolean isOngoing = false;
    /**
     * Client, listener and options are created once in initLocation; null checks there let later
     * calls reuse them.
     */
    private LocationClient mLocClient = null;
    public MyLocationListenner myListener = null;
    private LocationClientOption option = null;
    /**
     * Driver markers drawn by getAroundDriverList; the markers from the previous response are
     * removed before new ones are drawn.
     */
    private List<Overlay> mOverLay = new ArrayList<>();
    /**
     * 为 true 时跳过下一次地图移动结束后的反地理编码
     */
    private boolean isNothing = false;
    private boolean isCanUpdateMap = true;
    private RoutePlanSearch mSearch;
    private Notification notification;
    private NotificationManager manager;
    private LocationBean mLocationBean;
    /**
     * Appointment date and time, kept as separate strings in yyyy-MM-dd and HH:mm:ss form; both
     * are empty until a time is picked, and only tab 1 requests use them.
     */
    private String start_date;
    private String start_time;
    /**
     * POIs from the last reverse geocode; the list is reused and cleared each time, and its first
     * entry becomes the pickup name.
     */
    private List<PoiInfo> aroundPoiList;

    @BindView(R.id.network_car_order_recyclerview)
    RecyclerView networkCarOrderRecycleView;

    /**
     * The same list instance is given to the adapter, so checkOrder refreshes the display by
     * clearing and refilling it and then notifying the adapter.
     */
    List<CheckOrderBean.DataBean.RowsBean> checkOrderList;
    @BindView(R.id.imageView)
    CircleImageView imageView;
    @BindView(R.id.imageView2)
    CircleImageView imageView2;
    OrderOngoingAdapter orderOngoingAdapter;

    public NetworkCarFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_network_car;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.dTag("TAG","切换到1");
        initMap();
        // Tab 0 is selected before the listener is added, so this selection does not trigger
        // onTabSelected; the appointment field keeps the visibility set by the layout.
        networkCarTabLayout.getTabAt(0).select();
        networkCarTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is the appointment tab; any other tab hides the time field, but a
                // previously picked start_date and start_time are kept.
                if (tab.getPosition() == 1) {
                    networkCarAppointmentTime.setVisibility(View.VISIBLE);
                } else {
                    networkCarAppointmentTime.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        checkOrderList = new ArrayList<>();
        // The adapter shares checkOrderList; replacing that reference would detach the list from
        // what is shown.
        orderOngoingAdapter = new OrderOngoingAdapter(R.layout.item_order_ongoing_layout, checkOrderList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        networkCarOrderRecycleView.setLayoutManager(linearLayoutManager);
        networkCarOrderRecycleView.setAdapter(orderOngoingAdapter);
        orderOngoingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes checkOrderList directly because it is the adapter's own backing
                // list.
                CheckOrderBean.DataBean.RowsBean item = checkOrderList.get(position);
                Intent intent = new Intent(activity, NetworkCarActivity.class);
                // NetworkCarActivity receives only the order id, the same extra sendOrder passes
                // for a newly created order.
                intent.putExtra("order_id", item.getOrder_id());
                startActivity(intent);
            }
        });

        // Starts in step 1, centered on the last stored position, with nearby drivers loaded.
        resetSendOrder();
    }

    @Override
    protected void initData() {
        // Initial data comes from initView and from checkOrder in onResume; this hook only logs.
        LogUtils.dTag("TAG","切换到1data");
    }

    /**
     * 地图相关
     */
    private void initMap() {
        // Sets up the map at zoom 18, the zoom used by every later re-centering, registers the
        // status listener that drives pickup geocoding, and starts location either after
        // permission is granted (API 23+) or at once.
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        //设置地图状态监听器
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);

        //开启定位图
        mBaiduMap.setMyLocationEnabled(true);
        //创建定位客户端
        initLocation();
        //检测权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ location starts only from the permission callbacks; if permission is
            // never granted, no fix arrives and the pickup is only set by dragging or by picking.
            requestLocationPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            //开启定位
            startLocation();
        }

        // Map clicks and POI clicks are only logged; the pickup changes through map drags, not
        // taps.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {
                Log.e("TAG", "点击到地图上了！" + "纬度" + point.latitude + "经度" + point.longitude);
            }

            /**
             * 地图内 Poi 单击事件回调函数
             * @param mapPoi 点击的 poi 信息
             */
            public void onMapPoiClick(MapPoi mapPoi) {
                Log.e("TAG", "点击到地图上的POI物体了！" + "名称：" + mapPoi.getName() + ",Uid:" + mapPoi.getUid());
            }

        });

        //标记物的事件点击监听器
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e("TAG", "点击了标记物");
                return false;
            }
        });

    }

    /**
     * Creates or reuses the location client, listener and options, then applies the options.
     * registerLocationListener runs on every call, even when the client and listener were reused.
     */
    private void initLocation() {
        if (mLocClient == null) {
            mLocClient = new LocationClient(activity);
        }
        if (myListener == null) {
            myListener = new MyLocationListenner();
        }
        mLocClient.registerLocationListener(myListener);

        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            // bd09ll coordinates match the Baidu map, so fix coordinates can be passed to the map
            // and stored as nowLat/nowLng without conversion.
            option.setCoorType("bd09ll");// 使用bd09ll坐标系
            option.setNeedDeviceDirect(true);
            option.setLocationNotify(false);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
            option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息
            option.setIsNeedLocationPoiList(true);//可选，是否需要周边POI信息
            option.setIgnoreKillProcess(false);//可选，设置是否停止定位服务
            option.SetIgnoreCacheException(false);//可选，是否忽略缓存异常
            option.setEnableSimulateGps(false);//可选，设置是否运用模拟位置进行定位
            option.setIsNeedAddress(true);//可选，是否需要地址信息
        }
        // The options must be set before start or requestLocation so that the first fix uses them.
        mLocClient.setLocOption(option);
    }

    /**
     * Asks for the given runtime permissions. The rationale step proceeds at once without showing
     * anything. A grant starts location. A denial only reacts when the permissions are permanently
     * denied: it shows a toast and opens the settings screen, and startLocation runs on return
     * from there whatever was chosen.
     */
    private void requestLocationPermissions(String... permissions) {
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                //这里可以写个对话框之类的项提示用户为什么要授权
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        executor.execute();
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {

                        startLocation();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {

                        // The check uses the originally requested permissions; a denial that is
                        // not permanent shows nothing and starts nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            ToastUtils.showShort("定位权限申请失败");
                            AndPermission.with(activity)
                                    .runtime()
                                    .setting()
                                    .onComeback(new Setting.Action() {
                                        @Override
                                        public void onAction() {
                                            //从设置页返回后重新开始定位
                                            startLocation();
                                        }
                                    })
                                    .start();
                        }
                    }
                }).start();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Uses the position stored by the last fix so that the map centers and drivers load before
        // a new fix arrives. The values were written with String.valueOf(double), so "30.5" parses
        // back to 30.5; on a first run both are empty and this step is skipped.
        String nowLat = SPUtils.getInstance().getString("nowLat", "");
        String nowLng = SPUtils.getInstance().getString("nowLng", "");
        if (!StringUtils.isEmpty(nowLat) && !StringUtils.isEmpty(nowLng)) {
            LatLng latLng = new LatLng(Double.valueOf(nowLat), Double.valueOf(nowLng));
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            getAroundDriverList(Double.valueOf(nowLat), Double.valueOf(nowLng));
        }
        // A running client is asked for one more fix, and a stopped client is started; either way
        // the result arrives in MyLocationListenner.onReceiveLocation.
        if (mLocClient.isStarted()) {
            mLocClient.requestLocation();
        } else {
            mLocClient.start();
        }
    }

    /**
     * checkOrder 判断下单人用车服务状态
     * 请求方式：POST
     * 请求参数： order_type
     */
    private void checkOrder() {
        // Called on every onResume. Code 1 replaces the ongoing-order list. Code 2 closes all
        // activities and opens the login screen. Every code other than 1, including 2, shows the
        // server's msg. JSON errors are only printed.
        OkGo.<String>post("https://api.ride.example/passenger/passenger/checkOrder")
                .tag(activity)
                .params("order_type", 8)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1) {
                                Type listType = new TypeToken<CheckOrderBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                CheckOrderBean checkOrderBean = gson.fromJson(response.body(), listType);
                                // Clear and addAll keep the adapter's list instance; the new rows
                                // come from data.rows of the parsed CheckOrderBean.
                                checkOrderList.clear();
                                checkOrderList.addAll(checkOrderBean.getData().getRows());
                                orderOngoingAdapter.notifyDataSetChanged();
                            } else {
                                if (jsonObject.getInt("code") == 2) {
                                    // The msg toast below still runs after this redirect, because
                                    // it is outside the code 2 branch.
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
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag("TAG", "networkcar onResume");
        mMapView.onResume();
        checkOrder();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.dTag("TAG", "networkcar onDestroyView");
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtils.dTag("TAG", "networkcar onPause");
        mMapView.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.dTag("TAG", "networkcar onStop");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.dTag("TAG", "networkcar onDestroy");
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        // mBaiduMap is set in initMap, so this assumes initView ran before destruction.
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }

    }

    @OnClick({R.id.network_car_order_role,R.id.network_car_order_back,R.id.btn_network_car_send, R.id.network_car_appointment_time, R.id.network_car_map_location, R.id.network_car_start_point, R.id.network_car_end_point})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.network_car_appointment_time:
                // The picker offers month, day, hour and minute, starting at the current time and
                // not wrapping. A pick stores start_date and start_time separately, and the label
                // shows the full default-formatted time.
                TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                String text = TimeUtils.millis2String(millseconds);
                                LogUtils.dTag("TAG", "选择时间  " + text);
                                // Both strings come from the same millisecond value, so a pick at
                                // 2:30 pm yields a start_time beginning with 14:30, on the picked
                                // day's start_date.
                                start_date = TimeUtils.millis2String(millseconds, new SimpleDateFormat("yyyy-MM-dd"));
                                start_time = TimeUtils.millis2String(millseconds, new SimpleDateFormat("HH:mm:ss"));
                                networkCarAppointmentTime.setText(text + " >");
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
                // Shown through a child fragment transaction with a fixed tag.
                mDialogAll.show(getChildFragmentManager().beginTransaction(), "appointment_time");


                break;
            case R.id.network_car_map_location:
                // Resetting isFirstLoc makes the next fix re-center the map, reset
                // startLat/startLng and geocode the pickup again, just like the first fix after
                // launch.
                isFirstLoc = true;
                startLocation();
                break;

            case R.id.network_car_start_point:
                // Request code 11 marks the pickup pick in onActivityResult; defaultCity is the
                // city stored by the last valid fix and is passed only when present.
                Intent intent = new Intent(activity, SelectAddressActivity.class);
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("defaultCity"))) {
                    intent.putExtra("defaultCity", SPUtils.getInstance().getString("defaultCity"));
                }
                startActivityForResult(intent, 11);
                break;
            case R.id.network_car_end_point:
                //判断如果是预约单，需要先选择时间
                if (networkCarTabLayout.getSelectedTabPosition() == 1) {
                    if (TextUtils.isEmpty(start_date)) {
                        ToastUtils.showShort("请先选择预约时间");
                        return;
                    }
                }

                Intent intent2 = new Intent(activity, SelectAddressActivity.class);
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("defaultCity"))) {
                    intent2.putExtra("defaultCity", SPUtils.getInstance().getString("defaultCity"));
                }
                // Request code 12 marks the destination pick in onActivityResult.
                startActivityForResult(intent2, 12);
                break;
            case R.id.btn_network_car_send:
                sendOrder();
                break;
            case R.id.network_car_order_back:
                // Returns to step 1: clears the destination and re-centers on the stored current
                // position.
                resetSendOrder();
                break;
            case R.id.network_car_order_role:
                startActivity(new Intent(activity, OrderRoleActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == 10) {
            String address = data.getStringExtra("locName");
            networkCarStartPoint.setText(address);
            // Stored so that the map status listener can put this name back when the following map
            // animation ends.
            SPUtils.getInstance().put("startAddress", address);
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            // The picked coordinates replace the ones set by the last fix or map drag, and both
            // the quote and the route use them.
            startLat = latitude;
            startLng = longitude;
            String detailAddress = data.getStringExtra("address");
            JSONObject startJson = new JSONObject();
            try {
                startJson.put("latitude", String.valueOf(latitude));
                startJson.put("longitude", String.valueOf(longitude));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Removes the route and driver overlays before the map moves to the new pickup.
            mBaiduMap.clear();

            // Set before the animation so that its finish event restores the picked name instead
            // of geocoding the new center and replacing it with the nearest POI.
            isNothing = true;
            LatLng latLng = new LatLng(latitude, longitude);
            MapStatus.Builder builder2 = new MapStatus.Builder();
            builder2.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));

            // Step 2 starts only when both names are present; after a reset the destination is
            // empty, so a pickup pick alone stays in step 1.
            if (!TextUtils.isEmpty(networkCarStartPoint.getText().toString())
                    && !TextUtils.isEmpty(networkCarEndPoint.getText().toString())) {
                readySendOrder();
            }

        } else if (requestCode == 12 && resultCode == 10) {
            String address = data.getStringExtra("locName");
            // Picking a destination does not move the map; it only sets endLat/endLng and may
            // start step 2.
            networkCarEndPoint.setText(address);
            //目的地位置
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            endLat = latitude;
            endLng = longitude;
            String detailAddress = data.getStringExtra("address");
            JSONObject endJson = new JSONObject();
            try {
                endJson.put("latitude", String.valueOf(latitude));
                endJson.put("longitude", String.valueOf(longitude));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Same check as for the pickup, so whichever address is picked second triggers step 2.
            if (!TextUtils.isEmpty(networkCarStartPoint.getText().toString())
                    && !TextUtils.isEmpty(networkCarEndPoint.getText().toString())) {
                readySendOrder();
            }

        }
    }

    private void readySendOrder() {
        // Enters step 2. isOngoing is set before the route-fitting map moves so that those moves
        // keep the pickup name.
        networkCarStep1Layout.setVisibility(View.GONE);
        networkCarStep2Layout.setVisibility(View.VISIBLE);
        isOngoing = true;

        networkCarMapThumbtack.setVisibility(View.GONE);


        // The last trip's quote is dropped, so sendOrder waits for this one.
        orderAmount = null;
        // The quote and the route requests run at the same time, and each updates the UI in its
        // own callback.
        checkAmount();
        //规划路线
        createRoutePlan();
    }

    private void resetSendOrder() {
        // Returns to step 1 and keeps the pickup text. With both flags false, the coming map
        // animation ends in onMapStatusChangeFinish, which geocodes the new center and sets the
        // pickup and startLat/startLng from it.
        networkCarStep1Layout.setVisibility(View.VISIBLE);
        networkCarStep2Layout.setVisibility(View.GONE);
        networkCarMapThumbtack.setVisibility(View.VISIBLE);
        isOngoing = false;
        isNothing = false;
        networkCarEndPoint.setText("");
        mBaiduMap.clear();

        String nowLat = SPUtils.getInstance().getString("nowLat", "");
        String nowLng = SPUtils.getInstance().getString("nowLng", "");
        if (!StringUtils.isEmpty(nowLat) && !StringUtils.isEmpty(nowLng)) {
            // Refreshes the nowLat/nowLng fields from the stored strings, because the route code
            // reads these fields for the current position.
            this.nowLat = Double.valueOf(nowLat);
            this.nowLng = Double.valueOf(nowLng);
            LatLng latLng = new LatLng(this.nowLat, this.nowLng);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            // Drivers are reloaded around the stored current position, not around the pickup.
            getAroundDriverList(this.nowLat, this.nowLng);
        }
    }

    /**
     * 规划从起点到终点的路线
     */
    private void createRoutePlan() {
        //终点、起点必须都设置后，才可以启动查询
        if (mSearch != null) {
            mSearch.destroy();
        }
        // Any search still pending is destroyed first, so only the most recent request can draw a
        // route.
        mSearch = RoutePlanSearch.newInstance();
        // A new RoutePlanSearch is made on each call, the last one destroyed. Only the driving
        // result is handled.
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // On an error or a null result, a route overlay is drawn with no route line
                // between start and end, and start, end and current position are passed to
                // MapMaxUtil; the checks below then return on null.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    LogUtils.dTag("TAG", "抱歉，未找到结果");
                    LatLng startPoint = new LatLng(startLat, startLng);

                    LatLng nowPoint = new LatLng(nowLat, nowLng);
                    LatLng endPoint = new LatLng(endLat, endLng);

                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                    overlay.setData(activity, null, startPoint, endPoint, "", "");
                    //添加到地图
                    overlay.addToMap();

                    List<LatLng> list = new ArrayList<>();
                    list.add(startPoint);
                    list.add(endPoint);
                    list.add(nowPoint);
                    MapMaxUtil mapMaxUtil = new MapMaxUtil(activity, list, mBaiduMap);
                    mapMaxUtil.getMax();
                }

                if (result == null) {
                    return;
                }

                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                    result.getSuggestAddrInfo();
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Only the first route line is drawn, even when several are returned.
                    if (result.getRouteLines().size() >= 1) {
                        final DrivingRouteLine route = result.getRouteLines().get(0);
                        LogUtils.dTag("TAG", "路线有 " + result.getRouteLines().size() + " 条路线" + "1信息 路线长度 " + route.getDistance() + " 路线耗时 " + route.getDuration() + " 路线名称 " + route.getTitle() +
                                " 红绿灯数量 " + route.getLightNum() + "  路线title " + route.getStarting().getTitle());


                        // The points come from the fields as they are when the result arrives, so
                        // a pick made while the search is pending changes what is drawn.
                        LatLng startPoint = new LatLng(startLat, startLng);
                        LatLng endPoint = new LatLng(endLat, endLng);

                        LatLng nowPoint = new LatLng(nowLat, nowLng);

                        String orderTotalTime = ConvertUtils.millis2FitTimeSpan(route.getDuration() * 1000, 3);

                        DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                        overlay.setData(activity, result.getRouteLines().get(0), startPoint, endPoint, "", "");
                        //添加到地图
                        overlay.addToMap();

                        //地图缩放以包含起点、终点、当前位置
                        List<LatLng> list = new ArrayList<>();
                        // The current position is passed along with start and end so that it is
                        // part of the view-fitting set.
                        list.add(startPoint);
                        list.add(endPoint);
                        list.add(nowPoint);
                        MapMaxUtil mapMaxUtil = new MapMaxUtil(activity, list, mBaiduMap);
                        mapMaxUtil.getMax();

                    } else {
                        Log.d("route result", "结果数<0");
                        return;
                    }
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult result) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {
            }
        });

        LatLng startPoint = new LatLng(startLat, startLng);
        LatLng endPoint = new LatLng(endLat, endLng);

        // Plans a driving route that prefers the shortest time and includes traffic information;
        // the result comes back asynchronously to the listener above.
        PlanNode stNode = PlanNode.withLocation(startPoint);
        PlanNode enNode = PlanNode.withLocation(endPoint);
        DrivingRoutePlanOption option1 = new DrivingRoutePlanOption();
        option1.from(stNode)
                .to(enNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);

        mSearch.drivingSearch(option1);

    }

    /**
     * 计算费用
     * checkOrderGetAmount 下单期间用车费用计算
     * 请求方式：POST
     * 请求参数：start_date, start_time, time_type, start_location, end_location, order_type
     */
    private void checkAmount() {
        // Builds the same time fields as sendOrder: tab 0 sends the current date and time with
        // time_type 1, other tabs send the picked values with time_type 2. Locations go out as
        // JSON strings with coordinates as text, for example
        // {"latitude":"30.5","longitude":"114.3"}.
        int selectedTabPosition = networkCarTabLayout.getSelectedTabPosition();
        JSONObject startLocation = new JSONObject();
        JSONObject endLocation = new JSONObject();
        try {
            startLocation.put("latitude", String.valueOf(startLat));
            startLocation.put("longitude", String.valueOf(startLng));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            endLocation.put("latitude", String.valueOf(endLat));
            endLocation.put("longitude", String.valueOf(endLng));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest<String> post = OkGo.<String>post("https://api.ride.example/passenger/Passenger/checkOrderGetAmount").tag(activity);
        if (selectedTabPosition == 0) {
            post.params("start_date", TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
            post.params("start_time", TimeUtils.getNowString(new SimpleDateFormat("HH:mm:ss")));
            post.params("time_type", 1);
        } else {
            post.params("start_date", start_date);
            post.params("start_time", start_time);
            post.params("time_type", 2);
        }
        post.params("start_location", startLocation.toString())
                .params("end_location", endLocation.toString())
                .params("order_type", 8)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1) {
                                Type listType = new TypeToken<CheckOrderAmountBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                // orderAmount stays null until this succeeds, and sendOrder
                                // returns immediately until then.
                                orderAmount = gson.fromJson(response.body(), listType);
                                // The duration is multiplied by 1000 to pass milliseconds;
                                // precision 3 shows days, hours and minutes, so 3725 becomes
                                // 3725000 ms, shown as 1小时2分钟, and a value under 60 gives an empty
                                // text.
                                String orderTotalTime = ConvertUtils.millis2FitTimeSpan(orderAmount.getData().getDuration() * 1000, 3);
                                networkCarOrderContent.setText("预估" + AppUtils.getOrderDistance(orderAmount.getData().getDistance()) + "  车程" + orderTotalTime + "  车费"
                                        + AppUtils.getAmount(orderAmount.getData().getAmount()) + "元");
                            } else {
                                // A non-1 code shows msg and leaves orderAmount null, so sending
                                // stays disabled until the next readySendOrder gets a quote.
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
    }

    /**
     * Null until the fare request for the current trip succeeds. Until then sendOrder does nothing.
     */
    CheckOrderAmountBean orderAmount;

    /**
     * 下单
     * addOrder 下单
     * 请求方式：POST
     * 请求参数：start_date, start_time, time_type, order_type, distance, duration, amount, p_amount,
     * driver_amount, start_location, end_location, start_address, end_address
     * time_type  1即时 2预约
     */
    private void sendOrder() {
        if (orderAmount == null) {
            return;
        }
        // For tab 0 the current date and time are read again here, at send time, not when the
        // quote was made.
        int selectedTabPosition = networkCarTabLayout.getSelectedTabPosition();

        JSONObject startLocation = new JSONObject();
        JSONObject endLocation = new JSONObject();
        try {
            startLocation.put("latitude", String.valueOf(startLat));
            startLocation.put("longitude", String.valueOf(startLng));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            endLocation.put("latitude", String.valueOf(endLat));
            endLocation.put("longitude", String.valueOf(endLng));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest<String> post = OkGo.<String>post("https://api.ride.example/passenger/Passenger/addOrder").tag(activity);
        if (selectedTabPosition == 0) {
            post.params("start_date", TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
            post.params("start_time", TimeUtils.getNowString(new SimpleDateFormat("HH:mm:ss")));
            post.params("time_type", 1);
        } else {
            post.params("start_date", start_date);
            post.params("start_time", start_time);
            post.params("time_type", 2);
        }
        post.params("order_type", 8)
                .params("distance", orderAmount.getData().getDistance())
                .params("duration", orderAmount.getData().getDuration())
                .params("amount", orderAmount.getData().getAmount())
                .params("p_amount", orderAmount.getData().getPlat_amount())
                .params("driver_amount", orderAmount.getData().getDriver_amount())
                .params("p_amount", orderAmount.getData().getPlat_amount())
                .params("p_amount", orderAmount.getData().getPlat_amount())
                .params("start_location", startLocation.toString())
                .params("end_location", endLocation.toString())
                .params("start_address", networkCarStartPoint.getText().toString())
                .params("end_address", networkCarEndPoint.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.body());
                            // On success NetworkCarActivity opens for the new order id; this
                            // fragment stays in step 2.
                            if (jsonObject.getInt("code") == 1) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<OrderResultBean>() {
                                }.getType();
                                OrderResultBean orderBean = gson.fromJson(response.body(), listType);

                                Intent intent = new Intent(activity, NetworkCarActivity.class);
                                intent.putExtra("order_id", orderBean.getData().getOrder_id());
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
                        ToastUtils.showShort("网络出错");
                    }
                });


    }

    /**
     * 获取附近司机
     * 请求方式：POST
     * 请求参数：latitude, longitude, order_type
     */
    private void getAroundDriverList(double nowLat, double nowLng) {
        // Posts the position and, for code 1, replaces the driver markers: the previous overlays
        // are removed, then one flat, perspective marker per driver, rotated by the driver's
        // direction, is added from the network car icon scaled to 80 by 120.
        OkGo.<String>post("https://api.ride.example/passenger/passenger/getAroundDriverList")
                .tag(activity)
                .params("order_type", 8)
                .params("latitude", nowLat)
                .params("longitude", nowLng)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1) {
                                Type listType = new TypeToken<AroundDriverListBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                AroundDriverListBean aroundDriverListBean = gson.fromJson(response.body(), listType);
                                List<AroundDriverListBean.DataBean.RowsBean> rows = aroundDriverListBean.getData().getRows();
                                //清理掉之前的覆盖物
                                if (mOverLay != null && mOverLay.size() > 0) {
                                    for (Overlay overlay : mOverLay) {
                                        overlay.remove();
                                    }
                                }
                                for (AroundDriverListBean.DataBean.RowsBean rowsBean : rows) {
                                    // Driver coordinates arrive as strings and are parsed with
                                    // Double.valueOf.
                                    LatLng latLng = new LatLng(Double.valueOf(rowsBean.getLatitude()), Double.valueOf(rowsBean.getLongitude()));
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.network_car_map_icon);
                                    //调整到适合的大小
                                    Bitmap image = ImageUtils.compressByScale(bitmap, 80, 120);
                                    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(image);
                                    OverlayOptions carOption = new MarkerOptions().perspective(true)
                                            .flat(true)
                                            .rotate(rowsBean.getDirection())
                                            .position(latLng)
                                            .icon(icon);

                                    if (bitmap != null) {
                                        bitmap.recycle();
                                    }

                                    if (image != null) {
                                        image.recycle();
                                    }

                                    if (icon != null) {
                                        icon.clearCache();
                                    }

                                    // Each added overlay is kept in mOverLay so that the next
                                    // response can remove it.
                                    Overlay overlay = mBaiduMap.addOverlay(carOption);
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
     * Passed as the direction of every location marker and never changed in the code shown here.
     */
    private float mCurrentDirection = 0;
    /**
     * True until the first valid fix is handled; the location button sets it again.
     */
    private boolean isFirstLoc = true;

    /**
     * Pickup, destination and current coordinates, all 0.0 until set; the pickup comes from a fix,
     * a map drag or a pick, the destination only from a pick.
     */
    private Double startLat = 0.0;
    private Double startLng = 0.0;
    private Double endLat = 0.0;
    private Double endLng = 0.0;
    private Double nowLat = 0.0;
    private Double nowLng = 0.0;


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes with latitude 0 or Double.MIN_VALUE leave the map and the stored state
            // unchanged; the log below still runs.
            if (location.getLatitude() != Double.MIN_VALUE && location.getLatitude() != 0) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mCurrentDirection).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // Only the first valid fix (or the first after the location button) moves the map,
                // sets the pickup coordinates and geocodes the pickup name.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus.Builder builder2 = new MapStatus.Builder();
                    builder2.target(ll).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));

                    startLat = location.getLatitude();
                    startLng = location.getLongitude();

                    LogUtils.i("TAG", "初始化定位");
                    //反地理编码
                    reverseGeoCode(ll, true);
                }


                // Each valid fix stores the position as text for startLocation and resetSendOrder,
                // including on later launches, and stores the city for the address picker.
                SPUtils.getInstance().put("nowLat", String.valueOf(location.getLatitude()));
                SPUtils.getInstance().put("nowLng", String.valueOf(location.getLongitude()));
                nowLat = location.getLatitude();
                nowLng = location.getLongitude();
                // The city is written even when it is null.
                SPUtils.getInstance().put("defaultCity", location.getCity());
            }

            // 按定位结果类型读取附加信息
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                location.getSpeed();// 单位：公里每小时
                location.getSatelliteNumber();// 获取卫星数
                location.getAltitude();// 获取海拔高度信息，单位米
                location.getDirection();// 获取方向信息，单位度
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                location.getOperators();// 获取运营商信息
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
            } else if (location.getLocType() == BDLocation.TypeServerError) {
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            }
            LogUtils.i("TAG", "城市：" + location.getCity() + "   " + "地址 : " + location.getAddrStr()
                    + "  街道：" + location.getStreet() + "  街道编号: " + location.getAddress().streetNumber
                    + " 经度： " + location.getLatitude() + "  纬度:  " + location.getLongitude()
                    + "  详细地址： " + location.getAddress().street);
        }

    }

    /**
     * 反地理编码，获取周边POI并更新上车地点
     *
     * @param latlng 地理坐标点
     */
    public void reverseGeoCode(final LatLng latlng, boolean showText) {
        // Replaces aroundPoiList with the POIs found near the point. When showText is true and at
        // least one POI is found, its first entry becomes the pickup text and the stored
        // startAddress, and drivers are loaded around the returned location. startLat/startLng are
        // not changed here; every caller shown sets them first.
        BaiduMapUtilByRacer.getPoisByGeoCode(latlng.latitude, latlng.longitude,
                new BaiduMapUtilByRacer.GeoCodePoiListener() {
                    @Override
                    public void onGetSucceed(LocationBean location, List<PoiInfo> list) {
                        if (aroundPoiList == null) {
                            aroundPoiList = new ArrayList<>();
                        }
                        aroundPoiList.clear();
                        // A null list leaves aroundPoiList empty and shows a toast, so the pickup
                        // text keeps its previous or placeholder value.
                        if (list != null) {
                            aroundPoiList.addAll(list);
                        } else {
                            ToastUtils.showShort("该周围还没有热点");
                        }

                        if (showText && aroundPoiList.size() > 0) {
                            // Null-checked because the callback can arrive after the view is gone.
                            if (networkCarStartPoint != null) {
                                networkCarStartPoint.setText(aroundPoiList.get(0).name);
                            }
                            SPUtils.getInstance().put("startAddress", aroundPoiList.get(0).name);
                            getAroundDriverList(location.getLatitude(), location.getLongitude());


                            LogUtils.i("TAG", aroundPoiList.get(0).name + "    " + aroundPoiList.get(0).address);
                        }

                    }

                    @Override
                    public void onGetFailed() {
                        ToastUtils.showShort("抱歉，未能找到结果");
                    }
                });
    }

    public BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        // While isOngoing is false, every start or change of a map move sets a placeholder pickup
        // text, and the finish geocodes the new center. While isOngoing is true, the moves leave
        // the text alone and the finish restores the stored name.
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            if (isOngoing) return;
            // The text update is posted to the UI thread because the callback is not assumed to
            // run there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (networkCarStartPoint != null) {
                        networkCarStartPoint.setText("正在获取上车地点");
                    }
                }
            });

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            if (isOngoing) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (networkCarStartPoint != null) {
                        networkCarStartPoint.setText("正在获取上车地点");
                    }
                }
            });

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            if (isOngoing) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (networkCarStartPoint != null) {
                        networkCarStartPoint.setText("正在获取上车地点");
                    }
                }
            });

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // In step 2 only the stored name is restored, so pickup coordinates and text stay as
            // they were when the quote was requested.
            if (isOngoing) {
                LogUtils.dTag("TAG", "运行很多次2");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (networkCarStartPoint != null) {
                            networkCarStartPoint.setText(SPUtils.getInstance().getString("startAddress"));
                        }
                    }
                });
                return;
            }
            // A one-shot flag: the first finish after a picked pickup consumes it, and later drags
            // geocode normally.
            if (isNothing) {
                isNothing = false;
                if (networkCarStartPoint != null) {
                    networkCarStartPoint.setText(SPUtils.getInstance().getString("startAddress"));
                }
            } else {
                LatLng latLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
                // The map center becomes the pickup coordinates at once; the name follows when the
                // geocode returns.
                startLat = mapStatus.target.latitude;
                startLng = mapStatus.target.longitude;
                reverseGeoCode(latLng, true);
                LogUtils.dTag("TAG", "运行很多次");
            }


        }

    };


    @Override
    public boolean onBackPressed() {
        return true;
    }


}
