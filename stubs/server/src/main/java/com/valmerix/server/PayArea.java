/*
 * Stand-in for the app's backend: the plans, coupons, referral codes and purchases endpoints (see
 * StubServer). No endpoint here marks a user paid: a purchase is only ever added by test code.
 */
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class PayArea implements Area {
    @Override
    public JsonElement answer(StubServer server, String path, Map<String, String> form) {
        switch (path) {
            case "fetchSubscriptionPlans":
            case "fetchPaymentData":
                return plans(server, form);
            case "getRazorpayKey":
                return order(server, form);
            case "getMyPurchases":
                return purchases(server, server.requireUser(form));
            case "getBuyTogethrContent":
            case "buyTogetherPackageNew":
                return buyTogether(server, form);
            case "getUserSpecificCouponCode":
                return referralCode(server, form);
            case "getCourseListWithBundleId":
                return bundleCourses(server, form);
            case "getTransactionDetails":
                return transaction(server, form);
            default:
                return null;
        }
    }

    /** The bundle asked for by id, else the first bundle of the category. */
    private static JsonObject bundle(StubServer server, String bundleId, String catId) {
        JsonObject bundle = bundleId == null || bundleId.isEmpty() || bundleId.equals("0")
                ? server.find("bundles", "catId", String.valueOf(catId))
                : server.find("bundles", "bundleId", bundleId);
        if (bundle == null) {
            throw new StubServer.Refusal(404, "No plans for this course");
        }
        return bundle;
    }

    /** The discount in percent of a coupon or of another user's referral code; 0 for no code. */
    static int discount(StubServer server, JsonObject user, String code) {
        if (code == null || code.trim().isEmpty()) {
            return 0;
        }
        JsonObject coupon = server.find("coupons", "code", code.trim().toUpperCase());
        if (coupon != null) {
            return coupon.get("discountPercent").getAsInt();
        }
        JsonObject referral = server.find("referralCodes", "code", code.trim().toUpperCase());
        if (referral != null && !referral.get("userId").equals(user.get("userId"))) {
            return referral.get("discountPercent").getAsInt();
        }
        throw new StubServer.Refusal(400, "Invalid coupon code");
    }

    /** The plans of a bundle with their prices, less the coupon's discount. */
    private static JsonElement plans(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonObject bundle = bundle(server, form.get("bundleId"), form.get("catId"));
        int discount = discount(server, user, form.get("couponCode"));
        JsonObject answer = new JsonObject();
        answer.add("bundleId", bundle.get("bundleId"));
        answer.add("bundleTitle", bundle.get("bundleTitle"));
        answer.addProperty("currencyType", "INR");
        answer.addProperty("currencySymbol", "\u20b9");
        answer.addProperty("couponCode", discount == 0 ? "" : form.get("couponCode").trim().toUpperCase());
        answer.addProperty("couponDiscount", discount);
        JsonArray plans = new JsonArray();
        int lowest = Integer.MAX_VALUE;
        for (JsonElement e : bundle.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            int price = plan.get("price").getAsInt();
            int finalPrice = price - price * discount / 100;
            plan.addProperty("finalPrice", finalPrice);
            lowest = Math.min(lowest, finalPrice);
            plans.add(plan);
        }
        answer.add("plans", plans);
        answer.addProperty("paymentValue", String.valueOf(lowest));
        return answer;
    }

    /** The user's purchases; only test code adds any. */
    private static JsonArray purchases(StubServer server, JsonObject user) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("purchases")) {
            if (e.getAsJsonObject().get("userId").equals(user.get("userId"))) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** After a checkout: complete when the user holds a purchase of the bundle, else still pending. */
    private static JsonElement transaction(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonObject bought = null;
        for (JsonElement e : purchases(server, user)) {
            if (e.getAsJsonObject().get("bundleId").getAsString().equals(form.get("bundleId"))) {
                bought = e.getAsJsonObject();
            }
        }
        JsonObject bundle = server.find("bundles", "bundleId", String.valueOf(form.get("bundleId")));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", bought == null ? "pending" : "success");
        answer.addProperty("transactionFailed", false);
        answer.addProperty("purchaseComplete", bought != null);
        answer.addProperty("finalPaymentStatus", bought != null);
        answer.add("bundleTitle", bundle == null ? null : bundle.get("bundleTitle"));
        return answer;
    }

    /** The main category's bundles to choose from, and the courses of the bundle chosen. */
    private static JsonElement bundleCourses(StubServer server, Map<String, String> form) {
        server.requireUser(form);
        JsonObject chosen = bundle(server, form.get("bundleId"), form.get("cat_id_main"));
        JsonArray filters = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("bundles")) {
            JsonObject bundle = e.getAsJsonObject();
            if (bundle.get("catId").getAsString().equals(form.get("cat_id_main"))) {
                JsonObject filter = new JsonObject();
                filter.add("bundleId", bundle.get("bundleId"));
                filter.add("bundleTitle", bundle.get("bundleTitle"));
                filters.add(filter);
            }
        }
        JsonArray courses = new JsonArray();
        for (JsonElement id : chosen.getAsJsonArray("courseIds")) {
            courses.add(server.find("courses", "courseId", id.getAsString()));
        }
        JsonObject answer = new JsonObject();
        answer.add("filterforcourse", filters);
        answer.add("courses", courses);
        return answer;
    }

    /** The category's bundles that the user hasn't bought. */
    private static JsonElement buyTogether(StubServer server, Map<String, String> form) {
        JsonArray bought = purchases(server, server.requireUser(form));
        JsonArray offered = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("bundles")) {
            JsonObject bundle = e.getAsJsonObject();
            boolean has = false;
            for (JsonElement p : bought) {
                has |= p.getAsJsonObject().get("bundleId").equals(bundle.get("bundleId"));
            }
            if (!has && bundle.get("catId").getAsString().equals(form.get("catId"))) {
                JsonObject item = new JsonObject();
                item.add("bundleId", bundle.get("bundleId"));
                item.add("bundleTitle", bundle.get("bundleTitle"));
                offered.add(item);
            }
        }
        return offered;
    }

    /** The user's own referral code, what a friend's sign-up earns and what the user has earned. */
    private static JsonElement referralCode(StubServer server, Map<String, String> form) {
        JsonObject user = server.requireUser(form);
        JsonObject referral = server.find("referralCodes", "userId", user.get("userId").getAsString());
        if (referral == null) {
            throw new StubServer.Refusal(404, "No referral code for this account");
        }
        JsonObject answer = new JsonObject();
        answer.add("couponCode", referral.get("code"));
        answer.addProperty("totalEmoney", referral.get("eMoney").getAsString());
        answer.addProperty("convertedEarnEmoney", "\u20b950");
        answer.addProperty("currencySymbol", "\u20b9");
        return answer;
    }

    /** An order for the gateway: its key and an order id. Paying it is the gateway's business. */
    private static JsonElement order(StubServer server, Map<String, String> form) {
        server.requireUser(form);
        JsonObject bundle = bundle(server, form.get("bundleid"), form.get("catid"));
        JsonObject answer = new JsonObject();
        answer.add("bundleId", bundle.get("bundleId"));
        answer.addProperty("key", "rzp_test_stand_in");
        answer.addProperty("orderId", "order_" + UUID.randomUUID());
        return answer;
    }
}
