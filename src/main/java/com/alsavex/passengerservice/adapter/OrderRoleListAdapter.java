/*
 * Binds each pricing rule to a list row. The row shows the rule name and a price built from
 * AppUtils.getAmount applied to the amount, with the rule's unit text appended directly and no
 * space between them.
 */
package com.alsavex.passengerservice.adapter;

import androidx.annotation.Nullable;

import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.bean.AmountRoleBean;
import com.alsavex.passengerservice.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 计费规则列表：规则名称和价格（分转元）
 */
public class OrderRoleListAdapter extends BaseQuickAdapter<AmountRoleBean.DataBean.WycRuleBean, BaseViewHolder> {

    public OrderRoleListAdapter(int layoutResId, @Nullable List<AmountRoleBean.DataBean.WycRuleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AmountRoleBean.DataBean.WycRuleBean item) {
        helper.setText(R.id.item_role_name, item.getName())
                .setText(R.id.item_role_price, AppUtils.getAmount(item.getAmount()) + item.getUnit());
    }
}
