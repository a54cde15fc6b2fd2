/*
 * Binds each system message row to a list item, copying the title, content and creation time into
 * three text views as they are stored in the bean, with no parsing or formatting.
 */
package com.alsavex.passengerservice.adapter;

import androidx.annotation.Nullable;

import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.bean.DiuberMessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 系统消息列表：标题、内容、时间
 */
public class SystemMessageAdapter extends BaseQuickAdapter<DiuberMessageBean.DataBean.RowsBean, BaseViewHolder> {

    public SystemMessageAdapter(int layoutResId, @Nullable List<DiuberMessageBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiuberMessageBean.DataBean.RowsBean item) {
        helper.setText(R.id.item_message_title, item.getTitle())
                .setText(R.id.item_message_content, item.getContent())
                .setText(R.id.item_message_time, item.getCreate_time());
    }
}
