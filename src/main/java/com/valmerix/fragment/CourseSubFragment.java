/*
 * The subscription part of the plan screen. It hands the bundle chosen on the host activity to the
 * payment screen and then confirms the purchase. onCreateView reads the token and subscription
 * flags from UserCacheManager and the category and course from the arguments, then wires the
 * view-plans button through an ItemHolder. handleItemClick records bundleId and bundleTitle and
 * starts payment with request code 200. onActivityResult relies on those fields being set to ask
 * the server for the transaction details.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.databinding.FragmentCourseSubBinding;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * The plan screen's subscription part (arguments catId, catName, courseId, source): its item opens
 * the chosen bundle's plans, and a payment that comes back done is checked with the server, which
 * says what was bought (TransactionDetailsResolver).
 */
public class CourseSubFragment extends Fragment {
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds bundleId and CatName after each tap on view plans.
     */
    public Bundle purchaseBundle = new Bundle();
    public SharedPreferences defaultPreferences;
    public UserCacheManager userCacheManager;
    public FragmentCourseSubBinding binding;
    public String catId;
    public String catName;
    public String courseId;
    public String token;
    /**
     * Stays 0 until a bundle is chosen, and keeps its last value on later taps when the host
     * offers no bundles.
     */
    public int bundleId;
    public String bundleTitle = "";
    public boolean isSubscribed;
    public boolean isInfinity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCourseSubBinding.inflate(inflater, container, false);
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        userCacheManager = new UserCacheManager(requireContext());
        token = userCacheManager.getToken();
        isSubscribed = userCacheManager.isSubscribed();
        isInfinity = userCacheManager.isInfinitySubscribed();
        // Without arguments an empty bundle is used, so catId, catName and courseId are each null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        catId = args.getString("catId");
        catName = args.getString("catName");
        courseId = args.getString("courseId");
        ItemHolder holder = new ItemHolder(this, binding.btnViewPlans);
        holder.itemView.setOnClickListener(new com.valmerix.activity.ActionClickListener(holder, 5));
        return binding.getRoot();
    }

    /** Opens the plans of the bundle chosen on the plan screen; the payment's end comes back here. */
    public void handleItemClick() {
        SubscriptionPaymentActivity_Depricated host = (SubscriptionPaymentActivity_Depricated) requireActivity();
        // A copy of the arguments is passed on, so adding bundleId does not change this fragment's
        // own arguments.
        Bundle bundle = new Bundle(getArguments() == null ? new Bundle() : getArguments());
        // With no bundles on the host, the payment screen gets the arguments without a bundleId.
        if (!host.courseFilters.isEmpty()) {
            ViewMorePlansModel.Filterforcourse chosen = host.courseFilters.get(host.bundleCourseAdapter.selectedPosition);
            bundleId = chosen.getBundleId();
            bundleTitle = chosen.getBundleTitle();
            bundle.putString("bundleId", String.valueOf(bundleId));
        }
        purchaseBundle.putString("bundleId", String.valueOf(bundleId));
        purchaseBundle.putString("CatName", catName);
        // Request code 200 is what onActivityResult matches to recognise this payment's return.
        startActivityForResult(new Intent(requireActivity(), PaymentBaseActivity.class).putExtras(bundle), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed payment started here is checked; a cancelled or other result does
        // nothing.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            LoadingDialogHelper.show(requireActivity(), "Loading");
            // The server is asked about bundleId, the bundle chosen at the last tap.
            CommonParams params = new CommonParams(new CommonParams.Builder().add(token, "token")
                    .add("YOUR_API_KEY", "apiKey").add(bundleId, "bundleId"));
            // The amount is null when the payment screen returned no data.
            RestClient.getApiService().getTransactionDetails(params.getMap()).enqueue(new TransactionDetailsResolver(
                    this, requireActivity(), params.toString(), data == null ? null : data.getStringExtra("amount"), bundleTitle));
        }
    }

    /** The item that leads to the plans; this$0 is the fragment that holds it. */
    public static final class ItemHolder {
        public final CourseSubFragment this$0;
        public final View itemView;

        /**
         * Ties the view-plans button to this fragment so that a click listener can reach both.
         */
        ItemHolder(CourseSubFragment fragment, View itemView) {
            this.this$0 = fragment;
            this.itemView = itemView;
        }
    }
}
