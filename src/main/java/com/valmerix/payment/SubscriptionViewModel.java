/*
 * Holds the plan payment state that the payment screens share, across re-creation.
 * fetchPaymentData sets isLoading, stores the response body as the selected plan, clears isLoading
 * and then publishes the whole response. fetchSubscriptionPlans publishes only non-null bodies to
 * plans.
 */
package com.valmerix.payment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.RestClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The state of a plan's payment that its screens share: who pays, for whom (a gift's recipient),
 * the step reached, the payment details of the chosen plan and the bundle's plans.
 */
public class SubscriptionViewModel extends ViewModel {
    /**
     * Plain fields set by the screens; nothing here reads them.
     */
    public String userId;
    public String recipientName;
    public String recipientEmail;
    public String recipientPhone;
    public final MutableLiveData<Integer> stepProgress = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Keeps the whole Retrofit response, so observers can check its status code as well as its
     * body.
     */
    public final MutableLiveData<Response<SubscriptionPaymentData>> paymentDetailsResponse = new MutableLiveData<>();
    public final MutableLiveData<String> paymentValue = new MutableLiveData<>();
    public final MutableLiveData<SubscriptionPaymentData> plans = new MutableLiveData<>();
    private SubscriptionPaymentData selectedPlan;

    public SubscriptionPaymentData getSelectedPlan() {
        return selectedPlan;
    }

    /** The payment details of the category's or bundle's plan; they become the selected plan. */
    public void fetchPaymentData(Map<String, String> params) {
        isLoading.setValue(true);
        RestClient.getApiService().fetchPaymentData(params).enqueue(new Callback<SubscriptionPaymentData>() {
            @Override
            public void onResponse(Call<SubscriptionPaymentData> call, Response<SubscriptionPaymentData> response) {
                // Retrofit leaves the body null on a non-2xx response, so the selected plan can
                // become null.
                selectedPlan = response.body();
                isLoading.setValue(false);
                // Set after selectedPlan, so an observer of this value already sees the new plan
                // through getSelectedPlan.
                paymentDetailsResponse.setValue(response);
            }

            @Override
            public void onFailure(Call<SubscriptionPaymentData> call, Throwable t) {
                // On a network failure only the loading flag is cleared. No response is published,
                // and the selected plan keeps its earlier value.
                isLoading.setValue(false);
            }
        });
    }

    public void fetchSubscriptionPlans(Map<String, String> params) {
        RestClient.getApiService().fetchSubscriptionPlans(params).enqueue(new Callback<SubscriptionPaymentData>() {
            @Override
            public void onResponse(Call<SubscriptionPaymentData> call, Response<SubscriptionPaymentData> response) {
                // A null body leaves the earlier plans in place. Failures are ignored too.
                if (response.body() != null) {
                    plans.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<SubscriptionPaymentData> call, Throwable t) {
            }
        });
    }
}
