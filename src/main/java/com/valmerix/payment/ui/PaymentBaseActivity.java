/*
 * Hosts the plans fragment with the starter's extras and a loader text, and receives the payment
 * gateway's result. On success it refreshes the user from the server with the payment id, saves
 * the user and finishes with RESULT_OK. On error it asks the fragment to show the status. Back
 * presses go to the fragment's exit popup.
 */
package com.valmerix.payment.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.razorpay.PaymentResultListener;
import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * The plans screen that the paywalls open: shows the starter's loader text and hosts
 * PlansPurchaseFragment with the starter's extras (catId, catName, courseId, bundleId, source,
 * inviteCode, ...). The gateway's answer comes back here.
 */
public class PaymentBaseActivity extends BaseActivity implements PaymentResultListener {
    public PlansPurchaseFragment plansFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_base);
        // A start without extras gets an empty Bundle, so the fragment always receives arguments.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String loader = extras.getString("loader");
        ((TextView) findViewById(R.id.tvLoader)).setText(loader == null ? getString(R.string.plans) : loader);
        // A fresh start creates and attaches the fragment synchronously with commitNow. On
        // re-creation the field is re-pointed at the restored fragment, so later callbacks reach
        // the live one.
        if (savedInstanceState == null) {
            plansFragment = new PlansPurchaseFragment();
            plansFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.fcvContainer, plansFragment).commitNow();
        } else {
            plansFragment = (PlansPurchaseFragment) getSupportFragmentManager().findFragmentById(R.id.fcvContainer);
        }
    }

    /** Leaving the plans first asks why. */
    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the screen here. The fragment's popup
        // decides.
        plansFragment.showExitPopup();
    }

    /** The gateway took the money: the server says what the user now has. */
    @Override
    public void onPaymentSuccess(String paymentId) {
        UserCacheManager cache = new UserCacheManager(this);
        // Sends the cached token, the apiKey and the gateway's paymentId.
        CommonParams params = new CommonParams(new CommonParams.Builder()
                .add(cache.getToken(), "token").add("YOUR_API_KEY", "apiKey").add(paymentId, "paymentId"));
        RestClient.getApiService().getUserInfo(params.getMap()).enqueue(
                new ResponseResolver<UserData>(this, "GetUserInfoAfterPayment", params.toString()) {
                    @Override
                    public void success(UserData user) {
                        // The refreshed user replaces the cache before RESULT_OK, so the caller
                        // reads the new state.
                        cache.saveUserData(user);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public void onPaymentError(int code, String description) {
        // The gateway's description is placed into the payment-cancelled text, and the screen
        // stays open.
        plansFragment.showPaymentStatus(getString(R.string.payment_cancelled, description));
    }
}
