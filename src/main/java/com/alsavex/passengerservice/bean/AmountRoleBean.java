/*
 * Holds the pricing-rule response as data, a list of rules, each with a name, an amount and a
 * unit. Only getters exist and nothing in these classes assigns the fields, so every value comes
 * from deserializing the response.
 */
package com.alsavex.passengerservice.bean;

import java.util.List;

/**
 * 计费规则：Passenger/getAmountRule 的返回，wyc_rule 为网约车的规则
 */
public class AmountRoleBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WycRuleBean> wyc_rule;

        public List<WycRuleBean> getWyc_rule() {
            return wyc_rule;
        }

        public static class WycRuleBean {
            /**
             * 规则名称，如 起步价
             */
            private String name;
            /**
             * 金额，单位分
             */
            private int amount;
            /**
             * 计价单位，如 元/公里
             */
            private String unit;

            public String getName() {
                return name;
            }

            public int getAmount() {
                return amount;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
