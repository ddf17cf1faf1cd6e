/*
 * Builds a tests screen with popular and recommended test lists, shortcut cards for dynamic tests,
 * marked-for-review and unattempted tests, a motivational quote and an infinity banner.
 * onCreateView binds the views once and caches the binding. Later calls only refresh the
 * popular-tests heading. When the view is first built, popularTests and recommendedTests are new
 * and empty, so that build asks the server for recommendations and old recommendations. The
 * replies go to callbacks that hold this fragment and its activity. A separate Rx request, run on
 * the io scheduler and observed on the main thread, lets DynamicTestSubscriber react to the
 * dynamic-test setting.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.MixedActionClickListener;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.adapter.PracticeAdapter;
import com.valmerix.adapter.TestCardAdapter;
import com.valmerix.adapter.TestListAdapter;
import com.valmerix.databinding.FragmentRecommendedTestBinding;
import com.valmerix.databinding.InfinityBannerBinding;
import com.valmerix.databinding.PlaceHolderBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.recommendation.RecommendedCourse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class RecommendedTestFragment extends Fragment {
  /**
   * Stays null until the first successful view build. A non-null value tells onCreateView to skip
   * all setup.
   */
  public FragmentRecommendedTestBinding binding;
  public UserCacheManager userCacheManager;
  public FragmentActivity activity;
  /**
   * These two lists feed TestCardAdapter, while popularTestList and recommendedTestList below feed
   * the list adapters.
   */
  public ArrayList<Test> popularTests, recommendedTests;
  public FirebaseAnalytics analytics;
  /**
   * The field initialisers are replaced with new lists in onCreateView, so adapters built there
   * hold those later instances.
   */
  public ArrayList<RecommendedCourse> popularTestList = new ArrayList<>();
  public ArrayList<RecommendedCourse> recommendedTestList = new ArrayList<>();

  public RecommendedTestFragment() {}

  /**
   * Needs userCacheManager and analytics to be set already, which onCreateView does before calling
   * this.
   */
  public final void loadOldRecommendations() {
    CommonParams.Builder builder = new CommonParams.Builder();
    builder.add(userCacheManager.getToken(), "token");
    builder.add("YOUR_API_KEY", "apiKey");
    CommonParams commonParams = new CommonParams(builder);

    Bundle bundleEvent3 = new Bundle();
    bundleEvent3.putString("apiname", "apiCallForOldRecommendations");
    // Only the parameter key names, not the token value, are logged to analytics.
    bundleEvent3.putString("params", commonParams.getMap().keySet().toString());
    analytics.logEvent("RecommendedTestFragment", bundleEvent3);

    RestClient.getApiService().getOldRecommendations(commonParams.getMap())
        .enqueue(new OldRecommendationsCallback(this, activity, commonParams.toString()));
  }

  /**
   * Same request shape as loadOldRecommendations, but it calls getRecommendations and replies to
   * RecommendationsCallback.
   */
  public final void loadRecommendations() {
    CommonParams.Builder builder = new CommonParams.Builder();
    builder.add(userCacheManager.getToken(), "token");
    builder.add("YOUR_API_KEY", "apiKey");
    CommonParams commonParams = new CommonParams(builder);

    Bundle bundleEvent3 = new Bundle();
    bundleEvent3.putString("apiname", "apiCallForRecommendations");
    bundleEvent3.putString("params", commonParams.getMap().keySet().toString());
    analytics.logEvent("RecommendedTestFragment", bundleEvent3);

    RestClient.getApiService().getRecommendations(commonParams.getMap())
        .enqueue(new RecommendationsCallback(this, activity, commonParams.toString()));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is built and set up only once; later calls reuse the cached binding
    if (binding == null) {
      // Inflated with no parent and attachToRoot false. The root becomes the binding's rootView.
      View view = getLayoutInflater().inflate(R.layout.fragment_recommended_test, null, false);
      // Every view of the layout is looked up; the first missing one is reported below
      int id = R.id.cvAttemptedTest;
      // Any break leaves this labeled block before binding is assigned, which is how a missing
      // view is detected.
      findViews:
      {
        // Some views are only checked for presence and are not passed to the binding constructor.
        if ((CardView) ViewBindings.findChildViewById(view, id) == null) break findViews;
        id = R.id.cvDynamicTestOthers;
        CardView cvDynamicTestOthers = (CardView) ViewBindings.findChildViewById(view, id);
        if (cvDynamicTestOthers == null) break findViews;
        id = R.id.cvMarkedForReview;
        CardView cvMarkedForReview = (CardView) ViewBindings.findChildViewById(view, id);
        if (cvMarkedForReview == null) break findViews;
        id = R.id.cvOtherOptions;
        if ((CardView) ViewBindings.findChildViewById(view, id) == null) break findViews;
        id = R.id.cvUnAttemptedTest;
        CardView cvUnAttemptedTest = (CardView) ViewBindings.findChildViewById(view, id);
        if (cvUnAttemptedTest == null) break findViews;
        id = R.id.llContentLayout;
        LinearLayout llContentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (llContentLayout == null) break findViews;
        id = R.id.llInfinityBanner;
        View llInfinityBanner = ViewBindings.findChildViewById(view, id);
        if (llInfinityBanner == null) break findViews;
        // The included banner and placeholder layouts get their own bindings, exposed as nested
        // fields such as llPlaceHolder.btnAction.
        InfinityBannerBinding infinityBannerBinding = InfinityBannerBinding.bind(llInfinityBanner);
        id = R.id.llNoData;
        LinearLayout llNoData = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (llNoData == null) break findViews;
        id = R.id.llPlaceHolder;
        View llPlaceHolder = ViewBindings.findChildViewById(view, id);
        if (llPlaceHolder == null) break findViews;
        PlaceHolderBinding placeHolderBinding = PlaceHolderBinding.bind(llPlaceHolder);
        id = R.id.llPopularTests;
        LinearLayout llPopularTests = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (llPopularTests == null) break findViews;
        id = R.id.llRecommendedTests;
        LinearLayout llRecommendedTests = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (llRecommendedTests == null) break findViews;
        id = R.id.lrShimmerLayout;
        LinearLayout lrShimmerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (lrShimmerLayout == null) break findViews;
        // The root needs no null check because it is the inflated view itself.
        RelativeLayout rootLayout = (RelativeLayout) view;
        id = R.id.rvPopularTests;
        RecyclerView rvPopularTests = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (rvPopularTests == null) break findViews;
        id = R.id.rvRecommendedTests;
        RecyclerView rvRecommendedTests = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (rvRecommendedTests == null) break findViews;
        id = R.id.tvAttemptedTest;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) break findViews;
        id = R.id.tvDynamicTestOthers;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) break findViews;
        id = R.id.tvMarkedForReview;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) break findViews;
        id = R.id.tvNoData;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) break findViews;
        id = R.id.tvPopularTest;
        TextView tvPopularTest = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvPopularTest == null) break findViews;
        id = R.id.tvQuotes;
        TextView tvQuotes = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvQuotes == null) break findViews;
        id = R.id.tvRecommendedTest;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) break findViews;
        id = R.id.tvUnAttemptedTest;
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) break findViews;
        binding = new FragmentRecommendedTestBinding(rootLayout, cvDynamicTestOthers, cvMarkedForReview,
            cvUnAttemptedTest, llContentLayout, infinityBannerBinding, llNoData, placeHolderBinding,
            llPopularTests, llRecommendedTests, lrShimmerLayout, rvPopularTests, rvRecommendedTests,
            tvPopularTest, tvQuotes);
      }
      // A null binding here means a break fired, and getResourceName turns the last id into a
      // readable name for the error.
      if (binding == null) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      // The activity is captured once, and every listener below uses this cached reference.
      activity = getActivity();
      popularTests = new ArrayList<>();
      recommendedTests = new ArrayList<>();
      // analytics must be set before loadRecommendations and loadOldRecommendations run further
      // down, because both log through it.
      analytics = FirebaseAnalytics.getInstance(activity);
      popularTestList = new ArrayList<>();
      recommendedTestList = new ArrayList<>();
      androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());

      binding.tvQuotes.setText(CommonUtil.Companion.getNextQuote(activity));
      TestListAdapter popularTestAdapter = new TestListAdapter(activity, popularTestList, 4);
      PracticeAdapter recommendedTestAdapter = new PracticeAdapter(activity, recommendedTestList, 4);

      // userCacheManager must exist before the load calls and the token lookup below.
      userCacheManager = new UserCacheManager(activity);

      // Nested scrolling is turned off on both lists.
      binding.rvPopularTests.setNestedScrollingEnabled(false);
      binding.rvRecommendedTests.setNestedScrollingEnabled(false);

      // The cast requires the host to be RecommendedTestActivity. Page 0 of its pager is opened.
      binding.llPlaceHolder.btnAction.setOnClickListener(v -> {
        ((RecommendedTestActivity) activity).viewPager.setCurrentItem(0);
      });
      binding.cvDynamicTestOthers.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          analytics.logEvent("LearnScr_headerTestScr_createOwnTest", null);
          startActivity(new Intent(activity, DynamicPopularTestActivity.class));
          // Applies a fade transition only when the cached activity is non-null.
          if (activity != null)
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
      });

      binding.cvMarkedForReview.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          analytics.logEvent("LearnScr_headerTestScr_mark_for_review", null);
          startActivity(new Intent(activity, MarkedForReviewActivity.class));
        }
      });

      binding.cvUnAttemptedTest.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          analytics.logEvent("LearnScr_headerTestScr_unattempted_tests", null);
          // Switches the host's pager to page 1. This runs only when an activity was captured.
          if (activity != null)
            ((RecommendedTestActivity) activity).viewPager.setCurrentItem(1);
        }
      });

      // The list was created empty a few lines above, so on this first build the else branch runs
      // and fetches recommendations.
      if (popularTests.size() != 0) {
        binding.llPopularTests.setVisibility(View.VISIBLE);
        // Orientation 1 is LinearLayoutManager.VERTICAL, with no reversal.
        LinearLayoutManager recommendedLayoutManager = new LinearLayoutManager(activity, 1, false);
        binding.rvPopularTests.setLayoutManager(recommendedLayoutManager);
        TestCardAdapter popularTestCardAdapter = new TestCardAdapter(activity, popularTests,
            new com.valmerix.fragment.PopularTestsItemClickCallback(this, 3));
        binding.rvPopularTests.setAdapter(popularTestCardAdapter);
      } else {
        loadRecommendations();
      }


      // Same reasoning as above: an empty recommendedTests leads to loadOldRecommendations.
      if (recommendedTests.size() != 0) {
        binding.llRecommendedTests.setVisibility(View.VISIBLE);
        com.valmerix.util.RecyclerLayoutHelper.setLinearLayout(1, binding.rvRecommendedTests);
        TestCardAdapter recommendedTestCardAdapter = new TestCardAdapter(activity, recommendedTests,
            new com.valmerix.fragment.RecommendedTestsItemClickCallback(this, 4));
        binding.rvRecommendedTests.setAdapter(recommendedTestCardAdapter);
      } else {
        loadOldRecommendations();
      }

      // Missing keys default to "0", which counts as non-empty, so only keys stored as empty
      // strings hide the banner through the first check.
      SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);
      String catId = prefs.getString("catId", "0");
      String catName = prefs.getString("catName", "0");
      // Every branch here sets bannerLayout to GONE. Only the last branch also wires the banner
      // click.
      if (TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName) || userCacheManager.getUserData() == null)
        binding.llInfinityBanner.bannerLayout.setVisibility(View.GONE);
      else if (userCacheManager.getUserData().isSubscribed()) {
        binding.llInfinityBanner.bannerLayout.setVisibility(View.GONE);
      } else {
        binding.llInfinityBanner.bannerLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(catName)) {
          int pos = prefs.getInt("message_index", 0);

        } else {
          binding.llInfinityBanner.tvTitle.setText(R.string.all_that_you_need_to_study);
          binding.llInfinityBanner.tvSubtitle.setText(R.string.all_tests_all_videos_all_notes);
        }

        ((CardView) binding.llInfinityBanner.cvBanner)
            .setOnClickListener(new MixedActionClickListener(this, catId, catName, 1));

      }

      // The same token and apiKey pair is used to ask whether the dynamic-test option should be
      // shown.
      CommonParams.Builder builder = new CommonParams.Builder();
      builder.add(userCacheManager.getToken(), "token");
      builder.add("YOUR_API_KEY", "apiKey");
      final CommonParams commonParams = new CommonParams(builder);

      Bundle bundleEvent2 = new Bundle();
      bundleEvent2.putString("apiname", "apiCallToShowHideDynamicTestButton");
      // Only the user id and the API name are logged for this call.
      bundleEvent2.putString("useridd", "" + userCacheManager.getUserId());
      analytics.logEvent("RecommendedTestFragment", bundleEvent2);

      // Errors reach DynamicTestErrorHandler first and are then swapped for the fallback from
      // RecyclerLayoutHelper(9). Work runs on io and results are delivered on the main thread.
      RestClient.getRxApiService().showDynamicTest(commonParams.getMap())
          .doOnError(new DynamicTestErrorHandler(this))
          .onErrorResumeNext(new com.valmerix.util.RecyclerLayoutHelper(9))
          .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DynamicTestSubscriber(this));
    }


    // This runs on every onCreateView, including when the cached binding is reused, so the heading
    // follows the current paid status.
    if (userCacheManager.isPaidUser()) {
      binding.tvPopularTest.setText("Popular Tests on LearnSpace");
    } else {
      binding.tvPopularTest.setText("Free Tests on LearnSpace");
    }
    // rootView is the RelativeLayout passed first to the binding constructor.
    return binding.rootView;
  }

}
