/*
 * Builds the "create your own test" screen. It binds the layout's views by hand, sets up the
 * toolbar, and fires several Retrofit requests whose callbacks each receive this activity and the
 * request parameters as text. Recent practice tests are loaded from JSON stored in shared
 * preferences under "recentpracticedata" and fill rvPracticeTest; if none are stored, that section
 * is hidden. The test-count request is sent only for a logged-in non-guest user, while the
 * marked-for-review and incorrect-count requests are always sent. A receiver registered for
 * "dynamic_test_started" closes the screen and is unregistered in onDestroy.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.Course.ClickListener;
import com.valmerix.adapter.DynamicTestAdapter;
import com.valmerix.adapter.RecentPracticeTestAdapter;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.databinding.ActivityDynamicPopularTestBinding;
import com.valmerix.databinding.BottomSheetContentBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.DynamicTestAndCourseData;
import com.valmerix.datamodels.DynamicTestCount;
import com.valmerix.datamodels.InCorrectQuestionCountModel;
import com.valmerix.datamodels.MarkedReviewResponse;
import com.valmerix.datamodels.TestResultItem;
import com.valmerix.datamodels.TestSeriesData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import retrofit2.Call;

public class DynamicPopularTestActivity extends BaseActivity implements DynamicTestAdapter.Listener {

    public static final int defaultValue = 0;
    public ActivityDynamicPopularTestBinding binding;
    public DynamicPopularTestActivity activity;
    public SharedPreferences prefs;
    public UserCacheManager userCache;
    public boolean hasCourseData, hasPracticeData;
    public int visibleCount = 0;
    /**
     * Both lists are created empty in onCreate before the marked-for-review and incorrect-count
     * requests are enqueued.
     */
    public ArrayList<TestResultItem> reviewQuestions, incorrectQuestions;
    public FirebaseAnalytics analytics;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Status bar appearance is applied before super.onCreate.
        CommonUtil.Companion companion = CommonUtil.companion;
        companion.setStatusBarAppearance(this);

        super.onCreate(savedInstanceState);
        activity = this;
        analytics = FirebaseAnalytics.getInstance(this);

        // Inflated with no parent, so this view becomes the content view as it is.
        View rootView = getLayoutInflater().inflate(R.layout.activity_dynamic_popular_test, null, false);
        ActivityDynamicPopularTestBinding inflatedBinding = null;
        // viewId holds the id of the first child view that could not be found
        int viewId = R.id.llOr;
        // Each lookup runs only if the previous one succeeded, in the order of the binding
        // constructor's arguments, so viewId is never advanced past a missing view.
        LinearLayout llOr = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
        if (llOr != null) {
            viewId = R.id.rvCourseTest;
            RecyclerView rvCourseTest = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (rvCourseTest != null) {
                viewId = R.id.rvPracticeTest;
                RecyclerView rvPracticeTest = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                if (rvPracticeTest != null) {
                    viewId = R.id.toolbar;
                    View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                    if (toolbarView != null) {
                        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                        viewId = R.id.tvCourseTitle;
                        TextView tvCourseTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                        if (tvCourseTitle != null) {
                            viewId = R.id.tvFromAttemptQuestion;
                            TextView tvFromAttemptQuestion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                            if (tvFromAttemptQuestion != null) {
                                viewId = R.id.tvPractice;
                                TextView tvPractice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                if (tvPractice != null) {
                                    viewId = R.id.tvPracticeIncorrectQuestion;
                                    TextView tvPracticeIncorrectQuestion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                    if (tvPracticeIncorrectQuestion != null) {
                                        viewId = R.id.tvPracticeSaveQuestion;
                                        TextView tvPracticeSaveQuestion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
                                        if (tvPracticeSaveQuestion != null) {
                                            // The root is cast to RelativeLayout, so the layout's
                                            // top-level element must be one.
                                            inflatedBinding = new ActivityDynamicPopularTestBinding((RelativeLayout) rootView,
                                                    llOr, rvCourseTest, rvPracticeTest, toolbar, tvCourseTitle,
                                                    tvFromAttemptQuestion, tvPractice, tvPracticeIncorrectQuestion,
                                                    tvPracticeSaveQuestion);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (inflatedBinding == null) {
            // For example, if tvPractice is missing, viewId still holds R.id.tvPractice and its
            // resource name appears in the message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        binding = inflatedBinding;
        setContentView(rootView);
        userCache = new UserCacheManager(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.getString("catName", "0");
        prefs.getString("catId", "0");


        LinearLayout.LayoutParams headerParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The title wraps its content and aligns left instead of using the toolbar's default
        // placement.
        headerParam.gravity = Gravity.LEFT;
        binding.toolbar.tvTitle.setLayoutParams(headerParam);
        binding.toolbar.tvTitle.setText(getString(R.string.create_your_own_test));
        binding.toolbar.backButton.setVisibility(View.VISIBLE);
        binding.toolbar.backButton.setOnClickListener(new ClickListener(this, 1));

        binding.toolbar.actionButton.setVisibility(View.VISIBLE);
        // The action button is made visible and given its own click handler, created with this
        // activity.
        binding.toolbar.actionButton.setOnClickListener(new ToolbarActionClickListener(this));


        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = com.valmerix.retrofit2.TokenBuildHelper.buildWithToken(userCache, builder, "token", builder);

        // Fetches the top dynamic tests and courses; TopDynamicTestCallback receives this activity
        // and the parameter text.
        Call<DynamicTestAndCourseData> call = RestClient.getApiService().getTopDynamicTestAndCourseData(commonParams.getMap());
        String params = commonParams.toString();
        call.enqueue(new TopDynamicTestCallback(this, this, params));

        new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
        BottomSheetContentBinding.inflate(activity.getLayoutInflater());

        IntentFilter filter = new IntentFilter("dynamic_test_started");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The registration must
        // stay paired with the unregisterReceiver call in onDestroy.
        ContextCompat.registerReceiver(this, finishReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The count request needs both stored user data and a non-guest account; otherwise it is
        // skipped.
        if (userCache.getUserData() != null && !userCache.isGuestUser()) {
            CommonParams.Builder builder2 = new CommonParams.Builder();
            builder2.add(userCache.getToken(), "token");
            builder2.add("YOUR_API_KEY", "apiKey");
            CommonParams commonParams2 = new CommonParams(builder2);
            Call<DynamicTestCount> apiCall = RestClient.getApiService().getUserDynamicTestCount(commonParams2.getMap());
            DynamicPopularTestActivity currentActivity = activity;
            String params2 = commonParams2.toString();
            apiCall.enqueue(new DynamicTestCountCallback(this,currentActivity,params2));
        }

        // Gson returns null for a null JSON string, so with no saved data recentPracticeData is
        // null and the else branch runs. The anonymous TypeToken keeps the element type
        // TestSeriesData when the list is deserialized.
        String json = prefs.getString("recentpracticedata", null);
        Gson gson = new Gson();
        ArrayList<TestSeriesData> recentPracticeData = gson.fromJson(json, new TypeToken<ArrayList<TestSeriesData>>() {
        }.getType());
        if (recentPracticeData != null && recentPracticeData.size() > 0) {
            // The adapter is set up through its fields, with itemCount taken from the list size
            // when it is built.
            binding.rvPracticeTest.setVisibility(View.VISIBLE);
            RecentPracticeTestAdapter adapter = new RecentPracticeTestAdapter();
            adapter.context = this;
            adapter.testList = recentPracticeData;
            adapter.itemCount = recentPracticeData.size();
            adapter.prefs = PreferenceManager.getDefaultSharedPreferences(this);
            adapter.analytics = FirebaseAnalytics.getInstance(this);
            adapter.source = "DynamicTest";
            binding.rvPracticeTest.setAdapter(adapter);
            // A span count of 1 lays the grid out as a single column.
            binding.rvPracticeTest.setLayoutManager(new GridLayoutManager(this, 1));
        } else {
            // The list and its heading are both hidden, so an empty section leaves no title
            // behind.
            binding.rvPracticeTest.setVisibility(View.GONE);
            binding.tvPractice.setVisibility(View.GONE);
        }

        reviewQuestions = new ArrayList<>();
        incorrectQuestions = new ArrayList<>();
        // A new builder is made for each request, so each call sends its own token-and-key map.
        CommonParams.Builder builder2 = new CommonParams.Builder();
        builder2.add(userCache.getToken(), "token");
        builder2.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams2 = new CommonParams(builder2);
        Call<MarkedReviewResponse> apiCall = RestClient.getApiService().getAllMarkedForReviewQuestions(commonParams2.getMap());
        String params2 = commonParams2.toString();
        apiCall.enqueue(new MarkedForReviewCallback(this,this,params2));
        CommonParams.Builder builder3 = new CommonParams.Builder();
        builder3.add(userCache.getToken(), "token");
        builder3.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams3 = new CommonParams(builder3);
        Call<InCorrectQuestionCountModel> apiCall3 = RestClient.getApiService().getAllIncorrectCountQuestions(commonParams3.getMap());
        String params3 = commonParams3.toString();
        apiCall3.enqueue(new IncorrectCountCallback(this,this,params3));
        binding.tvPracticeIncorrectQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before the request is queued; its response goes to
                // IncorrectQuestionsCallback with this activity.
                LoadingDialogHelper.showLoading(DynamicPopularTestActivity.this);
                CommonParams.Builder builder1 = new CommonParams.Builder();
                builder1.add(userCache.getToken(), "token");
                builder1.add("YOUR_API_KEY", "apiKey");
                CommonParams commonParams1 = new CommonParams(builder1);
                String params = commonParams1.toString();
                RestClient.getApiService().getAllIncorrectQuestions(commonParams1.getMap())
                        .enqueue(new IncorrectQuestionsCallback(
                                DynamicPopularTestActivity.this,
                                DynamicPopularTestActivity.this,
                                params));
            }
        });

    }

    @Override
    public final void onDestroy() {
        // Matches the registration in onCreate; it runs before super.onDestroy.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers it. Any
     * matching broadcast closes this screen.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DynamicPopularTestActivity.this.finish();
        }
    };

}
