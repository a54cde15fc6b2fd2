/*
 * Holds the fare estimate for a trip: distance, duration, the total amount, and the platform and
 * driver amounts, all as ints in the units named above. Only getters exist, so every value comes
 * from deserializing the response.
 */
package com.alsavex.passengerservice.bean;

/**
 * 预估费用：Passenger/checkOrderGetAmount 的返回。距离为米，时长为秒，金额为分
 */
public class CheckOrderAmountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int distance;
        private int duration;
        private int amount;
        private int plat_amount;
        private int driver_amount;

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }

        public int getAmount() {
            return amount;
        }

        public int getPlat_amount() {
            return plat_amount;
        }

        public int getDriver_amount() {
            return driver_amount;
        }
    }
}
