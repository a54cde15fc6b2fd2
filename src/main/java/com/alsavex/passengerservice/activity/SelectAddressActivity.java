/*
 * Lets the user search places by keyword and returns the chosen one to the screen that opened this
 * one. initView builds a list backed by mData, then hooks both pull-to-refresh and every text edit
 * to getPoiByPoiSearch. That method passes the city label's text and the current keyword to the
 * map utility, whose listener refills mData and redraws. Tapping a row packs that row's name,
 * coordinates and address into a result Intent with code 10 and closes the screen. The adapter and
 * the click handler share mData, so the list is changed in place and its positions match the
 * adapter's rows.
 */
package com.alsavex.passengerservice.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.poi.PoiResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.adapter.AddressListAdapter;
import com.alsavex.passengerservice.base.BaseActivity;
import com.alsavex.passengerservice.bean.LocationBean;
import com.alsavex.passengerservice.ui.MyItemDecoration;
import com.alsavex.passengerservice.util.BaiduMapUtilByRacer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressActivity extends BaseActivity {

    @BindView(R.id.head_left_image)
    ImageView headLeftImage;
    @BindView(R.id.head_title_text)
    TextView headTitleText;
    @BindView(R.id.head_right_image)
    ImageView headRightImage;
    @BindView(R.id.head_right_text)
    TextView headRightText;
    @BindView(R.id.search_content_view)
    EditText searchContentView;
    @BindView(R.id.select_address_recycle_view)
    RecyclerView selectAddressRecycleView;
    @BindView(R.id.select_address_smart_refresh)
    SmartRefreshLayout selectAddressSmartRefresh;
    @BindView(R.id.select_address_city)
    TextView selectAddressCity;

    /**
     * This same list instance is handed to the adapter, so mData.get(position) in the click
     * handler reads the row that was tapped.
     */
    private List<LocationBean> mData;
    private AddressListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }


    @Override
    protected void initView() {
        headTitleText.setText("选择地点");
        mData = new ArrayList<>();
        // The adapter is given mData itself; later updates clear and refill this list rather than
        // assign a new one, which would leave the adapter showing stale rows.
        mAdapter = new AddressListAdapter(R.layout.item_select_address, mData);
        // The label's text is what getPoiByPoiSearch sends as the search city, so changing this
        // text changes the region searched.
        selectAddressCity.setText("定西市漳县");

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        selectAddressRecycleView.setLayoutManager(manager);
        selectAddressRecycleView.addItemDecoration(new MyItemDecoration());
        selectAddressRecycleView.setAdapter(mAdapter);
        selectAddressSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reruns the search with whatever is in the search box, including
                // empty text.
                getPoiByPoiSearch(searchContentView.getText().toString());
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocationBean selData = mData.get(position);
                Intent intent = new Intent();
                intent.putExtra("locName", selData.getLocName());
                intent.putExtra("latitude", selData.getLatitude());
                intent.putExtra("longitude", selData.getLongitude());
                intent.putExtra("address", selData.getAddStr());
                // The caller receives result code 10 with the extras locName, latitude, longitude
                // and address; it has to read these exact keys and this code.
                setResult(10, intent);
                // finish() only schedules closing, so the logging below still runs in this same
                // call.
                finish();



                LogUtils.dTag("TAG", "位置 "+selData.getLocName()+"坐标 "+selData.getLatitude()+"   "+selData.getLongitude());
                // The JsonArray and the JSONObject below only build the coordinates for debug log
                // output; neither is stored or sent anywhere.
                JsonArray array = new JsonArray();
                array.add(selData.getLatitude());
                array.add(selData.getLongitude());

                LogUtils.dTag("TAG", "坐标json："+new Gson().toJson(array));

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("latitude",selData.getLatitude());
                    jsonObject.put("longitude",selData.getLongitude());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.dTag("TAG", "坐标json2："+jsonObject.toString());


            }
        });
        searchContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search, including deleting the text down to empty.
                getPoiByPoiSearch(searchContentView.getText().toString());
            }
        });

    }

    /**
     * Results reach the screen only through the listener below, which is the one place mData is
     * replaced.
     */
    public void getPoiByPoiSearch(String keyWords) {

        BaiduMapUtilByRacer.getPoiByPoiSearch(selectAddressCity.getText().toString(),keyWords, 0,
                new BaiduMapUtilByRacer.PoiSearchListener() {
                    @Override
                    public void onGetSucceed(List<LocationBean> data, PoiResult poiResult) {
                        // A missing result or a missing POI list only logs and leaves the current
                        // rows untouched.
                        if (poiResult == null
                                || poiResult.getAllPoi() == null) {
                            LogUtils.dTag("TAG", "未能找到任何结果");
                            return;
                        }
                        // An empty result also keeps the previous rows; for example, a keyword
                        // that gives 5 rows followed by one with 0 hits still shows those 5 rows.
                        if(data.size() == 0){
                            return;
                        }
                        // Clearing and refilling keeps the adapter's list reference, and
                        // notifyDataSetChanged then redraws every row.
                        mData.clear();
                        mData.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onGetFailed() {
                        // On failure a short toast is shown and the list stays as it was.
                        ToastUtils.showShort("抱歉，未能找到结果");
                    }
                });

        // Ends the refresh indicator on every call, whether the search came from pull-to-refresh
        // or from a text edit.
        selectAddressSmartRefresh.finishRefresh();
    }

    /**
     * The binding class sends clicks on the left header image here with the clicked view; only
     * that id is handled, and any other id does nothing.
     */
    @OnClick({R.id.head_left_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_left_image:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
