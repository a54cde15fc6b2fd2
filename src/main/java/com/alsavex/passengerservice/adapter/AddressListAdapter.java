/*
 * Binds each LocationBean search result to a list row, putting its place name and detailed address
 * into two text views of the row layout passed to the constructor.
 */
package com.alsavex.passengerservice.adapter;

import androidx.annotation.Nullable;

import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.bean.LocationBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 地点检索结果列表：地点名称和详细地址
 */
public class AddressListAdapter extends BaseQuickAdapter<LocationBean, BaseViewHolder> {

    public AddressListAdapter(int layoutResId, @Nullable List<LocationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationBean item) {
        helper.setText(R.id.item_address_name, item.getLocName())
                .setText(R.id.item_address_detail, item.getAddStr());
    }
}
