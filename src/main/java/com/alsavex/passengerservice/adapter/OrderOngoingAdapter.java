/*
 * Binds each ongoing order row to a list item, turning its numeric status into text through a
 * lookup table and joining the start date and time with a space.
 */
package com.alsavex.passengerservice.adapter;

import androidx.annotation.Nullable;

import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.bean.CheckOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 进行中的订单列表：状态、用车时间、起点、终点
 */
public class OrderOngoingAdapter extends BaseQuickAdapter<CheckOrderBean.DataBean.RowsBean, BaseViewHolder> {

    /**
     * 状态 1..7 的文字，下标即状态
     */
    private static final String[] STATUS_TEXT = {"", "叫车进行中", "叫车进行中", "司机已接单",
            "司机到达出发点", "前往目的地", "行程结束", "行程已取消"};

    public OrderOngoingAdapter(int layoutResId, @Nullable List<CheckOrderBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckOrderBean.DataBean.RowsBean item) {
        // The status indexes STATUS_TEXT directly, so 3 gives the driver-accepted text and 7 the
        // cancelled text; a status outside 0..7 throws ArrayIndexOutOfBoundsException.
        helper.setText(R.id.item_order_status, STATUS_TEXT[item.getStatus()])
                .setText(R.id.item_order_time, item.getStart_date() + " " + item.getStart_time())
                .setText(R.id.item_order_start, "起点：" + item.getStart_address())
                .setText(R.id.item_order_end, "终点：" + item.getEnd_address());
    }
}
