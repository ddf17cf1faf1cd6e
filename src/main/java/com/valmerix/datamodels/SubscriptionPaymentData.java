/*
 * Carries a bundle's price quote as read-only data: the bundle, the currency to show prices in,
 * any applied coupon, the payment's value and order, and the plans, each with its price before and
 * after the coupon. Nothing here computes a discount; finalPrice is read as it was filled, not
 * worked out from price and couponDiscount.
 */
package com.valmerix.datamodels;

import java.util.List;

/** A bundle's plans and prices as the server quotes them, less any coupon's discount. */
public class SubscriptionPaymentData {
    private String bundleId;
    private String bundleTitle;
    private String currencyType;
    private String currencySymbol;
    private String couponCode;
    /**
     * An int, so it reads 0 when no discount was filled in.
     */
    private int couponDiscount;
    /**
     * A String, unlike the int plan prices, so it must be parsed before any arithmetic.
     */
    private String paymentValue;
    private String key;
    private String orderId;
    private List<Plan> plans;

    public String getBundleId() {
        return bundleId;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public int getCouponDiscount() {
        return couponDiscount;
    }

    public String getPaymentValue() {
        return paymentValue;
    }

    public String getKey() {
        return key;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    /** One plan of a bundle: its length and its price before and after the coupon. */
    public static class Plan {
        private String planId;
        private String title;
        private int months;
        private int price;
        private int finalPrice;

        public String getPlanId() {
            return planId;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public int getFinalPrice() {
            return finalPrice;
        }
    }
}
