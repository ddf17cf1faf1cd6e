/*
 * Lets the user pick chapters of a course and start a dynamic test built from them. Without a
 * "showHeader" extra, it also offers practice of incorrect questions. onCreate binds the layout
 * and reads the course from the intent. It then queues network requests for the sub-course list
 * and, outside header mode, for marked-for-review and incorrect-count data, giving each callback
 * this activity. The proceed button joins the ids of the selected chapters into a comma-separated
 * string and opens DynamicTestBottomSheet, or shows an upgrade banner once the dynamic test count
 * passes four. A local "dynamic_test_started" broadcast closes the screen, and onResume refreshes
 * the dynamic test count for unsubscribed users.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.ChapterAdapter;
import com.valmerix.constant.AppConstants;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.databinding.ActivityTestCourseBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.ChapterItem;
import com.valmerix.datamodels.TestResultItem;
import com.valmerix.fragment.DynamicTestBottomSheet;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Also serves as the chapter adapter's item-click listener. Its fields are public, and every
 * request callback is constructed with this activity.
 */
public class TestCourseActivity extends BaseActivity implements ChapterAdapter.ItemClickListener {
    public FirebaseAnalytics firebaseAnalytics;

    public String catId, catName, courseId;
    /**
     * Starts at 0 and is compared with the last index of chapters and chapterNames in the proceed
     * handler. When it equals that index, no chapter ids are sent and the test takes the intent's
     * "name" extra as its name.
     */
    public int currentIndex = 0;
    public static final int INITIAL_POSITION = 0;

    public ChapterAdapter chapterAdapter;
    public ArrayList<ChapterItem> chapters;
    public ArrayList<String> chapterNames;
    public SharedPreferences prefs;
    public ActivityTestCourseBinding binding;
    public UserCacheManager userCacheManager;
    public ArrayList<TestResultItem> incorrectQuestions, markedQuestions;
    public boolean isIncorrectLoaded, isMarkedLoaded;
    /**
     * The proceed handler checks this before anything else; at zero it only shows the "Select
     * atleast one chapter." toast.
     */
    public int selectedChapterCount;
    public BottomSheetDialog bottomSheetDialog;
    public TestCourseActivity thisActivity;
    /**
     * Comma-separated ids of the selected chapters, rebuilt from an empty string on every proceed
     * tap.
     */
    public String selectedChapterIds = "";
    public int bundleId = 0;
    public DynamicTestBottomSheet dynamicDialog;
    public String itemName;

    /**
     * Closes this screen whenever a local broadcast with action "dynamic_test_started" arrives. It
     * is registered near the end of onCreate and unregistered in onDestroy, so it is tied to this
     * activity's lifetime.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public int pendingRequests = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtil.Companion.setStatusBarAppearance(this);

        thisActivity = this;
        // The layout is inflated without a parent, and each required child is then fetched by id.
        // viewId always holds the id currently being fetched, so the exception at the end names
        // the first one that came back null.
        View view = getLayoutInflater().inflate(R.layout.activity_test_course, null, false);
        int viewId = R.id.cvProceed;
        LinearLayout cvProceed = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (cvProceed != null) {
            viewId = R.id.llOr;
            LinearLayout llOr = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (llOr != null) {
                viewId = R.id.rvTestsChapter;
                RecyclerView rvTestsChapter = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (rvTestsChapter != null) {
                    viewId = R.id.toolbar;
                    View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (toolbarView != null) {
                        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                        viewId = R.id.tvFromAttemptQuestion;
                        TextView tvFromAttemptQuestion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (tvFromAttemptQuestion != null) {
                            viewId = R.id.tvPopularTestTitle;
                            TextView tvPopularTestTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                            if (tvPopularTestTitle != null) {
                                viewId = R.id.tvPracticeIncorrectQuestion;
                                TextView tvPracticeIncorrectQuestion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                if (tvPracticeIncorrectQuestion != null) {
                                    viewId = R.id.tvPracticeSaveQuestion;
                                    TextView tvPracticeSaveQuestion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                    if (tvPracticeSaveQuestion != null) {
                                        // All required views were found. The root is cast to
                                        // RelativeLayout, so the layout's top element must be one.
                                        RelativeLayout root = (RelativeLayout) view;
                                        binding = new ActivityTestCourseBinding(root, cvProceed, llOr, rvTestsChapter,
                                                toolbar, tvFromAttemptQuestion, tvPopularTestTitle,
                                                tvPracticeIncorrectQuestion, tvPracticeSaveQuestion);
                                        setContentView(root);
                                        // The cache manager must exist before the requests below,
                                        // because every request reads its token from it.
                                        userCacheManager = new UserCacheManager(this);
                                        prefs = PreferenceManager.getDefaultSharedPreferences(this);
                                        binding.toolbar.tvTitle.setText(R.string.select_a_chapter);
                                        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
                                        binding.toolbar.ivBackButton.setOnClickListener(new com.valmerix.Course.CourseStatsClickListener(this, 2));
                                        // Without a "showHeader" extra the screen works as the
                                        // create-your-own-test page: the title is left-aligned and
                                        // replaced, and the toolbar action button is enabled. With
                                        // the extra, the select_a_chapter title set above is kept.
                                        if (!getIntent().hasExtra("showHeader")) {
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            layoutParams.gravity = Gravity.LEFT;
                                            binding.toolbar.tvTitle.setLayoutParams(layoutParams);
                                            binding.toolbar.tvTitle.setText(R.string.create_your_own_test);
                                            binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
                                            binding.toolbar.ivToolbarAction.setVisibility(View.VISIBLE);
                                            binding.toolbar.ivToolbarAction.setOnClickListener(new ToolbarActionClickListener(this));
                                        }
                                        // Category id and name come from the default shared
                                        // preferences and fall back to "0" when never stored.
                                        catId = prefs.getString("catId", "0");
                                        catName = prefs.getString("catName", "0");
                                        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                                        bottomSheetDialog = new BottomSheetDialog(this.thisActivity);
                                        com.valmerix.databinding.DialogDifficultyBinding bindingDialog = com.valmerix.databinding.DialogDifficultyBinding.inflate(this.thisActivity.getLayoutInflater());

                                        boolean canAttempt = userCacheManager.isSubscribed();

                                        if (getIntent() == null)
                                            return;

                                        courseId = getIntent().getStringExtra("courseId");
                                        itemName = getIntent().getStringExtra("name");
                                        // bundleId is 0 when the extra is absent.
                                        bundleId = getIntent().getIntExtra("bundleId", 0);

                                        // Header mode hides the alternative entry points and skips
                                        // the marked and incorrect-count requests. In that mode
                                        // markedQuestions and incorrectQuestions are never created
                                        // and stay null.
                                        if (getIntent().hasExtra("showHeader")) {
                                            binding.llOr.setVisibility(View.GONE);
                                            binding.tvFromAttemptQuestion.setVisibility(View.GONE);

                                            binding.tvPracticeIncorrectQuestion.setVisibility(View.GONE);
                                            binding.tvPracticeSaveQuestion.setVisibility(View.GONE);
                                            binding.tvPopularTestTitle.setVisibility(View.GONE);
                                        } else {
                                            // Both lists start empty and are created before either
                                            // request is queued.
                                            markedQuestions = new ArrayList<>();
                                            incorrectQuestions = new ArrayList<>();

                                            // The marked-for-review request carries only the token
                                            // and key, so it is not scoped to this course. The
                                            // incorrect-count request below adds courseId.
                                            CommonParams.Builder builder = new CommonParams.Builder();
                                            builder.add(userCacheManager.getToken(), "token");
                                            builder.add("YOUR_API_KEY", "apiKey");
                                            CommonParams markedCommonParams = new CommonParams(builder);
                                            RestClient.getApiService().getAllMarkedForReviewQuestions(markedCommonParams.getMap())
                                                    .enqueue(new MarkedForReviewCallback(this, this, markedCommonParams.toString()));

                                            // A fresh builder keeps the two requests' parameter
                                            // sets separate.
                                            builder = new CommonParams.Builder();
                                            builder.add(userCacheManager.getToken(), "token");
                                            builder.add("YOUR_API_KEY", "apiKey");
                                            builder.add(courseId, "courseId");
                                            final CommonParams commonParams1 = new CommonParams(builder);

                                            RestClient.getApiService().getAllIncorrectCountQuestions(commonParams1.getMap())
                                                    .enqueue(new IncorrectCountCallback(this, this, commonParams1.toString()));
                                        }

                                        // The sub-course list is requested in both modes. Like the
                                        // other requests, its callback gets this activity and the
                                        // string form of the same parameters.
                                        CommonParams.Builder subCourseBuilder = new CommonParams.Builder();
                                        subCourseBuilder.add("YOUR_API_KEY", "apiKey");
                                        subCourseBuilder.add(userCacheManager.getToken(), "token");
                                        subCourseBuilder.add(courseId, "courseId");
                                        CommonParams commonParams = new CommonParams(subCourseBuilder);
                                        RestClient.getApiService().getSubCoursesListWithCourseId(commonParams.getMap())
                                                .enqueue(new SubCoursesCallback(this, this, commonParams.toString()));
                                        // Registered only on the successful binding path;
                                        // onDestroy removes it.
                                        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("dynamic_test_started"));

                                        // Logs the tap first, then branches. With no selection it
                                        // shows a toast; with more than four dynamic tests it
                                        // shows the upgrade banner; otherwise it opens the test
                                        // sheet.
                                        binding.cvProceed.setOnClickListener(view1 -> {
                                            firebaseAnalytics.logEvent("DynamicTest_select_chapter_proceed", null);
                                            if (selectedChapterCount > 0) {
                                                // A count of 5 or more shows the premium banner in
                                                // the shared bottom sheet instead of starting a
                                                // test, while a count of 4 still reaches the test
                                                // sheet.
                                                if (AppConstants.dynamicTestCount > 4) {{

                                                    {
                                                        com.valmerix.databinding.PremiumBannerBinding pbBinding = com.valmerix.databinding.PremiumBannerBinding.inflate(thisActivity.getLayoutInflater());
                                                        pbBinding.btnUpgrade.setOnClickListener(new PremiumBannerClickListener(TestCourseActivity.this));

                                                        bottomSheetDialog.setContentView(pbBinding.bannerRoot);
                                                        // The banner is skipped when the activity is
                                                        // finishing or destroyed, because showing a dialog
                                                        // then would attach it to a dead window.
                                                        if (!thisActivity.isFinishing() && !thisActivity.isDestroyed())
                                                            bottomSheetDialog.show();
                                                    }
                                                }

                                                } else {
                                                    // Resetting first keeps repeated taps from appending
                                                    // to an earlier list. The first id is assigned
                                                    // alone, so there is no leading comma: selected
                                                    // chapters with ids 12 and 15 give "12,15".
                                                    selectedChapterIds = "";
                                                    for (ChapterItem item : chapters) {
                                                        if (item.isSelected()) {
                                                            if (selectedChapterIds.equalsIgnoreCase("")) {
                                                                selectedChapterIds = item.getId();
                                                            } else {
                                                                selectedChapterIds += "," + item.getId();
                                                            }
                                                        }
                                                    }

                                                    // When currentIndex is the last position of
                                                    // chapters, the string built above is discarded and
                                                    // an empty id string is passed on.
                                                    if (currentIndex == chapters.size() - 1) {
                                                        selectedChapterIds = "";
                                                    }

                                                    TextUtils.isEmpty(selectedChapterIds);

                                                    String testName = "";
                                                    // testName stays empty unless currentIndex is the
                                                    // last index of chapterNames; in that case it takes
                                                    // the intent's "name" extra.
                                                    if (currentIndex == chapterNames.size() - 1) {
                                                        testName = itemName;
                                                    }
                                                    // The sheet receives courseId in two argument
                                                    // positions, along with the id string and test name
                                                    // worked out above.
                                                    dynamicDialog = new DynamicTestBottomSheet(0L, testName, courseId, selectedChapterIds, courseId, false, "");
                                                    // Same guard as for the banner: the sheet is shown
                                                    // only while the activity is alive.
                                                    if (!this.isFinishing() && !this.isDestroyed())
                                                        dynamicDialog.show(getSupportFragmentManager(), "DynamicDialog");
                                                }
                                            }
                                            else {
                                                Toast.makeText(thisActivity, "Select atleast one chapter.", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                        // Shows a loading dialog before the request, then fetches
                                        // the full incorrect-question list for this course; the
                                        // callback gets this activity and the parameter string.
                                        binding.tvPracticeIncorrectQuestion.setOnClickListener(v1 -> {
                                            LoadingDialogHelper.show(TestCourseActivity.this);
                                            CommonParams.Builder builder = new CommonParams.Builder();
                                            builder.add(userCacheManager.getToken(), "token");
                                            builder.add("YOUR_API_KEY", "apiKey");
                                            builder.add(courseId, "courseId");
                                            CommonParams commonParams3 = new CommonParams(builder);
                                            RestClient.getApiService().getAllIncorrectQuestions(commonParams3.getMap())
                                                    .enqueue(new IncorrectQuestionsCallback(TestCourseActivity.this, TestCourseActivity.this, commonParams3.toString()));
                                        });
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. getResourceName turns the failing viewId
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    /** A chapter was ticked or unticked. */
    @Override
    public final void onChapterClick(int position) {
        selectedChapterCount += chapters.get(position).isSelected() ? 1 : -1;
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy stops further finish broadcasts from reaching an
        // activity that is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Requires a cache manager and a cached user. Subscribed users never send this request;
        // for everyone else it is sent again on every resume, not only after creation.
        if (userCacheManager != null && userCacheManager.getUser() != null) {
            boolean isSubscribed = userCacheManager.isSubscribed();
            if (!isSubscribed) {
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add(userCacheManager.getToken(), "token");
                builder.add("YOUR_API_KEY", "apiKey");
                CommonParams commonParams = new CommonParams(builder);
                RestClient.getApiService().getUserDynamicTestCount(commonParams.getMap())
                        .enqueue(new DynamicTestCountCallback(this, thisActivity, commonParams.toString()));
            }
        }
    }
}
