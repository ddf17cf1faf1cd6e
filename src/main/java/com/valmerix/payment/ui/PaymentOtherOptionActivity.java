/*
 * Collects how the user wants to pay for one plan and runs that payment through the gateway's
 * Checkout. startPayment, reached directly or through proceedToPayment and startCheckout, sends
 * UPI to a sheet that asks for the UPI id and sends every other method straight to openCheckout.
 * openCheckout asks the server's getRazorpayKey endpoint for an order and key, then opens Checkout
 * with them. Because the activity is the PaymentResultListener, the checkout's outcome comes back
 * to onPaymentSuccess, which refreshes the cached user from getUserInfo and closes with RESULT_OK,
 * or to onPaymentError, which also receives failed order requests. Within this class, a button
 * handed to disableButtonClick is enabled again only by onPaymentError.
 */
package com.valmerix.payment.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.VpaInputBottomSheet;
import com.valmerix.payment.SubscriptionViewModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays for the plan chosen on the plans screen (extras catId, catName, bundleId, planId, planTitle)
 * by UPI (method 2, with a UPI id from VpaInputBottomSheet) or net banking (method 1), through the
 * gateway's checkout. Outside India the gateway needs the user's name, email and phone first.
 */
public class PaymentOtherOptionActivity extends BaseActivity implements PaymentResultListener {
    /**
     * Compared in startPayment: only UPI (2) opens the UPI-id sheet, while NET_BANKING and any
     * other number open the checkout as net banking.
     */
    public static final int NET_BANKING = 1;
    public static final int UPI = 2;

    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Supplies the session token sent with both server requests and stores the user data returned
     * after a payment.
     */
    public UserCacheManager userCacheManager;
    /**
     * Read once in onCreate for the payment currency and returned as is by getUserPrefs.
     */
    public SharedPreferences defaultPreferences;
    public SubscriptionViewModel subscriptionViewModel;
    /**
     * Starts as an empty string and is not set anywhere in this class; both getter/setter pairs
     * below read and write this one value.
     */
    private String paymentMethod = "";
    /**
     * Fixed once in onCreate from the stored currency, so a preference changed later is not picked
     * up while this activity lives.
     */
    private boolean detailsRequired;
    /**
     * The last button passed to disableButtonClick, or null if none was; onPaymentError enables it
     * again.
     */
    private View disabledButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_other_option);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        userCacheManager = new UserCacheManager(this);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        subscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        // True for every stored currency other than "INR", and false when nothing is stored
        // because the default is "INR". Example: "USD" gives true, "INR" gives false.
        detailsRequired = !"INR".equals(defaultPreferences.getString("payment_currency_type", "INR"));
        ((TextView) findViewById(R.id.tvPlanTitle)).setText(getIntent().getStringExtra("planTitle"));
        findViewById(R.id.btnUpi).setOnClickListener(new com.valmerix.activity.ActionClickListener(this, 11));
        findViewById(R.id.btnNetBanking).setOnClickListener(new com.valmerix.Course.ActionClickListener2(this, 10));
    }

    public SharedPreferences getUserPrefs() {
        return defaultPreferences;
    }

    /**
     * Returns the same field as getSelectedPaymentMethod, so a value set through either setter is
     * seen by both getters.
     */
    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getSelectedPaymentMethod() {
        return paymentMethod;
    }

    public void setSelectedPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /** Whether the gateway needs the user's details before a payment (payments outside India). */
    public boolean isDetailsRequired() {
        return detailsRequired;
    }

    /**
     * Same flag as isDetailsRequired, set once in onCreate.
     */
    public boolean getRequiresUserDetails() {
        return detailsRequired;
    }

    /** Keeps a payment from being started twice: the tapped button waits for the checkout's answer. */
    public void disableButtonClick(View button) {
        // Disabled before the order request starts. A failed request or checkout turns it back on
        // through onPaymentError, but a success finishes the activity without re-enabling it.
        button.setEnabled(false);
        // A second call replaces the remembered button, so only the latest one is re-enabled on
        // error.
        disabledButton = button;
    }

    /**
     * proceedToPayment and startCheckout both forward the same number to startPayment, so all
     * three entry points behave alike.
     */
    public void proceedToPayment(int method) {
        startPayment(method);
    }

    public void startCheckout(int method) {
        startPayment(method);
    }

    /** UPI first asks for the UPI id; net banking goes straight to the checkout. */
    public void startPayment(int method) {
        // Only the exact value UPI goes to the sheet; for example, startPayment(1) and
        // startPayment(7) both open net banking with an empty UPI id.
        if (method == UPI) {
            // The order is requested from the sheet's callback with the entered id, not when the
            // sheet is shown. A new sheet is built on every call.
            VpaInputBottomSheet sheet = new VpaInputBottomSheet(vpa -> openCheckout("upi", vpa));
            sheet.show(getSupportFragmentManager(), "vpa");
        } else {
            // Net banking passes an empty UPI id, which still goes into the checkout options under
            // "vpa".
            openCheckout("netbanking", "");
        }
    }

    /** Asks the server for an order of the bundle and opens the gateway's checkout with the method. */
    private void openCheckout(String method, String vpa) {
        // Plan data comes from the intent extras set by the plans screen. "course" is fixed at "0"
        // and "url" is empty, the same fields PlansPurchaseFragment.startPayment sends to this
        // endpoint.
        CommonParams params = new CommonParams(new CommonParams.Builder()
                .add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey")
                .add(getIntent().getStringExtra("catId"), "catid").add(getIntent().getStringExtra("catName"), "catname")
                .add("0", "course").add(getIntent().getStringExtra("bundleId"), "bundleid")
                .add(getIntent().getStringExtra("planId"), "planId").add("", "url"));
        // Runs asynchronously; the server's answer carries both the order id and the key that the
        // checkout is opened with.
        RestClient.getApiService().getRazorpayKey(params.getMap()).enqueue(
                new ResponseResolver<SubscriptionPaymentData>(this, "GetRazorpayKey", params.toString()) {
                    @Override
                    public void success(SubscriptionPaymentData order) {
                        JSONObject options = new JSONObject();
                        try {
                            // order_id ties the checkout to the order the server made, and method
                            // and vpa pass on the way to pay chosen on this screen.
                            options.put("order_id", order.getOrderId());
                            options.put("method", method);
                            options.put("vpa", vpa);
                        } catch (JSONException e) {
                            // JSONObject.put declares a checked JSONException; it is rethrown
                            // unchecked because the keys here are fixed, non-null strings.
                            throw new IllegalStateException(e);
                        }
                        Checkout checkout = new Checkout();
                        // The key comes from the server's answer, not from the app.
                        checkout.setKeyID(order.getKey());
                        // Opening on this activity makes it the receiver of the checkout's result,
                        // since it implements PaymentResultListener.
                        checkout.open(PaymentOtherOptionActivity.this, options);
                    }

                    @Override
                    public void failure(APIError error) {
                        // A failed order request takes the error path with code 0, so its message
                        // is shown and the disabled button comes back.
                        onPaymentError(0, error.getErrorMessage());
                    }
                });
    }

    /** The gateway took the money: the server says what the user now has. */
    @Override
    public void onPaymentSuccess(String paymentId) {
        // The gateway's payment id is sent with the token to getUserInfo.
        CommonParams params = new CommonParams(new CommonParams.Builder()
                .add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey").add(paymentId, "paymentId"));
        RestClient.getApiService().getUserInfo(params.getMap()).enqueue(
                new ResponseResolver<UserData>(this, "GetUserInfoAfterPayment", params.toString()) {
                    @Override
                    public void success(UserData user) {
                        // Saved before finish, so the cache already holds the new user data when
                        // this screen closes.
                        userCacheManager.saveUserData(user);
                        // RESULT_OK reaches only a caller that started this activity for a result;
                        // a caller that used plain startActivity gets nothing.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Called by the checkout when a payment fails, and by openCheckout when the order request
     * fails. The description fills the payment_cancelled text.
     */
    @Override
    public void onPaymentError(int code, String description) {
        ((TextView) findViewById(R.id.tvPaymentStatus)).setText(getString(R.string.payment_cancelled, description));
        // Null unless disableButtonClick ran earlier, in which case there is no button to
        // re-enable; the status text is set either way.
        if (disabledButton != null) {
            disabledButton.setEnabled(true);
        }
    }
}
