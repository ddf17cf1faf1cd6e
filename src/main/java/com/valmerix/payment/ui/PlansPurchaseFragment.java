/*
 * Shows the plans of one category or bundle, lets the user apply a code, and starts a payment for
 * the checked plan. onViewCreated takes catId, catName, bundleId and an optional invite code from
 * the arguments, falling back to default preferences, then wires the buttons and calls loadPlans.
 * showPlans turns the fetchSubscriptionPlans answer into one radio button per plan, each tagged
 * with its plan id. The buy button sends that id to startPayment, which gets an order and key from
 * getRazorpayKey and opens Checkout on the host activity; the other-options button hands the same
 * plan to PaymentOtherOptionActivity instead. bundleId is shared state: it starts from the
 * arguments and is replaced by the server's bundle id each time plans arrive.
 */
package com.valmerix.payment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import android.app.Dialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.razorpay.Checkout;
import com.valmerix.adapterk.FeedbackClickListener;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.ExitPopupBinding;
import com.valmerix.R;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plans of a category or bundle with their prices, a coupon / referral code field and a buy
 * button that opens the gateway's checkout for the chosen plan.
 */
public class PlansPurchaseFragment extends Fragment {
    /**
     * Null until onViewCreated, so loadPlans, startPayment and sendContactRequest need the view to
     * have been created first.
     */
    public UserCacheManager userCacheManager;
    /**
     * Taken from the argument first, then the "catId" preference, then "0"; also copied into
     * viewModel.
     */
    public String catId;
    public String catName;
    /** The category the plans are for, as a renew reminder reads it (activity.ClickHandler, action 6). */
    public final Category viewModel = new Category();
    /**
     * Starts from the "bundleId" argument or "0" and is overwritten by each showPlans, so the
     * checkout and the other-options intent send the bundle id the server last returned.
     */
    public String bundleId;
    /**
     * The last plans answer, null until the first loadPlans succeeds.
     */
    public SubscriptionPaymentData paymentData;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * The latest dialog from showExitPopup; each call builds a new one and replaces this
     * reference.
     */
    public Dialog exitDialog;
    /**
     * Holds only the byUser value from the last onBottomSheetDismissed call, false before any
     * call.
     */
    public boolean bottomSheetDismissed;
    /**
     * Kept from onCreateView so button handlers and server callbacks can find views after
     * onViewCreated returns.
     */
    private View root;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_plans_purchase, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        userCacheManager = new UserCacheManager(requireContext());
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        // Missing arguments become an empty Bundle, so every read below yields null and falls to
        // its default instead of throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Example: with no argument and no stored "catId" the value is "0"; an argument "15" wins
        // over any stored value.
        catId = args.getString("catId") == null ? prefs.getString("catId", "0") : args.getString("catId");
        catName = args.getString("catName") == null ? prefs.getString("catName", "") : args.getString("catName");
        // viewModel gets these values only here, so later changes to catId or catName are not
        // copied to it.
        viewModel.catId = catId;
        viewModel.catName = catName;
        // get instead of getString accepts a number as well as a string: an int 12 becomes "12",
        // and an absent key gives "0".
        bundleId = args.get("bundleId") == null ? "0" : String.valueOf(args.get("bundleId"));
        EditText coupon = view.findViewById(R.id.etCouponCode);
        // A passed invite code fills the coupon field, so the first loadPlans below already
        // applies it.
        if (args.getString("inviteCode") != null) {
            coupon.setText(args.getString("inviteCode"));
        }
        // Re-fetches the plans with the trimmed code, so " SAVE10 " is sent as "SAVE10" and an
        // empty field sends "".
        view.findViewById(R.id.btnApplyCoupon).setOnClickListener(v -> loadPlans(coupon.getText().toString().trim()));
        view.findViewById(R.id.btnBuy).setOnClickListener(v -> {
            RadioGroup group = root.findViewById(R.id.rgPlans);
            // NO_ID means no plan radio is checked, so the user is asked to pick one and nothing
            // is sent.
            if (group.getCheckedRadioButtonId() == View.NO_ID) {
                Toast.makeText(requireContext(), R.string.select_a_plan, Toast.LENGTH_SHORT).show();
            } else {
                // The checked button's tag is the plan id set in showPlans; buying from here sends
                // an empty bank code.
                startPayment((String) root.findViewById(group.getCheckedRadioButtonId()).getTag(), "");
            }
        });
        view.findViewById(R.id.btnOtherOptions).setOnClickListener(v -> {
            RadioGroup group = root.findViewById(R.id.rgPlans);
            if (group.getCheckedRadioButtonId() == View.NO_ID) {
                Toast.makeText(requireContext(), R.string.select_a_plan, Toast.LENGTH_SHORT).show();
            } else {
                RadioButton plan = root.findViewById(group.getCheckedRadioButtonId());
                // The plan's label, price text included, goes along as planTitle and becomes the
                // heading of the next screen.
                startActivity(new android.content.Intent(requireContext(), PaymentOtherOptionActivity.class)
                        .putExtra("catId", catId).putExtra("catName", catName).putExtra("bundleId", bundleId)
                        .putExtra("planId", (String) plan.getTag()).putExtra("planTitle", plan.getText().toString()));
            }
        });
        // The first load uses the prefilled invite code, or "" when there was none.
        loadPlans(coupon.getText().toString().trim());
    }

    /** Asks the server for the plans and their prices with the given code ("" for none). */
    public void loadPlans(String couponCode) {
        // This screen always asks for prices in "INR", and a couponCode of "" means no code.
        CommonParams params = new CommonParams(new CommonParams.Builder()
                .add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey")
                .add(bundleId, "bundleId").add(catId, "catId").add(couponCode, "couponCode")
                .add("INR", "currencyType"));
        RestClient.getApiService().fetchSubscriptionPlans(params.getMap()).enqueue(
                new ResponseResolver<SubscriptionPaymentData>(requireContext(), "FetchSubscriptionPlans", params.toString()) {
                    @Override
                    public void success(SubscriptionPaymentData data) {
                        // The answer can arrive after the fragment has left its activity;
                        // requireContext and getString would then throw, so the result is dropped.
                        if (isAdded()) {
                            showPlans(data);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // Same guard: the error shows under the coupon field only while the
                        // fragment is attached.
                        if (isAdded()) {
                            ((TextView) root.findViewById(R.id.tvCouponStatus)).setText(error.getErrorMessage());
                        }
                    }
                });
    }

    public void showPlans(SubscriptionPaymentData data) {
        paymentData = data;
        // The server's bundle id replaces the one from the arguments and is what startPayment and
        // the other-options intent send next.
        bundleId = data.getBundleId();
        ((TextView) root.findViewById(R.id.tvBundleTitle)).setText(data.getBundleTitle());
        ((TextView) root.findViewById(R.id.tvCouponStatus)).setText(data.getCouponDiscount() == 0 ? ""
                : getString(R.string.coupon_applied, data.getCouponCode(), data.getCouponDiscount()));
        RadioGroup group = root.findViewById(R.id.rgPlans);
        // Old buttons are removed first, so reloading with a new code does not stack the plans
        // twice.
        group.removeAllViews();
        for (SubscriptionPaymentData.Plan plan : data.getPlans()) {
            RadioButton button = new RadioButton(requireContext());
            // A generated id lets the buy button find the checked radio through
            // getCheckedRadioButtonId.
            button.setId(View.generateViewId());
            button.setTag(plan.getPlanId());
            // Label example: title "Monthly", symbol "₹", final price 399 and price 499 give
            // "Monthly  ₹399  (₹499)". When both prices are equal, the bracket is left out.
            button.setText(plan.getTitle() + "  " + data.getCurrencySymbol() + plan.getFinalPrice()
                    + (plan.getFinalPrice() == plan.getPrice() ? "" : "  (" + data.getCurrencySymbol() + plan.getPrice() + ")"));
            group.addView(button);
        }
    }

    /** Asks the server for an order of the bundle and opens the gateway's checkout for the plan. */
    public void startPayment(String planId, String bankCode) {
        // Same fields as the order request in PaymentOtherOptionActivity, but with this fragment's
        // current catId, catName and bundleId.
        CommonParams params = new CommonParams(new CommonParams.Builder()
                .add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey")
                .add(catId, "catid").add(catName, "catname").add("0", "course").add(bundleId, "bundleid")
                .add(planId, "planId").add("", "url"));
        RestClient.getApiService().getRazorpayKey(params.getMap()).enqueue(
                new ResponseResolver<SubscriptionPaymentData>(requireContext(), "GetRazorpayKey", params.toString()) {
                    @Override
                    public void success(SubscriptionPaymentData order) {
                        // Skipped when the fragment is detached, since requireActivity would
                        // throw.
                        if (!isAdded()) {
                            return;
                        }
                        JSONObject options = new JSONObject();
                        try {
                            options.put("order_id", order.getOrderId());
                            // The plan id travels as the checkout's description, and the bank code
                            // ("" from the buy button) as bank.
                            options.put("description", planId);
                            options.put("bank", bankCode);
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        Checkout checkout = new Checkout();
                        checkout.setKeyID(order.getKey());
                        // Checkout opens on the host activity, and this fragment has no
                        // payment-result callback of its own.
                        checkout.open(requireActivity(), options);
                    }

                    @Override
                    public void failure(APIError error) {
                        // A failed order request shows its message in the payment status line.
                        showPaymentStatus(error.getErrorMessage());
                    }
                });
    }

    /** Told when a sheet over the plans closed, and whether the user closed it. */
    public void onBottomSheetDismissed(boolean byUser) {
        bottomSheetDismissed = byUser;
    }

    /** Asks why the user leaves; the chosen reason and a comment are sent as feedback. */
    public void showExitPopup() {
        ExitPopupBinding binding = ExitPopupBinding.inflate(getLayoutInflater());
        // Adds one radio per entry of AppConstants.exitPopupOptions, in array order.
        for (int i = 0; i < AppConstants.exitPopupOptions.length; i++) {
            RadioButton option = new RadioButton(requireContext());
            option.setText(AppConstants.exitPopupOptions[i]);
            // A copy of i is needed because the lambda may only capture an effectively final
            // variable.
            int position = i;
            // Choosing an option replaces the submit listener with one carrying that option's
            // index, so submit reports the last option clicked.
            option.setOnClickListener(v -> binding.btnSubmit.setOnClickListener(new FeedbackClickListener(this, position, 1, binding)));
            binding.rgOptions.addView(option);
        }
        ((RadioButton) binding.rgOptions.getChildAt(0)).setChecked(true);
        binding.btnSubmit.setOnClickListener(new FeedbackClickListener(this, 0, 1, binding));
        // A new Dialog is built on each call and replaces exitDialog.
        exitDialog = new Dialog(requireContext());
        exitDialog.setContentView(binding.getRoot());
        exitDialog.show();
    }

    /** Sends the user's problem with the plans to support; the answer's message is shown. */
    public void sendContactRequest(String problem, boolean showLoading) {
        // The fixed screen_name "PLANS_CONTACT_US" goes along with the user's text as message.
        CommonParams params = new CommonParams(new CommonParams.Builder()
                .add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey")
                .add("PLANS_CONTACT_US", "screen_name").add(problem, "message"));
        RestClient.getApiService().sendFeedback(params.getMap()).enqueue(
                new ResponseResolver<com.valmerix.datamodels.FeedbackResponse>(requireContext(), showLoading, true, "AddFeedback", params.toString()) {
                    @Override
                    public void success(com.valmerix.datamodels.FeedbackResponse body) {
                        // The server's message is toasted only while the fragment is attached,
                        // because requireContext throws otherwise.
                        if (isAdded()) {
                            Toast.makeText(requireContext(), body.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Writes into tvPaymentStatus through root, so it works only after onCreateView.
     */
    public void showPaymentStatus(String text) {
        ((TextView) root.findViewById(R.id.tvPaymentStatus)).setText(text);
    }

    /**
     * Plain holder for the category shown, filled once in onViewCreated.
     */
    public static final class Category {
        public String catId;
        public String catName;
    }
}
