/*
 * Shows a paged, pull-to-refresh list of system messages. initView connects a vertical
 * RecyclerView to an adapter over messageList and registers a listener on the refresh layout. A
 * pull-down calls loadData with true and a pull-up calls it with false. loadData posts the current
 * offset and a page size of 10, parses the JSON reply, and either replaces messageList or appends
 * to it, moving offset forward by the rows received. A server code of 2 closes every activity and
 * opens the login screen.
 */
package com.alsavex.passengerservice.activity;

import android.content.Intent;
import android.view.View;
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
import com.alsavex.passengerservice.adapter.SystemMessageAdapter;
import com.alsavex.passengerservice.base.BaseActivity;
import com.alsavex.passengerservice.bean.DiuberMessageBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.head_left_image)
    ImageView headLeftImage;
    @BindView(R.id.head_title_text)
    TextView headTitleText;
    @BindView(R.id.head_right_image)
    ImageView headRightImage;
    @BindView(R.id.head_right_text)
    TextView headRightText;
    @BindView(R.id.system_message_recycle_view)
    RecyclerView systemMessageRecycleView;

    /**
     * Holds the last parsed reply; only its data.rows list is read, right after each successful
     * parse.
     */
    DiuberMessageBean diuberMessageBean;
    /**
     * Handed to the adapter in initView and afterwards changed only in place with clear and
     * addAll, each change followed by notifyDataSetChanged.
     */
    List<DiuberMessageBean.DataBean.RowsBean> messageList;
    private SystemMessageAdapter messageAdapter;
    /**
     * Count of rows already loaded, sent as the offset of the next page; it returns to 0 on a
     * refresh and grows by each successful page's row count.
     */
    private int offset = 0;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initView() {
        headTitleText.setText("系统消息");
        messageList=new ArrayList<>();
        messageAdapter = new SystemMessageAdapter(R.layout.item_system_message_layout, messageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        systemMessageRecycleView.setLayoutManager(layoutManager);
        systemMessageRecycleView.setAdapter(messageAdapter);
        // The screen opens with a pull-down refresh, and that refresh is what fetches the first
        // page; nothing else here calls loadData at start.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

    }


    /**
     * isRefresh chooses between starting over, with offset 0 and the list replaced, and appending
     * the next page; each branch of both callbacks closes the indicator that matches isRefresh.
     */
    private void loadData(boolean isRefresh) {

        if (isRefresh) {
            offset = 0;
        }
        // The request is tagged with the activity so pending calls can be cancelled by that tag;
        // limit fixes the page size at 10.
        OkGo.<String>post("https://service.example/passenger/Passenger/getSystemLog")
                .tag(activity)
                .params("offset", offset)
                .params("limit", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.dTag("TAG", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Code 1 means success. Code 2 sends the user back to login. Any other
                            // code closes the indicator and shows the server's msg.
                            if (jsonObject.getInt("code") == 1) {
                                if (isRefresh) {
                                    // Clearing before the addAll below makes a refresh replace the
                                    // list instead of appending to it.
                                    messageList.clear();
                                    smartRefreshLayout.finishRefresh();
                                } else {
                                    smartRefreshLayout.finishLoadMore();
                                }
                                Type type = new TypeToken<DiuberMessageBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                diuberMessageBean = gson.fromJson(response.body(), type);
                                // Offset moves by the rows actually returned, not by the limit.
                                // For example, pages of 10 and then 4 rows leave offset at 14, and
                                // an empty page leaves it where it was.
                                offset = offset + diuberMessageBean.getData().getRows().size();
                                messageList.addAll(diuberMessageBean.getData().getRows());
                                messageAdapter.notifyDataSetChanged();

                            } else {
                                if (isRefresh) {
                                    smartRefreshLayout.finishRefresh();
                                } else {
                                    smartRefreshLayout.finishLoadMore();
                                }
                                if (jsonObject.getInt("code") == 2) {
                                    ActivityUtils.finishAllActivities(true);
                                    startActivity(new Intent(activity, DiuberLoginActivity.class));
                                }
                                // The msg toast appears for every code other than 1, including
                                // right after the redirect to login.
                                ToastUtils.showShort(jsonObject.getString("msg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON, or that has no code, still closes
                            // the indicator and leaves the list and offset as they were.
                            if (isRefresh) {
                                smartRefreshLayout.finishRefresh();
                            } else {
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort("网络出错");
                        if (isRefresh) {
                            // A failed refresh empties the list and redraws it. A failed load-more
                            // keeps the rows already shown, and offset stays the same in both
                            // cases.
                            messageList.clear();
                            messageAdapter.notifyDataSetChanged();
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @OnClick({R.id.head_left_image, R.id.head_right_text})
    public void onViewClicked(View view) {
        // Only the header's back image has a case here; it closes the activity.
        switch (view.getId()) {
            case R.id.head_left_image:
                finish();
                break;

        }
    }
}
