/*
 * Builds the scrolling recommendations screen inside RecommendedDocActivity: recommended content
 * and tests, popular tests, saved courses, buy-together bundles, top courses, a promotional banner
 * and a package card. onCreateView inflates and checks the layout only once and keeps the binding
 * in a field; later calls reuse it and only reattach handlers and refresh the test and package
 * sections. onResume refreshes the bundle and top-course sections every time the fragment resumes.
 * Each remote section first looks in default SharedPreferences for a stored response and its date.
 * It fetches again when the date is missing or expired or the response is empty, and otherwise
 * renders the stored copy. The show methods fill the shared list and adapter fields that the "view
 * all" and "view more" handlers later widen.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.CourseClickCallback;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.TestClickCallback;
import com.valmerix.adapter.BundlesAdapter;
import com.valmerix.adapter.ContentAdapter3;
import com.valmerix.adapter.CourseListAdapter;
import com.valmerix.adapter.CourseRevisionAdapter;
import com.valmerix.adapter.TestCardAdapter;
import com.valmerix.constant.AppConstants;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.databinding.BottomSheetTestOptionsBinding;
import com.valmerix.databinding.InfinityBannerBinding;
import com.valmerix.databinding.InfinityOldBannerBinding;
import com.valmerix.databinding.RecommendedDocFragmentBinding;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.datamodels.BundlesResponse;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.RecommendationsResponse;
import com.valmerix.datamodels.Test;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DateUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also handles clicks for the viewed and saved cards, which are wired to this fragment in
 * onCreateView.
 */
public class RecommendedDocFragment extends Fragment implements View.OnClickListener {
    /**
     * Rendered as popular tests when non-empty at view creation; otherwise that section is loaded
     * from cache or the network.
     */
    public ArrayList<Test> oldRecommendedTests;
    /**
     * Saved in onAttach and cast to RecommendedDocActivity when the package card is filled, so the
     * fragment must be hosted by that activity.
     */
    public FragmentActivity activity;
    /**
     * Accumulates tests from showRecommendations, which appends to it, so the recommended-tests
     * list can be rebuilt when the view is created again.
     */
    public ArrayList<Test> tests;
    /**
     * Parsed from the host activity's contentJson; when it is null or empty, recommendations come
     * from the cache or the API instead.
     */
    public ArrayList<Content> contentList;
    public RecommendedDocFragmentBinding binding;
    /**
     * Set only when the host has at least one package, from whether that package has an active
     * bundle for the cached user.
     */
    public boolean isSubscribed = false;
    /**
     * Both stay empty strings unless the host's package list is non-empty; the view-plans button
     * passes them as they are.
     */
    public String packageId = "", packageName = "";
    public ArrayList<Course> courses;
    public SharedPreferences preferences;
    public String imageUrl;
    /**
     * Null until showTopCourses runs; the view-more handler widens its itemLimit.
     */
    public CourseListAdapter adapter;
    /**
     * Null until showBuyTogether runs; the view-all handler catches the resulting exception if
     * tapped before then.
     */
    public BundlesAdapter buyTogetherAdapter;
    /**
     * Final and reused: each render clears and refills it, so the adapter and the view-more
     * handler always see the same list object.
     */
    public final ArrayList<Course> listTopCourses = new ArrayList<>();
    /**
     * Refilled by showBuyTogether on every render, and cleared first so repeated onResume calls do
     * not duplicate bundles.
     */
    public final ArrayList<BundleItem> list_buyTogether = new ArrayList<>();
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // May be null if the fragment is not yet attached to an activity; onAttach is the first
        // point where getActivity returns the host.
        this.activity = getActivity();
    }

    /**
     * Logs an analytics event, then moves the host's viewPager to page 3 for the viewed card or
     * page 4 for the saved card. The null check skips the page change if the fragment has lost its
     * activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cvViewedVideoDocs) {
            firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_recomm_viewed",null);
            if (getActivity() != null)
                ((RecommendedDocActivity) getActivity()).binding.viewPager.setCurrentItem(3);
        }
        if (v.getId() == R.id.cvSavedVideoDocs) {
            firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_recomm_saved",null);
            if (getActivity() != null)
                ((RecommendedDocActivity) getActivity()).binding.viewPager.setCurrentItem(4);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One-time setup: when the fragment's view is created again, the existing binding and its
        // views are reused, and only the code after this block runs again.
        if (binding == null) {
            // Inflated with no parent and not attached, so the root gets no layout params from
            // container.
            View inflatedView = getLayoutInflater().inflate(R.layout.fragment_recommended_doc, null, false);
            // Every required view must be present; the first missing one is reported by its resource name
            int id = R.id.cvAddExam;
            // Any break skips the constructor call at the end and leaves binding null. Because id
            // is assigned before each lookup, it always holds the id of the last lookup attempted,
            // which the exception names.
            bind:
            {
                CardView cvAddExam = (CardView) ViewBindings.findChildViewById(inflatedView, id);
                if (cvAddExam == null) break bind;
                id = R.id.cvAttemptedTest;
                // Some ids, such as this one, are required to resolve but are not passed to the
                // binding constructor; the result is only null-checked.
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.cvDynamicTestOthers;
                CardView cvDynamicTestOthers = (CardView) ViewBindings.findChildViewById(inflatedView, id);
                if (cvDynamicTestOthers == null) break bind;
                id = R.id.cvMarkedForReview;
                CardView cvMarkedForReview = (CardView) ViewBindings.findChildViewById(inflatedView, id);
                if (cvMarkedForReview == null) break bind;
                id = R.id.cvOtherOptions;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.cvSavedVideoDocs;
                CardView cvSavedVideoDocs = (CardView) ViewBindings.findChildViewById(inflatedView, id);
                if (cvSavedVideoDocs == null) break bind;
                id = R.id.cvUnAttemptedTest;
                CardView cvUnAttemptedTest = (CardView) ViewBindings.findChildViewById(inflatedView, id);
                if (cvUnAttemptedTest == null) break bind;
                id = R.id.cvViewMore1;
                CardView cvViewMore1 = (CardView) ViewBindings.findChildViewById(inflatedView, id);
                if (cvViewMore1 == null) break bind;
                id = R.id.cvViewedVideoDocs;
                CardView cvViewedVideoDocs = (CardView) ViewBindings.findChildViewById(inflatedView, id);
                if (cvViewedVideoDocs == null) break bind;
                id = R.id.infinityOld;
                View infinityOldView = ViewBindings.findChildViewById(inflatedView, id);
                if (infinityOldView == null) break bind;
                // The included banner layouts get their own binding objects, so their inner views
                // are reached as binding.infinityOld and binding.llInfinityBanner.
                InfinityOldBannerBinding infinityOld = InfinityOldBannerBinding.bind(infinityOldView);
                id = R.id.ivAddExam;
                ImageView ivAddExam = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
                if (ivAddExam == null) break bind;
                id = R.id.llBuyTogether;
                LinearLayout llBuyTogether = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (llBuyTogether == null) break bind;
                id = R.id.llCourseNotViewed;
                LinearLayout llCourseNotViewed = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (llCourseNotViewed == null) break bind;
                id = R.id.llInfinityBanner;
                View infinityBannerView = ViewBindings.findChildViewById(inflatedView, id);
                if (infinityBannerView == null) break bind;
                InfinityBannerBinding llInfinityBanner = InfinityBannerBinding.bind(infinityBannerView);
                id = R.id.llNoData;
                LinearLayout llNoData = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (llNoData == null) break bind;
                id = R.id.llParent;
                LinearLayout llParent = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (llParent == null) break bind;
                id = R.id.llPopularTests;
                LinearLayout llPopularTests = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (llPopularTests == null) break bind;
                id = R.id.llRecommendedContent;
                LinearLayout llRecommendedContent = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (llRecommendedContent == null) break bind;
                id = R.id.llRecommendedTests;
                LinearLayout llRecommendedTests = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (llRecommendedTests == null) break bind;
                id = R.id.llTopCourses;
                LinearLayout llTopCourses = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (llTopCourses == null) break bind;
                id = R.id.llTrendingContent;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.llWeakTopics;
                View weakTopicsView = ViewBindings.findChildViewById(inflatedView, id);
                if (weakTopicsView == null) break bind;
                // The weak-topics include is bound with BottomSheetTestOptionsBinding; its
                // recyclerView is what later has nested scrolling turned off.
                BottomSheetTestOptionsBinding llWeakTopics = BottomSheetTestOptionsBinding.bind(weakTopicsView);
                // The layout's root must be a RelativeLayout; any other root type would throw a
                // ClassCastException here.
                RelativeLayout rootView = (RelativeLayout) inflatedView;
                id = R.id.nScrollView;
                NestedScrollView nScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflatedView, id);
                if (nScrollView == null) break bind;
                id = R.id.rvBuyTogether;
                RecyclerView rvBuyTogether = (RecyclerView) ViewBindings.findChildViewById(inflatedView, id);
                if (rvBuyTogether == null) break bind;
                id = R.id.rvContent;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.rvCourseNotViwed;
                RecyclerView rvCourseNotViwed = (RecyclerView) ViewBindings.findChildViewById(inflatedView, id);
                if (rvCourseNotViwed == null) break bind;
                id = R.id.rvPopularTests;
                RecyclerView rvPopularTests = (RecyclerView) ViewBindings.findChildViewById(inflatedView, id);
                if (rvPopularTests == null) break bind;
                id = R.id.rvRecommendedContent;
                RecyclerView rvRecommendedContent = (RecyclerView) ViewBindings.findChildViewById(inflatedView, id);
                if (rvRecommendedContent == null) break bind;
                id = R.id.rvRecommendedTests;
                RecyclerView rvRecommendedTests = (RecyclerView) ViewBindings.findChildViewById(inflatedView, id);
                if (rvRecommendedTests == null) break bind;
                id = R.id.rvTopCourses;
                RecyclerView rvTopCourses = (RecyclerView) ViewBindings.findChildViewById(inflatedView, id);
                if (rvTopCourses == null) break bind;
                id = R.id.rvTrendingContent;
                RecyclerView rvTrendingContent = (RecyclerView) ViewBindings.findChildViewById(inflatedView, id);
                if (rvTrendingContent == null) break bind;
                id = R.id.tvAddExam;
                TextView tvAddExam = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                if (tvAddExam == null) break bind;
                id = R.id.tvAddExamTitle;
                TextView tvAddExamTitle = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                if (tvAddExamTitle == null) break bind;
                id = R.id.tvAttemptedTest;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.tvCourseNotViewed;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.tvDynamicTestOthers;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.tvMarkedForReview;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.tvNoData;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.tvPopularTest;
                TextView tvPopularTest = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                if (tvPopularTest == null) break bind;
                id = R.id.tvRecommendedDoc;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.tvRecommendedTest;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.tvSavedVideoDocs;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.tvTopCoursesLabel;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.tvTrendingContent;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.tvUnAttemptedTest;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.tvViewMore1;
                TextView tvViewMore1 = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                if (tvViewMore1 == null) break bind;
                id = R.id.tvViewallBuyTogether;
                TextView tvViewallBuyTogether = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                if (tvViewallBuyTogether == null) break bind;
                id = R.id.tvViewedVideoDocs;
                if (ViewBindings.findChildViewById(inflatedView, id) == null) break bind;
                id = R.id.view2;
                View view2 = ViewBindings.findChildViewById(inflatedView, id);
                if (view2 == null) break bind;
                // Arguments are positional and must match the constructor's parameter order.
                // Adding a required view means adding its lookup and its slot here.
                binding = new RecommendedDocFragmentBinding(rootView,
                        cvAddExam, cvDynamicTestOthers, cvMarkedForReview, cvSavedVideoDocs, cvUnAttemptedTest,
                        cvViewMore1, cvViewedVideoDocs, infinityOld, ivAddExam, llBuyTogether,
                        llCourseNotViewed, llInfinityBanner, llNoData, llParent, llPopularTests,
                        llRecommendedContent, llRecommendedTests, llTopCourses, llWeakTopics, nScrollView,
                        rvBuyTogether, rvCourseNotViwed, rvPopularTests, rvRecommendedContent, rvRecommendedTests,
                        rvTopCourses, rvTrendingContent, tvAddExam, tvAddExamTitle, tvPopularTest,
                        tvViewMore1, tvViewallBuyTogether, view2);
            }
            // Reached only when a break fired, e.g. a missing tvAddExam gives "Missing required
            // view with ID: " followed by that id's full resource name.
            if (binding == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(id)));
            }

            // Created inside the guard, so the same analytics and user-cache instances serve every
            // later handler and every reuse of the view.
            firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            userCacheManager = new UserCacheManager(getActivity());

            tests = new ArrayList<>();
            oldRecommendedTests = new ArrayList<>();
            Gson gson = new Gson();
            // Resets the scroll position only on first creation; a reused view keeps wherever the
            // user left it.
            binding.nScrollView.scrollTo(0, 0);
            gson.toJson(new ArrayList<>());
            String contentJson = gson.toJson(new ArrayList<>());
            // Gson yields null for a null or empty string, which the contentList null check below
            // covers.
            contentList = gson.fromJson(((RecommendedDocActivity) requireActivity()).contentJson, new TypeToken<ArrayList<Content>>() {
            }.getType());
            ArrayList<Content> doubts = gson.fromJson(contentJson, new TypeToken<ArrayList<Content>>() {
            }.getType());

            binding.rvRecommendedContent.setNestedScrollingEnabled(false);
            binding.rvTrendingContent.setNestedScrollingEnabled(false);
            binding.rvCourseNotViwed.setNestedScrollingEnabled(false);

            // Every cache key in this class lives in the default SharedPreferences, read through
            // this field.
            preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
            String CourseJson = preferences.getString(AppConstants.SAVED_COURSES, "");
            courses = new ArrayList<>();
            // Courses stored under SAVED_COURSES drive the course-revision section; when there are
            // none, or the list is empty, the section is hidden.
            if (!TextUtils.isEmpty(CourseJson)) {
                Gson courseGson = new Gson();
                courses = courseGson.fromJson(CourseJson, new TypeToken<ArrayList<Course>>() {
                }.getType());
                courses.size();
                if (courses.size() > 0) {
                    binding.llCourseNotViewed.setVisibility(View.VISIBLE);
                    LinearLayoutManager coursellm = new LinearLayoutManager(getActivity());
                    binding.rvCourseNotViwed.setLayoutManager(coursellm);
                    binding.rvCourseNotViwed.setAdapter(new CourseRevisionAdapter(requireActivity(), courses, "", new CourseClickCallback(this, 2)));
                } else {
                    binding.llCourseNotViewed.setVisibility(View.GONE);
                }
            } else {
                binding.llCourseNotViewed.setVisibility(View.GONE);
            }

            // The host's own content wins. Otherwise the chain fetches when no date is stored,
            // when DateUtil reports the stored date as expired, or when no response is stored.
            // Only if all three checks pass is the cached JSON rendered. Example: a stored date
            // that isDateExpired rejects triggers a fetch even though a response is cached.
            if (contentList != null && contentList.size() != 0) {
                binding.llRecommendedContent.setVisibility(View.VISIBLE);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                binding.rvRecommendedContent.setLayoutManager(llm);
                // The click lambda captures this reference, so a position from the adapter is
                // looked up in the same list the adapter was built with.
                ArrayList<Content> recommendedContent = contentList;
                if (getActivity() != null) {
                    binding.rvRecommendedContent.setAdapter(new ContentAdapter3(
                            getActivity(), (position, value) -> {
                        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_recommend_click",null);
                        Content content = recommendedContent.get(position);
                        Intent intent;
                        // Types "t" and "p", compared case-insensitively, open the document
                        // viewer; every other type opens ContentDisplayActivity. Both receive
                        // conId, contentType and click_src_name "Learn".
                        if (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p") ) {
                            intent = new Intent(getActivity(), DocViewerActivity.class);
                        } else {
                            intent = new Intent(getActivity(), ContentDisplayActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", content.getConId());
                        bundle.putString("contentType", content.getType());
                        bundle.putString("click_src_name", "Learn");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }, contentList));
                }
            } else if (preferences.getString("RECOMENDATION_API_DATE", "").isEmpty()) {
                fetchRecommendations();
            } else if (!TextUtils.isEmpty(preferences.getString("RECOMENDATION_API_DATE", "")) && DateUtil.isDateExpired(preferences.getString("RECOMENDATION_API_DATE", ""))) {
                fetchRecommendations();
            } else if (preferences.getString("RECOMMENDED_API_RESPONSE", "").isEmpty()) {
                fetchRecommendations();
            } else {
                // The stored JSON string is passed with RecommendationsResponse.class and rendered
                // without any network call.
                RecommendationsResponse response = new Gson().fromJson(preferences.getString("RECOMMENDED_API_RESPONSE", ""), RecommendationsResponse.class);
                showRecommendations(response);
            }


            SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Both keys default to "0", so they count as non-empty unless an empty string was
            // stored. The banner block needs user data that is present and not premium.
            String catId = defaultPreferences.getString("catId", "0");
            String catName = defaultPreferences.getString("catName", "0");
            if (!TextUtils.isEmpty(catId) && !TextUtils.isEmpty(catName) && userCacheManager.getUserData() != null && !userCacheManager.getUserData().isPremium()) {
                if (!TextUtils.isEmpty(catName)) {
                    // With the default index 0, or any value other than 2 or 5, the new banner is
                    // shown and the old one hidden. Values 2 and 5 hide the new banner and fill
                    // the old one instead.
                    int lastAdOld = defaultPreferences.getInt("message_index", 0);
                    if (lastAdOld != 2 && lastAdOld != 5) {
                        binding.infinityOld.bannerLayout.setVisibility(View.GONE);
                        binding.llInfinityBanner.bannerLayout.setVisibility(View.VISIBLE);
                        CommonUtil.Companion.setupInfinityBanner(
                                getActivity(), binding.llInfinityBanner.bannerCard,
                                binding.llInfinityBanner.bannerTitle, binding.llInfinityBanner.bannerSubtitle,
                                binding.llInfinityBanner.bannerDetail,
                                binding.llInfinityBanner.bannerIcon, binding.llInfinityBanner.bannerLabel,
                                binding.llInfinityBanner.bannerAction, catName);
                        Bundle bundle = new Bundle();
                        // The banner title is read after setupInfinityBanner has filled it, so the
                        // logged Ad_Text is the text actually displayed.
                        bundle.putString("Ad_Text", binding.llInfinityBanner.bannerTitle.getText().toString());
                        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_v",bundle);
                    } else {
                        binding.llInfinityBanner.bannerLayout.setVisibility(View.GONE);
                        CommonUtil.Companion.setupInfinityBanner(
                                getActivity(), binding.infinityOld.bannerCard,
                                binding.infinityOld.bannerTitle, binding.infinityOld.bannerSubtitle,
                                binding.infinityOld.bannerDetail,
                                binding.infinityOld.bannerIcon, binding.infinityOld.bannerLabel,
                                binding.infinityOld.bannerAction, catName);
                        Bundle bundle = new Bundle();
                        bundle.putString("Ad_Text_old", binding.infinityOld.bannerTitle.getText().toString());
                        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_v_o",bundle);
                    }
                } else {
                    binding.llInfinityBanner.bannerTitle.setText(R.string.all_that_you_need_to_study);
                    binding.llInfinityBanner.bannerSubtitle.setText(R.string.all_tests_all_videos_all_notes);
                }
                // Both banner cards open PaymentBaseActivity with the category, courseId "0",
                // source "LearnTab Header Document" and the current title text. These listeners
                // are attached only for non-premium users who have user data.
                binding.llInfinityBanner.bannerCard.setOnClickListener(v -> {
                    CommonUtil.Companion.logInfinityScreenView(getActivity(), "LearnTab Header Document");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "LearnTab Header Document");
                    bundle.putString("ad_text", binding.llInfinityBanner.bannerTitle.getText().toString());
                    Intent intent = new Intent(getActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Ad_Text", binding.llInfinityBanner.bannerTitle.getText().toString());
                    firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_c",bundle1);
                });
                binding.infinityOld.bannerCard.setOnClickListener(v -> {
                    CommonUtil.Companion.logInfinityScreenView(getActivity(), "LearnTab Header Document");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "LearnTab Header Document");
                    bundle.putString("ad_text_old", binding.infinityOld.bannerTitle.getText().toString());
                    Intent intent = new Intent(getActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Ad_Text", binding.infinityOld.bannerTitle.getText().toString());
                    firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_c_o",bundle1);
                });
            } else {
                // Premium users, users without cached data, and users with an empty stored
                // category see neither banner.
                binding.infinityOld.bannerLayout.setVisibility(View.GONE);
                binding.llInfinityBanner.bannerLayout.setVisibility(View.GONE);
            }
            // Routed to this fragment's onClick, which switches pages in the host's pager.
            binding.cvViewedVideoDocs.setOnClickListener(this);
            binding.cvSavedVideoDocs.setOnClickListener(this);
        }

        // Everything from here runs on every onCreateView call, including reuse of the existing
        // binding, so listeners and these sections are set up again each time. Turning off nested
        // scrolling lets the outer NestedScrollView handle scrolling for these lists.
        binding.rvRecommendedTests.setNestedScrollingEnabled(false);
        binding.rvPopularTests.setNestedScrollingEnabled(false);
        binding.llWeakTopics.recyclerView.setNestedScrollingEnabled(false);

        binding.cvDynamicTestOthers.setOnClickListener(view -> {
            firebaseAnalytics.logEvent("LearnScr_headerTestScr_createOwnTest",null);
            startActivity(new Intent(getActivity(), DynamicPopularTestActivity.class));
            if (getActivity() != null)
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        binding.cvMarkedForReview.setOnClickListener(view -> {
            firebaseAnalytics.logEvent("LearnScr_headerTestScr_mark_for_review",null);
            startActivity(new Intent(getActivity(), MarkedForReviewActivity.class));
        });

        // Unlike the other handlers, this one casts the host to RecommendedTestActivity and moves
        // its viewPager to index 1.
        binding.cvUnAttemptedTest.setOnClickListener(view -> {
            firebaseAnalytics.logEvent("LearnScr_headerTestScr_unattempted_tests",null);
            if (getActivity() instanceof RecommendedTestActivity)
                ((RecommendedTestActivity) getActivity()).viewPager.setCurrentItem(1);
        });

        // Non-empty only after showRecommendations has appended tests, for example from the cached
        // path above, or on a later view creation. The adapter is then rebuilt from the stored
        // field.
        if (tests.size() != 0) {
            binding.llRecommendedTests.setVisibility(View.VISIBLE);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            binding.rvRecommendedTests.setLayoutManager(llm);
            binding.rvRecommendedTests.setAdapter(new TestCardAdapter(getActivity(), tests,
                    new com.valmerix.fragment.DocTestClickAndLevelRefreshListener(this, 5)));
        }
        // Same cache rules as recommended content, but using the RECOMENDATION_OLD_API_DATE and
        // RECOMMENDED_OLD_API_RESPONSE keys.
        if (oldRecommendedTests.size() != 0) {
            binding.llPopularTests.setVisibility(View.VISIBLE);
            binding.rvPopularTests.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvPopularTests.setAdapter(new TestCardAdapter(getActivity(), oldRecommendedTests,
                    new com.valmerix.fragment.DocPopularTestClickCallback(this, 5)));
        } else if (preferences.getString("RECOMENDATION_OLD_API_DATE", "").isEmpty()) {
            fetchOldRecommendations();
        } else if (!TextUtils.isEmpty(preferences.getString("RECOMENDATION_OLD_API_DATE", "")) && DateUtil.isDateExpired(preferences.getString("RECOMENDATION_OLD_API_DATE", ""))) {
            fetchOldRecommendations();
        } else if (preferences.getString("RECOMMENDED_OLD_API_RESPONSE", "").isEmpty()) {
            fetchOldRecommendations();
        } else {
            RecommendationsResponse response = new Gson().fromJson(preferences.getString("RECOMMENDED_OLD_API_RESPONSE", ""), RecommendationsResponse.class);
            showOldRecommendations(response);
        }
        // Reveals every bundle by raising itemLimit to the full list size and rebinding. If
        // buyTogetherAdapter is still null, the exception is caught and printed and the link is
        // already hidden.
        binding.tvViewallBuyTogether.setOnClickListener(v -> {
            try {
                binding.tvViewallBuyTogether.setVisibility(View.GONE);
                buyTogetherAdapter.itemLimit = list_buyTogether.size();
                buyTogetherAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // showTopCourses makes this card visible only when there are more than five courses, so
        // index 4 exists. Its divider, switched off while the list was capped at five, is restored
        // before all items are shown.
        binding.cvViewMore1.setOnClickListener(v -> {
            binding.cvViewMore1.setVisibility(View.GONE);
            listTopCourses.get(4).setShowDivider(true);
            adapter.itemLimit = listTopCourses.size();

            adapter.notifyDataSetChanged();
        });

        // The section title depends on the cached premium flag and is reset on every view
        // creation.
        if (userCacheManager.isPremiumUser())
            binding.tvPopularTest.setText("Popular Tests on Studyverse");
        else
            binding.tvPopularTest.setText("Free Tests on Studyverse");

        // Only the first package in the host's list feeds the add-exam card: its id and name are
        // kept for the plans button, the title becomes "<name> package", and its image loads only
        // when the URL is non-null.
        if (((RecommendedDocActivity) activity).packageList.size() > 0) {
            String.valueOf(((RecommendedDocActivity) activity).packageList.get(0).getId());
            packageId = String.valueOf(((RecommendedDocActivity) activity).packageList.get(0).getId());
            packageName = ((RecommendedDocActivity) activity).packageList.get(0).getName();
            binding.tvAddExamTitle.setText(((RecommendedDocActivity) activity).packageList.get(0).getName() + " package");
            imageUrl = ((RecommendedDocActivity) activity).packageList.get(0).getImageUrl();
            if (imageUrl != null) {
                Picasso.get()
                        .load(imageUrl)
                        .into(binding.ivAddExam, null);
            }

            // A one-element array lets the listener it is passed to update the count in place,
            // since a plain local int could not be changed from there.
            final int[] viewCount = {0};

            binding.nScrollView.setOnScrollChangeListener(new PackageScrollListener(this, viewCount));

            isSubscribed = CommonUtil.Companion.hasActiveInfinityBundle(userCacheManager, String.valueOf(((RecommendedDocActivity) activity).packageList.get(0).getId()));
        }

        // The card's own click hides it; the inner tvAddExam button opens the plans instead.
        binding.cvAddExam.setOnClickListener(new CloseClickListener());
        binding.tvAddExam.setOnClickListener(v -> {
            firebaseAnalytics.logEvent("LearnScr_headerDocVid_ftr_viewPlan_click", null);
            ((RecommendedDocActivity) activity).openPackagePlans(packageName, packageId);
        });

        return binding.rootView;
    }

    /**
     * Runs on every resume, so both sections are re-rendered each time, from cache when it is
     * fresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cached responses are reused until their saved date expires
        if (preferences.getString("BUNDLE_BUY_TOGETHER_DATE", "").isEmpty()) {
            fetchBuyTogether();
        } else if (!TextUtils.isEmpty(preferences.getString("BUNDLE_BUY_TOGETHER_DATE", "")) && DateUtil.isDateExpired(preferences.getString("BUNDLE_BUY_TOGETHER_DATE", ""))) {
            fetchBuyTogether();
        } else if (preferences.getString("BUNDLE_BUY_TOGETHER", "").isEmpty()) {
            fetchBuyTogether();
        } else {
            BundlesResponse response = new Gson().fromJson(preferences.getString("BUNDLE_BUY_TOGETHER", ""), BundlesResponse.class);
            showBuyTogether(response);
        }
        // Top-class freshness is judged by the buy-together date, not by a date of its own.
        // Because both checks read that date synchronously, a missing or expired date makes both
        // sections fetch on the same resume.
        if (preferences.getString("BUNDLE_BUY_TOGETHER_DATE", "").isEmpty()) {
            fetchTopClasses();
        } else if (!TextUtils.isEmpty(preferences.getString("BUNDLE_BUY_TOGETHER_DATE", "")) && DateUtil.isDateExpired(preferences.getString("BUNDLE_BUY_TOGETHER_DATE", ""))) {
            fetchTopClasses();
        } else if (preferences.getString("TOP_CLASSES_DATA", "").isEmpty()) {
            fetchTopClasses();
        } else {
            // The stored course list is parsed back from TOP_CLASSES_DATA and shown without a
            // network call.
            ArrayList<Course> resp = new Gson().fromJson(preferences.getString("TOP_CLASSES_DATA", ""), new TypeToken<ArrayList<Course>>() {
            }.getType());
            showTopCourses(resp);
        }
    }

    /**
     * Sends the user's token and the apiKey parameter; the response is handled by
     * RecommendationsResolver, which is given this fragment and the parameter string.
     */
    public final void fetchRecommendations() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        final CommonParams commonParams = new CommonParams(builder);

        RestClient.getApi().getRecommendations(commonParams.getMap()).enqueue(new RecommendationsResolver(this, getActivity(), commonParams.toString()));
    }

    /**
     * With no contents, the content section and the whole llParent container are hidden and the
     * no-data view is shown. Tests are still processed afterwards.
     */
    public final void showRecommendations(RecommendationsResponse response) {

        if (response.getContents() != null && response.getContents().size() != 0) {
            binding.llRecommendedContent.setVisibility(View.VISIBLE);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            binding.rvRecommendedContent.setLayoutManager(llm);
            if (getActivity() != null) {
                binding.rvRecommendedContent.setAdapter(new ContentAdapter3(
                        getActivity(), (position, value) -> {
                    firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_recommend_click",null);
                    // Looks up the tapped item in the response's own list. Unlike the host-content
                    // list, no click_src_name extra is added here.
                    Content content = response.getContents().get(position);
                    Intent intent;
                    if (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p") ) {
                        intent = new Intent(getActivity(), DocViewerActivity.class);
                    } else {
                        intent = new Intent(getActivity(), ContentDisplayActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("conId", content.getConId());
                    bundle.putString("contentType", content.getType());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }, response.getContents()));
            }
        } else {
            binding.llRecommendedContent.setVisibility(View.GONE);
            binding.llNoData.setVisibility(View.VISIBLE);
            binding.llParent.setVisibility(View.GONE);
        }

        Objects.toString(response.getTests());

        if (response.getTests() != null && response.getTests().size() != 0) {
            // addAll appends, so each call adds to what earlier calls left in the field. The
            // adapter itself is built from the response's list.
            tests.addAll(response.getTests());
            // Makes the content section visible again whenever tests exist, even if it was hidden
            // above for having no contents.
            binding.llRecommendedContent.setVisibility(View.VISIBLE);
            binding.llRecommendedTests.setVisibility(View.VISIBLE);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            binding.rvRecommendedTests.setLayoutManager(llm);
            binding.rvRecommendedTests.setAdapter(new TestCardAdapter(getActivity(), response.getTests(),
                    new RecommendedTestClickListener(this, response)));
        }
    }

    public final void fetchOldRecommendations() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        final CommonParams commonParams = new CommonParams(builder);
        Bundle bundle = new Bundle();
        bundle.putString("apiname", "apiCallForOldRecommendations");
        bundle.putString("params", commonParams.getMap().toString());

        // A failure changes nothing, so the popular-tests section keeps whatever visibility it
        // already had.
        RestClient.getApi().getOldRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<RecommendationsResponse>(getActivity(), "Recommendations_Old", commonParams.toString()) {
            @Override
            public void failure(APIError error) {

            }
            @Override
            public void success(RecommendationsResponse response) {
                // The response and today's date are saved as two separate edits, then the same
                // response is rendered directly.
                preferences.edit().putString("RECOMMENDED_OLD_API_RESPONSE", new Gson().toJson(response)).apply();
                preferences.edit().putString("RECOMENDATION_OLD_API_DATE", DateUtil.getCurrentDate()).apply();
                showOldRecommendations(response);
            }
        });
    }


    /**
     * Empty or missing tests hide the popular-tests section; otherwise its list is rebuilt from
     * the response.
     */
    public final void showOldRecommendations(RecommendationsResponse response) {

        if (response.getTests() != null && response.getTests().size() != 0) {
            binding.llPopularTests.setVisibility(View.VISIBLE);
            binding.rvPopularTests.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvPopularTests.setAdapter(new TestCardAdapter(getActivity(), response.getTests(),
                    new TestClickCallback(4, this, response)));

        } else {
            binding.llPopularTests.setVisibility(View.GONE);
        }
    }

    /**
     * Also sends the stored catId, which defaults to "0" when none is stored.
     */
    public final void fetchBuyTogether() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        builder.add(preferences.getString("catId", "0"), "catId");
        final CommonParams commonParams = new CommonParams(builder);
        commonParams.toString();
        RestClient.getDataApi().getDataBuyTogethrContent(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BundlesResponse>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // the last bundles kept, or none: the section then hides
                        if (isAdded()) showBuyTogether(new Gson().fromJson(preferences.getString("BUNDLE_BUY_TOGETHER", ""), BundlesResponse.class));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BundlesResponse response) {
                        // The response and date are cached before the isAdded check, so a result
                        // arriving after the fragment leaves its activity is still stored but not
                        // drawn.
                        preferences.edit().putString("BUNDLE_BUY_TOGETHER", new Gson().toJson(response)).apply();
                        preferences.edit().putString("BUNDLE_BUY_TOGETHER_DATE", DateUtil.getCurrentDate()).apply();
                        if (response != null  && isAdded()) {
                            showBuyTogether(response);
                        }
                    }
                });
    }

    /**
     * Clears the shared list first, then hides the whole section when the response or its data is
     * null or empty.
     */
    public final void showBuyTogether(BundlesResponse response) {

        if (list_buyTogether != null)
            list_buyTogether.clear();

        ArrayList<Integer> color = new ArrayList<>();
        color.add(R.color.infinityColor1);
        color.add(R.color.infinityColor2);
        color.add(R.color.infinityColor3);

        if (response == null || response.data == null || response.data.size() == 0) {
            binding.llBuyTogether.setVisibility(View.GONE);
            return;
        }

        binding.llBuyTogether.setVisibility(View.VISIBLE);
        binding.rvBuyTogether.setLayoutManager(new LinearLayoutManager(getActivity()));

        int i = 0;

        // Colours are assigned to the bundles in turn
        for (BundleItem item : response.data) {
            // Colours cycle through the three entries: five bundles get colours 1, 2, 3, 1, 2.
            if (i > 2) {
                i = 0;
            }
            item.setColor(color.get(i));
            i++;
            list_buyTogether.add(item);
        }

        buyTogetherAdapter = new BundlesAdapter(
                requireActivity(), list_buyTogether,
                new com.valmerix.fragment.DocBundlePlansClickCallback(this, 3));

        // More than five bundles shows the view-all link and caps the adapter at five, e.g. 8
        // bundles show 5 until the link is tapped. Five or fewer are all shown and the link is
        // hidden.
        if (list_buyTogether.size() > 5) {
            binding.tvViewallBuyTogether.setVisibility(View.VISIBLE);
            buyTogetherAdapter.itemLimit = 5;
        } else {
            binding.tvViewallBuyTogether.setVisibility(View.GONE);
            buyTogetherAdapter.itemLimit = list_buyTogether.size();
        }
        binding.rvBuyTogether.setAdapter(buyTogetherAdapter);


        if (list_buyTogether.size() == 0) {
            binding.llBuyTogether.setVisibility(View.GONE);
        }
    }

    /**
     * Sends apiKey and token only; the response is handled by TopClassesResolver, which is given
     * this fragment.
     */
    public final void fetchTopClasses() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        CommonParams commonParams = new CommonParams(builder);

        RestClient.getDataApi().getDataTopClasses(commonParams.getMap()).enqueue(new TopClassesResolver(this, getActivity(), commonParams.toString()));
    }

    /**
     * An empty list hides both the top-courses section and its view-more card.
     */
    public final void showTopCourses(ArrayList<Course> list) {

        if (list.size() == 0) {
            binding.cvViewMore1.setVisibility(View.GONE);
            binding.llTopCourses.setVisibility(View.GONE);
            return;
        }

        HashMap<String, Integer> map = new HashMap<>();
        ArrayList<String> uniqueCourseCategories = new ArrayList<>();

        for (Course item : list) {
            if (!TextUtils.isEmpty(item.getCategoryName()) && !uniqueCourseCategories.contains(item.getCategoryName()))
                uniqueCourseCategories.add(item.getCategoryName());
            if (!TextUtils.isEmpty(item.getCategoryName()) && !TextUtils.isEmpty(item.getCategoryId())) {
                int count = 0;
                if (map.get(item.getCategoryName()) != null)
                    count = map.get(item.getCategoryName());
                map.put(item.getCategoryName(), count + 1);
            }
        }

        // The category with the most courses
        Map.Entry maxEntry = null;
        for (Map.Entry entry : map.entrySet()) {
            if (maxEntry == null || ((Integer) entry.getValue()).compareTo((Integer) maxEntry.getValue()) > 0) {
                maxEntry = entry;
            }
        }

        if (maxEntry != null) {
            String topCategory = ((String) maxEntry.getKey()).split("\\+")[0];
        }


        // The passed list's contents are copied into the shared field, which the adapter and the
        // view-more handler both use.
        if (listTopCourses != null) {
            listTopCourses.clear();
        }
        listTopCourses.addAll(list);

        adapter = new CourseListAdapter(getActivity(), new DemoAdapter2(this), listTopCourses);
        // More than five courses caps the adapter at five and labels the card with the remainder,
        // e.g. 8 courses give "View 3 more". The fifth course's divider is hidden while the list
        // stays capped.
        if (list.size() > 5) {
            binding.tvViewMore1.setText("View " + (list.size() - 5) + " more");
            // This course object is also the one held in listTopCourses, so the view-more handler
            // turns the same object's divider back on.
            list.get(4).setShowDivider(false);
            binding.cvViewMore1.setVisibility(View.VISIBLE);
            adapter.itemLimit = 5;
        } else {
            adapter.itemLimit = list.size();
            binding.cvViewMore1.setVisibility(View.GONE);
        }
        binding.rvTopCourses.setNestedScrollingEnabled(false);
        binding.rvTopCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvTopCourses.setAdapter(adapter);
        binding.llTopCourses.setVisibility(View.VISIBLE);
    }

    /**
     * An inner class, so it reads the enclosing fragment's firebaseAnalytics and binding.
     */
    private class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            firebaseAnalytics.logEvent("LearnScr_headerDocVid_ftr_viewPlan_cls", null);
            // Hides the card for the current view only; nothing is stored, so a newly created view
            // evaluates the card again.
            binding.cvAddExam.setVisibility(View.GONE);
        }
    }
}
