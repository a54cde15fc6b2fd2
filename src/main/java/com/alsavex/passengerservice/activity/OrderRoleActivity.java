/*
 * Shows a pull-to-refresh list of fare rules fetched in a single request. initView sets up a
 * vertical RecyclerView with an item decoration over mData and starts a refresh. Pulling down
 * calls loadData(true), while pulling up only closes the load-more indicator. On code 1, loadData
 * replaces mData with the reply's wyc_rule list; on code 2 it closes the activity stack and opens
 * login. Any other code, a JSON error or a network error leaves the list as it was.
 */
package com.alsavex.passengerservice.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.adapter.OrderRoleListAdapter;
import com.alsavex.passengerservice.base.BaseActivity;
import com.alsavex.passengerservice.bean.AmountRoleBean;
import com.alsavex.passengerservice.ui.MyItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRoleActivity extends BaseActivity {

    @BindView(R.id.head_left_image)
    ImageView headLeftImage;
    @BindView(R.id.head_title_text)
    TextView headTitleText;
    @BindView(R.id.head_right_image)
    ImageView headRightImage;
    @BindView(R.id.head_right_text)
    TextView headRightText;
    @BindView(R.id.order_role_title)
    TextView orderRoleTitle;
    @BindView(R.id.order_role_recyclerview)
    RecyclerView orderRoleRecycleView;
    @BindView(R.id.order_role_smart_refresh)
    SmartRefreshLayout orderRoleSmartRefresh;

    /**
     * Holds the last parsed reply; only its data.wyc_rule list is read.
     */
    AmountRoleBean amountRoleBean;
    /**
     * Created here and handed to the adapter; after that, only clear and addAll in loadData change
     * it, followed by notifyDataSetChanged.
     */
    List<AmountRoleBean.DataBean.WycRuleBean> mData = new ArrayList<>();
    OrderRoleListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_role;
    }

    @Override
    protected void initView() {
        headTitleText.setText("计费规则");

        mAdapter=new OrderRoleListAdapter(R.layout.item_order_role_layout,mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRoleRecycleView.setLayoutManager(layoutManager);
        orderRoleRecycleView.addItemDecoration(new MyItemDecoration());
        orderRoleRecycleView.setAdapter(mAdapter);

        orderRoleSmartRefresh.autoRefresh();
        orderRoleSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is no paging: each refresh brings the whole rule list, so a pull-up only
                // closes its indicator.
                orderRoleSmartRefresh.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    /**
     * The listener above only passes true. With false, the reply's rules would be added to the
     * current rows without a clear, and no indicator would be closed.
     */
    private void loadData(boolean isRefresh) {
        // The request carries no parameters other than the activity tag, which lets pending calls
        // be cancelled by that tag.
        OkGo.<String>post("https://service.example/passenger/Passenger/getAmountRule")
                .tag(activity)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1) {


                                if (isRefresh) {
                                    orderRoleSmartRefresh.finishRefresh();
                                    // Clearing here makes the rows added below replace the old
                                    // ones instead of stacking on them.
                                    mData.clear();
                                }

                                Type type = new TypeToken<AmountRoleBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                amountRoleBean = gson.fromJson(response.body(), type);
                                // A null or empty wyc_rule list adds nothing; the adapter is
                                // notified either way, so a cleared list shows empty.
                                if (amountRoleBean.getData().getWyc_rule() != null && amountRoleBean.getData().getWyc_rule().size() > 0) {
                                    mData.addAll(amountRoleBean.getData().getWyc_rule());
                                }
                                mAdapter.notifyDataSetChanged();

                            } else {
                                if (isRefresh) {
                                    orderRoleSmartRefresh.finishRefresh();
                                }
                                // Code 2 ends every open activity and starts the login screen; the
                                // msg toast is shown for every code other than 1.
                                if (jsonObject.getInt("code") == 2) {
                                    ActivityUtils.finishAllActivities(true);
                                    startActivity(new Intent(activity, DiuberLoginActivity.class));
                                }
                                ToastUtils.showShort(jsonObject.getString("msg"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On malformed JSON the refresh indicator still closes and mData is
                            // left unchanged.
                            if (isRefresh) {
                                orderRoleSmartRefresh.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort("网络出错");
                        // A network failure shows a toast and keeps the current rows, unlike the
                        // message screen, which empties its list on a failed refresh.
                        if (isRefresh) {
                            orderRoleSmartRefresh.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Only the back image is bound, so the handler needs no View argument to tell its clicks
     * apart.
     */
    @OnClick(R.id.head_left_image)
    public void onViewClicked() {
        finish();
    }
}
