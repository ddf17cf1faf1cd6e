/*
 * Hosts a two-page course screen: page 0 shows recommended courses and page 1 explores all
 * courses, with two tabs kept in step with a ViewPager. onCreate builds the view binding by hand
 * from required child views, wires the toolbar, tabs, pager, counters and placeholder, then reads
 * the saved category list. onResume first shows user analytics counts cached in default
 * SharedPreferences and then requests fresh ones over the network. The counter rows open streak,
 * viewed-document or enrolled-course screens, and Firebase events are logged as the pages are
 * viewed.
 */
package com.valmerix.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.ResultPagerAdapter;
import com.valmerix.databinding.ActivityRecommendedCourseBinding;
import com.valmerix.databinding.PlaceHolderBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.UserAnalyticsCounts;
import com.valmerix.fragment.ExploreCourseFragment;
import com.valmerix.fragment.RecommendedCourseFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import retrofit2.Call;

public class RecommendedCourseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays the empty list created in onCreate; it is serialized to JSON as the recommended
     * fragment's argument.
     */
    public ArrayList<Course> recommendedCourses;
    public SharedPreferences preferences;
    public String catName;
    /**
     * Saved categories of interest with every "All Courses" entry removed; left empty when no list
     * is saved.
     */
    public ArrayList<CourseDictionary.UserCategoriesOfInterest> categories = new ArrayList<>();
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics firebaseAnalytics;
    public ResultPagerAdapter pagerAdapter;
    private boolean exploreViewLogged;

    public ActivityRecommendedCourseBinding binding;
    /**
     * Three separate animator instances from the same resource, one for each counter text view.
     */
    public AnimatorSet leftAnimatorSet, centerAnimatorSet, rightAnimatorSet;

    @SuppressLint("ResourceType")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setStatusBarAppearance(this);
        View root = getLayoutInflater().inflate(R.layout.activity_recommended_course, null, false);
        findRequiredView(root, R.id.appBarLayout);
        LinearLayout llDocVideoViewed = (LinearLayout) findRequiredView(root, R.id.llDocVideoViewed);
        LinearLayout llLearningTime = (LinearLayout) findRequiredView(root, R.id.llLearningTime);
        LinearLayout llOptions = (LinearLayout) findRequiredView(root, R.id.llOptions);
        PlaceHolderBinding llPlaceHolder = PlaceHolderBinding.bind(findRequiredView(root, R.id.llPlaceHolder));
        LinearLayout llShimmer = (LinearLayout) findRequiredView(root, R.id.llShimmer);
        LinearLayout llTestAttempted = (LinearLayout) findRequiredView(root, R.id.llTestAttempted);
        View tabSeparator2 = findRequiredView(root, R.id.tabSeparator2);
        TabLayout tabs = (TabLayout) findRequiredView(root, R.id.tabs);
        ToolbarBinding.bind(findRequiredView(root, R.id.toolbar));
        TextView tvDocVideoViewed = (TextView) findRequiredView(root, R.id.tvDocVideoViewed);
        TextView tvLearningTime = (TextView) findRequiredView(root, R.id.tvLearningTime);
        TextView tvTestAttempted = (TextView) findRequiredView(root, R.id.tvTestAttempted);
        ViewPager viewPager = (ViewPager) findRequiredView(root, R.id.viewPager);
        RelativeLayout rootLayout = (RelativeLayout) root;
        // Each view passed in has been checked by findRequiredView, so any missing view has
        // already failed with its resource name.
        binding = new ActivityRecommendedCourseBinding(rootLayout, llDocVideoViewed, llLearningTime, llOptions,
                llPlaceHolder, llShimmer, llTestAttempted, tabSeparator2, tabs, tvDocVideoViewed, tvLearningTime,
                tvTestAttempted, viewPager);
        setContentView(rootLayout);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        recommendedCourses = new ArrayList<>();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userCacheManager = new UserCacheManager(this);

        ImageView ivBack = findViewById(R.id.ivBackButton);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.courses);

        // With no saved category the first tab's label is just the courses string; with "Maths"
        // it reads "Maths" followed by a space and the courses string.
        catName = preferences.getString("catName", "0");
        binding.tabs.getTabAt(0).setText(preferences.contains("catName")
                ? catName + " " + getString(R.string.courses) : getString(R.string.courses));
        // Resolve the string through the tab's parent TabLayout, which must already be attached
        TabLayout.Tab exploreTab = binding.tabs.getTabAt(1);
        View tabParent = exploreTab.parent;
        if (tabParent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        exploreTab.setText(tabParent.getResources().getText(R.string.explore_courses));
        Bundle data = new Bundle();
        Gson gson = new Gson();
        data.putString("recommended_courses", gson.toJson(recommendedCourses));
        FragmentManager fragmentManager = getSupportFragmentManager();

        pagerAdapter = new ResultPagerAdapter(fragmentManager);

        // Arguments for the explore page; is_explore_api_call falls back to false when the
        // preference was never saved.
        Bundle _all_courses = com.valmerix.retrofit2.ApiTimeoutFallback.twoFlagBundle("default_selection", "show_all_courses", false, true);
        _all_courses.putBoolean("show_category_courses", true);
        _all_courses.putBoolean("is_explore_api_call", preferences.getBoolean("ISEXPLORE_API_CALL", false));

        // The order of addFragment calls fixes the page indices: recommended is page 0 and explore
        // is page 1, matching the tab indices used by both listeners below.
        Fragment recommendedFragment = new RecommendedCourseFragment();
        recommendedFragment.setArguments(data);
        pagerAdapter.addFragment(recommendedFragment, "");
        Fragment exploreFragment = new ExploreCourseFragment();
        exploreFragment.setArguments(_all_courses);
        pagerAdapter.addFragment(exploreFragment, "");

        binding.viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of one keeps both fragments alive while the other page is
        // on screen.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setPageTransformer(false, new PageTransformer());

        binding.llShimmer.setVisibility(View.GONE);
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab whose d is 0 shows page 0; any other value shows page 1.
                if (tab.getPosition() == 0) {
                    binding.viewPager.setCurrentItem(0);
                } else {
                    binding.viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
                if (position == ViewPager.SCROLL_STATE_IDLE) {
                    exploreViewLogged = binding.viewPager.getCurrentItem() == 1;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Logs the explore event once per visit to the explore page; scrolling back does
                // not log it again.
                if (positionOffsetPixels != 0 && !exploreViewLogged) {
                    exploreViewLogged = true;
                    firebaseAnalytics.logEvent("LearnScr_headerExplore_exploreAll_view", null);
                }
            }

            @Override
            public void onPageSelected(final int position) {

                // Selects the tab that matches the settled page so a swipe and a tab tap stay in
                // sync.
                if (position == 0) {
                    binding.tabs.getTabAt(0).select();
                } else {
                    binding.tabs.getTabAt(1).select();
                }
                // Resets the pager's own scroll offset after each page change.
                binding.viewPager.scrollTo(0, 0);
                if (position == 1 && !exploreViewLogged) {
                    exploreViewLogged = true;
                    firebaseAnalytics.logEvent("LearnScr_headerExplore_exploreAll_view", null);
                }
            }
        });

        firebaseAnalytics.logEvent("LearnScr_headerCourseScr_courses_view", null);

        // All three counter rows share this activity's onClick, which tells them apart by view id.
        binding.llLearningTime.setOnClickListener(this);
        binding.llDocVideoViewed.setOnClickListener(this);
        binding.llTestAttempted.setOnClickListener(this);
        binding.llPlaceHolder.actionButton.setOnClickListener(new PlaceholderClickListener());
        binding.llPlaceHolder.offlineCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecommendedCourseActivity.this, OfflineContentActivity.class));
            }
        });
        Intent intent= getIntent();
        String lastEnrolledId = PreferenceManager.getDefaultSharedPreferences(this).getString("catId", "");

        // JSON list of categories; an empty string skips parsing and leaves categories as the
        // empty list.
        String categoryValues = preferences.getString("CAT_ARRAYLIST", "");

        if (!categoryValues.isEmpty()) {
            categories = new Gson().fromJson(categoryValues, new TypeToken<ArrayList<CourseDictionary.UserCategoriesOfInterest>>() {
            }.getType());
            new Gson().toJson(categories);
            for (int i = 0; i < categories.size(); i++) {
                if(categories.get(i).getCategoryName().equals("All Courses")){
                    // Decrementing i after a removal rechecks the item that moved into this index,
                    // so adjacent entries are all caught: for "All Courses", "All Courses",
                    // "Maths", index 0 is removed twice and only "Maths" remains.
                    categories.remove(i);
                    i--;
                }
            }
        }

        // Each set gets its own target below, which is why three instances are loaded rather than
        // one shared set.
        leftAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.drawable.svg_downto_up);
         centerAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.drawable.svg_downto_up);
         rightAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.drawable.svg_downto_up);
        leftAnimatorSet.setTarget(binding.tvLearningTime);
        centerAnimatorSet.setTarget(binding.tvDocVideoViewed);
        rightAnimatorSet.setTarget(binding.tvTestAttempted);

    }

    // Looks up a child view of the layout and fails with the resource name when it is absent
    private static View findRequiredView(View root, int id) {
        View child = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * Does nothing when offline, so the counters keep whatever onResume showed from the cache.
     */
    public final void fetchUserAnalyticsCounts() {
        if (!CommonUtil.Companion.isNetworkConnected(this)) {
            return;
        }

        CommonParams.Builder builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey", "YOUR_API_KEY");
        CommonParams commonParams = com.valmerix.retrofit2.TokenBuildHelper.buildWithToken(userCacheManager, builder, "token", builder);
        Call<UserAnalyticsCounts> call = RestClient.getApiService().getUserAnalyticsCounts(commonParams.getParamsMap());
        // The request runs asynchronously; this activity is passed twice to the callback, along
        // with the params text.
        call.enqueue(new AnalyticsCountsCallback(this, this, commonParams.toString()));
    }

    /**
     * Fills the three counters; the middle one is documents plus videos, so 3 documents and 4
     * videos show "7".
     */
    public final void showAnalyticsCounts(UserAnalyticsCounts data) {
        binding.tvTestAttempted.setText(String.valueOf(data.getTestsAttempted()));
        int sum_tests = data.getDocsViewed();
        int Tests_Exercises = sum_tests + data.getVideosViewed();
        binding.tvDocVideoViewed.setText(String.valueOf((Tests_Exercises)));
        binding.tvLearningTime.setVisibility(View.VISIBLE);
        binding.tvDocVideoViewed.setVisibility(View.VISIBLE);
        binding.tvTestAttempted.setVisibility(View.VISIBLE);
        // Made visible first so that a later non-zero result restores a row hidden by an earlier
        // zero result.
        binding.llOptions.setVisibility(View.VISIBLE);
        // A missing learning time or the text "0" shows "0m" and hides the options row.
        if (data.getLearningTime() == null || data.getLearningTime().equals("0"))
        {
            binding.tvLearningTime.setText("0m");
            binding.llOptions.setVisibility(View.GONE);
        }
        else {
            com.valmerix.util.TextAndParamsHelper.setConcatenatedText(data.getLearningTime(), "m", binding.tvLearningTime);
        }
    }

    @Override
    public void onClick(View v) {
        // The three ids are distinct, so at most one of these independent checks matches a click.
        if (v.getId() == R.id.llLearningTime) {
            startActivity(new Intent(this, StreakDetailActivityNew.class));
        }

        if (v.getId() == R.id.llDocVideoViewed) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("viewed", true);
            startActivity(new Intent(this, RecommendedDocActivity.class).putExtras(bundle));
        }
        if (v.getId() == R.id.llTestAttempted) {
           // Counts test attempts but opens the enrolled courses sheet, handing it the activity's
           // preferences.
           CommonUtil.Companion.showEnrolledCoursesSheet(RecommendedCourseActivity.this, preferences);
        }
    }


    /**
     * Used by the placeholder's action button to leave the screen through the normal back
     * handling.
     */
    private class PlaceholderClickListener implements View.OnClickListener {

        public PlaceholderClickListener() {
        }

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Cached counts are shown before the network request so the counters fill at once; a
            // cache that parses to null shows nothing.
            UserAnalyticsCounts data = new Gson().fromJson(preferences.getString("GetUserAnalyticsCounts", ""), new TypeToken<UserAnalyticsCounts>() {
            }.getType());
            if (data != null) {
                showAnalyticsCounts(data);
            }
            // Inside the same try, so a parse error in the cached JSON also skips this refresh,
            // and the exception is silently dropped.
            fetchUserAnalyticsCounts();
        } catch (Exception ignored) {

        }
    }
}
