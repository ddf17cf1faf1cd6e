/*
 * Shows a finished test's result as two ViewPager tabs, scorecard then solutions, both built from
 * the launching Intent's extras. A JSON list of course content pages plus the current position
 * drives a bottom bar that opens the next page as a quiz, flashcard, document or content screen.
 * When no list arrives, the up-next content is requested from the server instead. Listeners for
 * the score fragment and for rating back presses live in static fields, so onCreate registers this
 * instance and onDestroy clears the rating one. A back press may first show a one-time rating
 * dialog.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.ResultPagerAdapter;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.databinding.ActivityTestResultBinding;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.datamodels.TestResultItem;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.fragment.QuizScoreFragment;
import com.valmerix.fragment.SolutionsFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.ui.FlashCardActivityNew;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ContentNavigator;
import com.valmerix.util.TestRatingUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TestResultActivity extends BaseActivity implements TestRatingUtil.BackPressListener {
    public static ArrayList<TestResultItem> resultItems;
    /**
     * Ordered content pages of the course; position indexes into it and the next page is position
     * + 1. The parsed extra replaces it in onCreate.
     */
    public ArrayList<ContentPageList> contentPages = new ArrayList<>();
    /**
     * Set from the isShowInfo extra; when true, back presses skip the rating prompt.
     */
    public boolean showInfo;
    public ActivityTestResultBinding binding;
    public String quizId;
    public String courseId;
    /**
     * Index of this quiz in contentPages, or -1 when the extra is absent, which makes index 0 the
     * next page.
     */
    public int position;
    public boolean isDynamic;
    public String contentId;
    public UserCacheManager userCacheManager;
    /**
     * Stays true until the rating dialog has been shown once, so only the first qualifying back
     * press prompts.
     */
    public boolean ratingPromptPending = true;
    public ResultPagerAdapter pagerAdapter;
    /**
     * Last selected tab index, updated by the page change listener.
     */
    public int currentTab = 0;
    /**
     * Limits the next-quiz view event to one log per activity instance.
     */
    public boolean nextEventLogged;
    public FirebaseAnalytics analytics;
    /**
     * False only once updateNextQuizButton has found a next page; it decides whether the bottom
     * bar comes back when the scorecard tab is reselected.
     */
    public boolean isLastItem;
    public boolean isFirstRun = true;

    @Override
    public OnBackInvokedDispatcher getOnBackInvokedDispatcher() {
        return super.getOnBackInvokedDispatcher();
    }

    /**
     * Callback from TestRatingUtil that takes the same path as a system back press; since
     * ratingPromptPending is false once the dialog has shown, a repeat call ends in the default
     * back handling.
     */
    @Override
    public void onBackPressHandled() {
        handleBackPress();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtil.Companion.setupScreen(this);
        binding = ActivityTestResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("TestResult_Screen_View", null);
        userCacheManager = new UserCacheManager(this);
        isLastItem = true;

        String quizName = "";
        if (getIntent().getExtras() != null) {
            // The done button shows only for a non-empty courseId that is not "0" in any letter
            // case, so "12" shows it while "" or "0" hides it.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("courseId", ""))
                    && (TextUtils.isEmpty(getIntent().getExtras().getString("courseId", "")) || !getIntent().getExtras().getString("courseId", "").equalsIgnoreCase("0"))) {
                binding.tvDone.setVisibility(View.VISIBLE);
            } else {
                binding.tvDone.setVisibility(View.GONE);
            }
            courseId = getIntent().getExtras().getString("courseId", "");
            String baseCourseId = getIntent().getExtras().getString("subCourseId", "");
            quizId = getIntent().getExtras().getString("quizId", "");
            quizName = getIntent().getExtras().getString("quizName", "");
            position = getIntent().getExtras().getInt("position", -1);
            isDynamic = getIntent().getExtras().getBoolean("isDynamic", false);
            contentId = getIntent().getExtras().getString("contentId", "");
            // The default is the JSON of an empty list, so a missing extra parses to an empty list
            // and the up-next request below runs.
            String docsList = getIntent().getExtras().getString("docsVideosList", new Gson().toJson(new ArrayList<>()));
            if (!TextUtils.isEmpty(docsList)) {
                contentPages = new Gson().fromJson(docsList, new TypeToken<ArrayList<ContentPageList>>() {
                }.getType());
            }
            boolean isWebTest = getIntent().getExtras().getBoolean("isShowInfo");
            if (isWebTest) {
                this.showInfo = true;
            }

        }
        // Static registration: the rating dialog reports back presses to whichever activity
        // registered last.
        TestRatingUtil.backPressListener = this;

        if (userCacheManager.getUserData() != null && userCacheManager.isLoggedIn()) {
            List<CourseItem> courseItems = userCacheManager.getUserData().getCourses();
            for (int i = 0; i < courseItems.size(); i++) {
                if (String.valueOf(courseItems.get(i).getCourseId()).equals(courseId) || String.valueOf(courseItems.get(i).getCourseId()).equals(courseId)) {
                    break;
                }
            }
        }
        binding.ivBackButton.setVisibility(View.VISIBLE);
        binding.ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(quizName)) {
            binding.tvTitle.setText(String.format(getString(R.string.result) + ": %s", quizName));
        } else {
            binding.tvTitle.setText(getString(R.string.test_result));
        }
        ViewPager qaViewPager = binding.viewPager;
        pagerAdapter = new ResultPagerAdapter(getSupportFragmentManager());
        // Both fragments receive the same extras Bundle as their arguments.
        Bundle scoreBundle = getIntent().getExtras();
        ScorecardListener scorecardListener = new ScorecardListener(this);
        com.valmerix.activity.ScorecardCompleteRunnable onScoreCardComplete = new com.valmerix.activity.ScorecardCompleteRunnable(this);
        SolutionListener solutionListener = new SolutionListener(TestResultActivity.this);
        // These are static fields shared by every QuizScoreFragment, so a later result screen
        // replaces these listeners.
        QuizScoreFragment.scorecardListener = scorecardListener;
        QuizScoreFragment.scoreCompleteListener = onScoreCardComplete;
        QuizScoreFragment.solutionListener = solutionListener;
        Fragment scoreFragment = new QuizScoreFragment();
        scoreFragment.setArguments(scoreBundle);
        pagerAdapter.addFragment(scoreFragment, "Scorecard");
        Fragment solutionsFragment = new SolutionsFragment();
        solutionsFragment.setArguments(getIntent().getExtras());
        pagerAdapter.addFragment(solutionsFragment, "Solutions");
        qaViewPager.setAdapter(pagerAdapter);
        // A limit of 5 exceeds the two pages, so neither fragment is torn down when swiping.
        qaViewPager.setOffscreenPageLimit(5);
        qaViewPager.setPageTransformer(false, new ResultPageTransformer());
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Page 1 is the Solutions tab, which never shows the next-content bar; the
                // Scorecard tab shows it only when a next page exists.
                if (position == 1) {
                    binding.rlBottomBar.setVisibility(View.GONE);
                    analytics.logEvent("TestResultScr_solution_tab_click", null);
                } else {
                    analytics.logEvent("TestResultScr_scorecard_tab_click", null);
                    binding.rlBottomBar.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
                }
            }
        });

        binding.rlBottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("TestResultScr_next_quiz_float_click", null);
                // Opens the page after the current one if there is one: with 3 pages and position
                // 1 it opens index 2, and with position 2 nothing happens.
                if (position < contentPages.size() - 1) {
                    ContentPageList data = contentPages.get(position + 1);
                    if (data.getType().equals("q")) {
                        // A quiz finishes this screen first, then hands the full list and the next
                        // index to ContentNavigator.
                        finish();
                        // indexOf returns the first equal entry, normally position + 1.
                        ContentNavigator.openQuiz(TestResultActivity.this, data.getQuizId(), data.getQuizName(), data.getCourseId(),
                            new Gson().toJson(contentPages), contentPages.indexOf(data), 4, quizId);
                    } else if (data.getType().equals("f")) {
                        Intent intent = new Intent(TestResultActivity.this, FlashCardActivityNew.class);
                        intent.putExtra("content_ID", String.valueOf(data.getConId()));
                        intent.putExtra("courseId", data.getCourseId());
                        intent.putExtra("baseCourseId", data.getCourseId());
                        intent.putExtra("TITLE", data.getTitle());
                        intent.putExtra("DURATION", data.getDuration());
                        startActivity(intent);
                        finish();
                    }else {
                        // Other types open ContentDisplayActivity with no transition animation;
                        // "t" and "p" switch the target to DocViewerActivity while keeping the
                        // same extras.
                        finish(); // Finish current activity
                        overridePendingTransition(0, 0);

                        Intent startScreen = new Intent(TestResultActivity.this, ContentDisplayActivity.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putLong("conId", data.getConId());

                    if(data.getType().equals("t") || data.getType().equals("p")) {
                    startScreen = new Intent(TestResultActivity.this, DocViewerActivity.class);
                }

                // Add remaining extras
                        dataBundle.putString("contentType", data.getType());
                        // The page's duration value is passed as pageNo.
                        dataBundle.putString("pageNo", data.getDuration());
                        dataBundle.putString("docsVideosList", new Gson().toJson(contentPages));
                        dataBundle.putInt("position", contentPages.indexOf(data));
                        dataBundle.putString("click_src", "Test Results");
                        dataBundle.putString("click_src_name", "Test Results");
                        dataBundle.putInt("sourceType", 4);
                        // This quiz id is passed as the source of the navigation.
                        dataBundle.putString("sourceId",quizId);

                        startScreen.putExtras(dataBundle);
                        startActivity(startScreen);

                        CommonUtil.Companion.logContentOpened(TestResultActivity.this, "TestResultActivity",data.getType());
                        }
                }
            }
        });

        // Dynamic results get no share handler.
        if (!isDynamic) {
            binding.ivShare.setOnClickListener(new ShareClickListener(this));
        }

        // When a content list was passed, the next-page bar is set up at once and the scorecard
        // fragment receives the list and position.
        if (contentPages != null && contentPages.size() > 0) {
            updateNextQuizButton();
            ResultPagerAdapter adapter = (ResultPagerAdapter) binding.viewPager.getAdapter();
            if (adapter != null) {
                // The cast relies on page 0 being the QuizScoreFragment added above.
                QuizScoreFragment fragment = ((QuizScoreFragment) adapter.getFragment(0));
                fragment.contentList = contentPages;
                fragment.contentPosition = position;
            }


        } else if (contentPages == null || contentPages.isEmpty()) {
            CommonParams.Builder builder = new CommonParams.Builder();
            com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(userCacheManager, builder, "token", "apiKey",
                    "YOUR_API_KEY");
            builder.add(courseId, "CourseId");
            // The content id sent is quizId, or contentId when quizId is empty.
            CommonParams commonParams = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "ContentId", quizId.isEmpty() ? contentId : quizId,
                    builder);
            com.valmerix.util.PrefStringAndApiHelper.apiServiceFor(commonParams)
                    .getUpNextContent(commonParams.getParams())
                    .enqueue(new UpNextCallback(this, this, commonParams.toString()));
        }

        binding.tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("TestResultScr_view_course_btn_click", null);
                // A course id stored under testResultCourseId takes priority over the one from the
                // Intent.
                ContentNavigator.openCourse(TestResultActivity.this,
                        PreferenceManager.getDefaultSharedPreferences(TestResultActivity.this).getString("testResultCourseId", courseId));
            }
        });
    }

    /**
     * Shows the next-content bar when a page exists after position, preloading that page and
     * showing its title. Otherwise it marks this as the last item and hides the bar. For example,
     * with 4 pages, position 2 shows page 3's title, while position 3 hides the bar.
     */
    public void updateNextQuizButton() {
        if (contentPages != null && contentPages.size() > 0 && contentPages.size() > position + 1) {
            if (!nextEventLogged) {
                nextEventLogged = true;
                analytics.logEvent("TestResultScr_next_quiz_float_view", null);
            }
            CommonUtil.Companion.preloadContent(this, contentPages.get(position + 1));
            binding.tvTitleItem.setText(contentPages.get(position + 1).getTitle());
            isLastItem = false;
            binding.rlBottomBar.setVisibility(View.VISIBLE);
        } else {
            isLastItem = true;
            binding.rlBottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves at once when showInfo is set; otherwise it may show the rating dialog instead of
     * going back.
     */
    public void handleBackPress() {
        if (!showInfo) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            int type = 2;
            TestRatingUtil.RatingInfo ratingInfo = TestRatingUtil.loadRatingInfo(this, type);
            Gson gson = new Gson();
            String json = gson.toJson(ratingInfo);
            String savedDate = ratingInfo.date;
            // If the stored rating info's date differs from this key, the stored entry is removed
            // and then loaded again from preferences.
            String today = TestRatingUtil.buildRatingKey(type);
            if (!savedDate.equals(today)) {
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit(). remove("test_rating_info")
                        .apply();
            }
            ratingInfo = TestRatingUtil.loadRatingInfo(this, type);
            gson = new Gson();
            json = gson.toJson(ratingInfo);
            Set<String> morefeedbackList = prefs.getStringSet("test_morefeedback_list", new HashSet<String>());
            if (morefeedbackList != null) {
                Log.d("chapter content ", new Gson().toJson(morefeedbackList));
                Log.d("chapter duration", ratingInfo.count + "..." + quizId);
                // The dialog appears only if this quiz is not in the stored more-feedback set, the
                // count is at most 3 and no prompt has shown yet in this activity; with a count of
                // 4 the press goes straight back.
                if (!morefeedbackList.contains(quizId) && ratingInfo.count <= 3 && ratingPromptPending) {
                    String token = UserCacheManager.Companion.getInstance(this).getToken();
                    TestRatingUtil.showFeedbackDialog(this, type, token, quizId, 0L,"");
                    // Clearing the flag sends the next back press to the default handling.
                    ratingPromptPending = false;
                } else super.onBackPressed();
            } else super.onBackPressed();
        }
        else super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        LoadingDialogHelper.dismissDialog();
        // Clears the static listener only if it still points here, so a newer result screen's
        // registration survives.
        if (TestRatingUtil.backPressListener == this) {
            TestRatingUtil.backPressListener = null;
        }
        super.onDestroy();
    }

}
