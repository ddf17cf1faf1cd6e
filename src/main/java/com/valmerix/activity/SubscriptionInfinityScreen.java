/*
 * Runs a gifting subscription flow. onCreate binds the layout by hand, sets up a navigation host
 * and shows a full-screen "how it works" dialog. SubscriptionViewModel holds the shared state. Its
 * stepProgress drives the step labels and the progress bar through updateStepProgress, and
 * isLoading swaps the fragment container for a quote placeholder. A successful
 * paymentDetailsResponse stores the payment value and then calls fetchSubscriptionPlans. binding
 * and navController are both assigned in onCreate, so the back handlers, updateStepProgress and
 * onResume all depend on it having finished.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmerix.retrofit2.TokenParamsHelper;
import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.valmerix.animations.ProgressBarAnimation;
import com.valmerix.databinding.PlaceHolderBinding;
import com.valmerix.databinding.PopupGiftHowItWorksBinding;
import com.valmerix.databinding.SpecialOfferBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.payment.SubscriptionViewModel;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.Set;

public class SubscriptionInfinityScreen extends BaseActivity2 {

    /**
     * Stays null until onCreate assigns the hand-built binding, so every method that reads a step
     * label or the toolbar needs onCreate to have finished first.
     */
    public SpecialOfferBinding binding;
    public NavHostFragment navHostFragment;
    public androidx.navigation.NavHostController navController;
    public SubscriptionViewModel subscriptionViewModel;
    public SharedPreferences sharedPreferences;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public final void showProgressDialog() {
        // Builds a new translucent dialog on each call and stores it in the inherited
        // progressDialog field, with the wheel spinning and the percent text left blank.
        progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        progressDialog.setContentView(R.layout.dialog_progress);
        TextView tvProgress = progressDialog.findViewById(R.id.tvProgress);
        TextView tvpercent = progressDialog.findViewById(R.id.progress);
        tvProgress.setText(R.string.loading_);
        tvpercent.setText("");
        ProgressWheel progressBar = progressDialog.findViewById(R.id.progress_wheel);
        progressBar.spin();
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Dims the activity behind the dialog to 60 percent; the dim amount only applies because
        // FLAG_DIM_BEHIND is added on the next line.
        wlp.dimAmount = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Neither the back key nor a touch outside closes the dialog, so it stays up until other
        // code dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Skips show() while the activity is finishing, because its window is being torn down and
        // showing a dialog on it can fail.
        if(!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * progress is read as a percentage of three steps. 0 resets the labels, 50 marks step 1, and
     * 100 marks steps 2 and 3; any other value leaves the labels unchanged and only animates the
     * bar.
     */
    public final void updateStepProgress(int progress, boolean isDataLoaded) {
        switch (progress) {
            case 0:
                // With 0 and isDataLoaded false (the first call from onCreate), step 1 shows
                // unselected in black. With 0 and true (a reset after data arrived), step 1 stays
                // selected in white.
                if (!isDataLoaded) {
                    binding.step1txt.setSelected(false);
                    binding.step1txt.setTextColor(getResources().getColor(R.color.black));
                } else{
                    binding.step1txt.setSelected(true);
                    binding.step1txt.setTextColor(getResources().getColor(R.color.white));
                }
                // Every 0 reset deselects steps 2 and 3.
                binding.step2txt.setSelected(false);
                binding.step2txt.setTextColor(getResources().getColor(R.color.black));
                binding.step3txt.setSelected(false);
                binding.step3txt.setTextColor(getResources().getColor(R.color.black));

                break;
            case 50:
                binding.step1txt.setSelected(true);
                binding.step1txt.setTextColor(getResources().getColor(R.color.white));
                break;
            case 100:
                binding.step2txt.setSelected(true);
                binding.step2txt.setTextColor(getResources().getColor(R.color.white));
                binding.step3txt.setSelected(true);
                binding.step3txt.setTextColor(getResources().getColor(R.color.white));
                break;
        }

        // The bar is animated for every value, including those no case matches. For example, 50
        // selects step 1 and then runs a 500 ms ProgressBarAnimation built with 50.
        Animation anim = new ProgressBarAnimation(binding.progressBar, progress);
        anim.setDuration(500);
        binding.progressBar.startAnimation(anim);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public final void onBackPressed() {
        // finish() runs only when navController.m() returns false; otherwise the activity stays
        // open. The toolbar back button repeats this check.
        if (!navController.navigateUp()) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // These extras are read into locals that go out of scope right after the block.
            String catId = getIntent().getExtras().getString("catId", "0");
            String catName = getIntent().getExtras().getString("catName", "0");
            String courseId = getIntent().getExtras().getString("courseId", "0");
            int bundleId = getIntent().getExtras().getInt("bundleId", 0);
        }
        Log.d("u_know_what", "onCreateView: " + R.string.correct_ans);
        Log.e("tttt", "SubscriptionInfinityScreen_Oncreate");
        CommonUtil.Companion.setStatusBarAppearance(this);

        // Binds the layout by hand; the first required view that is missing is reported by its id
        View rootView = getLayoutInflater().inflate(R.layout.activity_subscription_payment_base, null, false);
        SpecialOfferBinding boundViews = null;
        // missingId is set to each id before that view is looked up. When a null result breaks out
        // of the labeled block, it still names the view that failed.
        int missingId = R.id.constrnParentIV;
        findViews:
        {
            // Several ids, such as constrnParentIV, payment_webview and the stepNTv views, are
            // only checked for presence and are not kept in the binding.
            if (ViewBindings.findChildViewById(rootView, missingId) == null) break findViews;
            missingId = R.id.fcvContainer;
            FragmentContainerView fcvContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, missingId);
            if (fcvContainer == null) break findViews;
            missingId = R.id.giftToolbar;
            View giftToolbar = ViewBindings.findChildViewById(rootView, missingId);
            if (giftToolbar == null) break findViews;
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(giftToolbar);
            missingId = R.id.linearPgBarStepGift;
            ProgressBar linearPgBarStepGift = (ProgressBar) ViewBindings.findChildViewById(rootView, missingId);
            if (linearPgBarStepGift == null) break findViews;
            missingId = R.id.payment_webview;
            if (ViewBindings.findChildViewById(rootView, missingId) == null) break findViews;
            missingId = R.id.placeholder;
            View placeholderView = ViewBindings.findChildViewById(rootView, missingId);
            if (placeholderView == null) break findViews;
            PlaceHolderBinding placeHolderBinding = PlaceHolderBinding.bind(placeholderView);
            missingId = R.id.step1Tv;
            if (ViewBindings.findChildViewById(rootView, missingId) == null) break findViews;
            missingId = R.id.step1txt;
            TextView step1txt = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (step1txt == null) break findViews;
            missingId = R.id.step2Tv;
            if (ViewBindings.findChildViewById(rootView, missingId) == null) break findViews;
            missingId = R.id.step2txt;
            TextView step2txt = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (step2txt == null) break findViews;
            missingId = R.id.step3Tv;
            if (ViewBindings.findChildViewById(rootView, missingId) == null) break findViews;
            missingId = R.id.step3txt;
            TextView step3txt = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (step3txt == null) break findViews;
            // The inflated root is cast to LinearLayout, so the layout's root element must be a
            // LinearLayout or the cast throws.
            LinearLayout layout = (LinearLayout) rootView;
            boundViews = new SpecialOfferBinding(layout, fcvContainer, toolbarBinding, linearPgBarStepGift,
                    placeHolderBinding, step1txt, step2txt, step3txt);
        }
        // boundViews stays null exactly when a break fired. For example, a missing step2txt throws
        // with step2txt's resource name in the message.
        if (boundViews == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId)));
        }
        binding = boundViews;
        setContentView(binding.getRoot());
        // The provider is scoped to this activity, so the same SubscriptionViewModel instance is
        // returned for as long as the activity scope lives.
        subscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        userCacheManager = UserCacheManager.Companion.getInstance(this);
        sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(SubscriptionInfinityScreen.this);
        new com.valmerix.activity.GiftStepsPlaceholder();
        binding.toolbar.backButton.setOnClickListener(v -> {
            if (!navController.navigateUp()) {
                finish();
            }
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The fragment found in the container's id must be a NavHostFragment, or the cast throws.
        // navController is taken from it before any listener below can use it.
        navHostFragment = (NavHostFragment) supportFragmentManager.findFragmentById(binding.fragmentContainer.getId());
        navController = navHostFragment.getNavController();

        final androidx.navigation.NavGraph navGraph = navController.getGraph();
        Set<Integer> topLevelDestinations = new HashSet<>();
        topLevelDestinations.add(androidx.navigation.NavGraph.Companion.findStartDestination(navGraph).getId());

        // The callback's second argument is compared by its h_3 against
        // addUserGiftingDetailsFragments. A match resets the steps with data treated as loaded and
        // shows the gifting title; any other value shows the selected-plan title.
        navController.addOnDestinationChangedListener(new androidx.navigation.NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(androidx.navigation.NavController controller, androidx.navigation.NavDestination destination, Bundle arguments) {
                if (destination.getId() == R.id.addUserGiftingDetailsFragments) {
                    updateStepProgress(0, true);
                    binding.toolbar.tvTitle.setText(R.string.gift_valmerix_infinity);
                } else {
                  binding.toolbar.tvTitle.setText(R.string.selected_plan);
                }
            }
        });

        // The how-it-works dialog is built and shown on every onCreate, before any data is
        // observed.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

        firebaseAnalytics.logEvent("Popup_gift_how_it_works_view", null);

        PopupGiftHowItWorksBinding popupGiftHowItWorksBinding = PopupGiftHowItWorksBinding.inflate(getLayoutInflater(), null, false);
        // The close button finishes the whole activity, not just the dialog, after logging its
        // event.
        View.OnClickListener btnOnClickListener = view -> {
            firebaseAnalytics.logEvent("Popup_gift_how_it_works_close", null);
            finish();
        };
        popupGiftHowItWorksBinding.closeButton.setOnClickListener(btnOnClickListener);
        // Reusing the variable is harmless because the close button already holds the first
        // listener. The OK button only dismisses the dialog while the activity is still alive.
        btnOnClickListener = view -> {
            firebaseAnalytics.logEvent("Popup_gift_how_it_works_ok_btn_click", null);
            if(!isDestroyed() && !isFinishing())
                dialog.dismiss();
        };
        popupGiftHowItWorksBinding.okButton.setOnClickListener(btnOnClickListener);
        dialog.setContentView(popupGiftHowItWorksBinding.getRoot());

        // Gives the dialog window a black_90 background through an InsetDrawable with zero inset,
        // so the color fills the whole window.
        if (dialog.getWindow() != null) {
            int color = ContextCompat.getColor(this, R.color.black_90);
            ColorDrawable colorDrawable = new ColorDrawable(color);

            InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 0);
            dialog.getWindow().setBackgroundDrawable(insetDrawable);
        }
        dialog.show();
        getLifecycle().addObserver(new androidx.lifecycle.DefaultLifecycleObserver() {
            @Override
            public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
                dialog.dismiss();
            }
        });

        // Sets the starting look before any view-model value arrives: steps 1 and 2 are unselected
        // and the bar is animated to 0.
        updateStepProgress(0, false);

        // Each emitted step value is treated as loaded data. For example, an emitted 0 keeps step
        // 1 selected in white instead of resetting it to black.
        subscriptionViewModel.stepProgress.observe(SubscriptionInfinityScreen.this, progress -> {
            Log.e("ttt", "progress bar changed" + progress);
            updateStepProgress(progress, true);
        });

        subscriptionViewModel.isLoading.observe(SubscriptionInfinityScreen.this, aBoolean -> {
            Log.e("ttt", "progress value changed" + aBoolean);

            // true hides the fragment container and shows the placeholder with the next quote and
            // a spinning wheel. false reverses this and stops the wheel before hiding the
            // placeholder.
            if (aBoolean) {
                binding.fragmentContainer.setVisibility(View.GONE);
                binding.placeholder.container.setVisibility(View.VISIBLE);
                binding.placeholder.tvQuote.setText(CommonUtil.Companion.getNextQuote(navHostFragment.requireActivity()));
                binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
                binding.placeholder.progressWheel.spin();
            } else {
                binding.fragmentContainer.setVisibility(View.VISIBLE);
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.container.setVisibility(View.GONE);
            }
        });

        // observe the payment details, then request the subscription plans

        int id = androidx.navigation.NavGraph.Companion.findStartDestination(navController.getGraph()).getId();
        // Only a non-null response with HTTP code 200 is acted on; anything else is ignored and no
        // plan request is made.
        subscriptionViewModel.paymentDetailsResponse.observe(SubscriptionInfinityScreen.this, response -> {
            Log.e("eeeeee", "getPaymentDetails  ______________observing data");
            if (response != null && response.code() == 200) {
                // Stores the body's payment value as a string, so the body must be a
                // SubscriptionPaymentData here.
                subscriptionViewModel.paymentValue.setValue("" + response.body().getPaymentValue());

                CommonParams.Builder builder = new CommonParams.Builder();
                TokenParamsHelper.addTokenParams(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY");
                // The selected plan must already be set when a 200 response arrives, because both
                // its bundle id and its currency type are read.
                builder.add(subscriptionViewModel.getSelectedPlan().getBundleId(), "bundleId");
                // catId comes from the default shared preferences and falls back to an empty
                // string. couponCode is always sent empty from here.
                builder.add(sharedPreferences.getString("catId", ""), "catId");
                builder.add("", "couponCode");
                builder.add(subscriptionViewModel.getSelectedPlan().getCurrencyType(), "currencyType");
                final CommonParams commonParams = new CommonParams(builder);

                Log.e("eee", "getSubscriptionPlans__request  " + commonParams.getParams().toString());
                // The plans request is sent only after the parameters above are complete, once per
                // successful payment-details emission.
                subscriptionViewModel.fetchSubscriptionPlans(commonParams.getParams());
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resets the title to the gifting title every time the screen resumes. The navigation
        // callback may later change it to the selected-plan title.
        binding.toolbar.tvTitle.setText(R.string.gift_valmerix_infinity);
        binding.toolbar.backButton.setVisibility(View.VISIBLE);
        binding.toolbar.tvTitle.setVisibility(View.VISIBLE);
    }
}
