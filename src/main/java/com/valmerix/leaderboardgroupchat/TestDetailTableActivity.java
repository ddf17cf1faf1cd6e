/*
 * Shows the detail screen for one class test. It inflates the layout, checks that every required
 * view exists and wraps them in binding objects. It then fills the toolbar from the launching
 * intent and requests the test's class details from the server. The intent extras "TestGuid",
 * "testName" and "classId" feed both the toolbar title and the request parameters. The response
 * goes to ClassTestDetailsCallback together with the view model, while the activity observes
 * viewModel.testDetailsData so the screen reacts once that data is posted.
 */
package com.valmerix.leaderboardgroupchat;

import com.valmerix.R;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.databinding.AvgTestDataBinding;
import com.valmerix.databinding.SupportDialogBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.ClassTestDetails;
import com.valmerix.fragment.ViewModelObserver;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.CustomTabLayout_Stolzl;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;

/**
 * Acts as its own click listener for all three toolbar buttons, but only the back-button id does
 * anything in onClick.
 */
public class TestDetailTableActivity extends AppCompatActivity implements View.OnClickListener {

    public SupportDialogBinding binding;

    public String testGuid, testName;

    public ClassTestDetails testDetails;
    public int classId;

    public final String[] tabTitles = new String[]{"Top Scorers", "Top Accuracy", "Low Performing"};
    public TestDetailViewModel viewModel;
    public static final int INITIAL_TAB_INDEX = 0;

    @Override
    public final void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The action and menu buttons also route here. Only the toolbar's back button triggers
        // back; any other id is ignored.
        if (id == R.id.backButton) {
            onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtil.Companion.setStatusBarAppearance(this);

        FirebaseAnalytics.getInstance(this)
                .logEvent("gp_test_view", null);

        // Inflated with no parent; the root is attached later by setContentView once every check
        // has passed.
        View root = getLayoutInflater().inflate(R.layout.activity_test_detail_table, null, false);
        // missingId always holds the id currently being checked. When a lookup returns null, the
        // break leaves the labelled block and the exception after it names exactly that id.
        int missingId = R.id.label_leaderboard;
        // Every successful path ends at the return inside this block, so breaking out is the only
        // way to reach the throw below.
        bindViews:
        {
            // label_leaderboard is only checked for presence; the result is not kept in any
            // binding.
            if (ViewBindings.findChildViewById(root, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.ll_avgTestData;
            View avgTestDataView = ViewBindings.findChildViewById(root, missingId);
            if (avgTestDataView == null) {
                break bindViews;
            }
            // The card and the four text views are looked up inside avgTestDataView rather than
            // root, so they must be children of that container.
            missingId = R.id.mCardViewStudents;
            if (ViewBindings.findChildViewById(avgTestDataView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.tvAvgAccuracy;
            TextView tvAvgAccuracy = (TextView) ViewBindings.findChildViewById(avgTestDataView, missingId);
            if (tvAvgAccuracy == null) {
                break bindViews;
            }
            missingId = R.id.tvAvgTime;
            TextView tvAvgTime = (TextView) ViewBindings.findChildViewById(avgTestDataView, missingId);
            if (tvAvgTime == null) {
                break bindViews;
            }
            missingId = R.id.tvQuestions;
            TextView tvQuestions = (TextView) ViewBindings.findChildViewById(avgTestDataView, missingId);
            if (tvQuestions == null) {
                break bindViews;
            }
            missingId = R.id.tvStudent;
            TextView tvStudent = (TextView) ViewBindings.findChildViewById(avgTestDataView, missingId);
            if (tvStudent == null) {
                break bindViews;
            }
            AvgTestDataBinding avgTestData = new AvgTestDataBinding((LinearLayout) avgTestDataView, tvAvgAccuracy,
                    tvAvgTime, tvQuestions, tvStudent, 1);
            missingId = R.id.mViewPager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(root, missingId);
            if (viewPager == null) {
                break bindViews;
            }
            missingId = R.id.tabs;
            CustomTabLayout_Stolzl tabs = (CustomTabLayout_Stolzl) ViewBindings.findChildViewById(root, missingId);
            if (tabs == null) {
                break bindViews;
            }
            missingId = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(root, missingId);
            if (toolbarView == null) {
                break bindViews;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // fails here with ClassCastException.
            RelativeLayout rootLayout = (RelativeLayout) root;
            binding = new SupportDialogBinding(rootLayout, avgTestData, viewPager, tabs, toolbar, 0);
            setContentView(rootLayout);
            // Read only after setContentView. A missing classId extra becomes -1 and is still sent
            // in the request, and a missing testName passes null to the title.
            testGuid = getIntent().getStringExtra("TestGuid");
            testName = getIntent().getStringExtra("testName");
            classId = getIntent().getIntExtra("classId", -1);
            // Scoped to this activity. If onCreate runs again after a configuration change, it
            // reuses the same view model but enqueues a fresh request.
            viewModel = new ViewModelProvider(this).get(TestDetailViewModel.class);
            binding.toolbar.backButton.setVisibility(View.VISIBLE);
            binding.toolbar.actionButton.setVisibility(View.GONE);
            binding.toolbar.titleText.setText(testName);
            binding.toolbar.actionButton.setOnClickListener(this);
            binding.toolbar.backButton.setOnClickListener(this);
            binding.toolbar.menuButton.setOnClickListener(this);

            // The cache manager must be set on the view model before its token is read just below.
            viewModel.userCacheManager = new UserCacheManager(this);
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(viewModel.userCacheManager.getToken(), "token");
            builder.add(testGuid, "TestGuid");
            builder.add(classId, "classId");
            CommonParams commonParams = new CommonParams(builder);
            String.valueOf(classId);
            viewModel.userCacheManager.getToken();
            // The map form of the parameters becomes the request, and the string form of the same
            // parameters is handed to the callback along with the view model.
            Call<ClassTestDetails> testDetailsCall = RestClient.getApiService()
                    .getClassTestDetails(commonParams.getMap());
            testDetailsCall.enqueue(new ClassTestDetailsCallback(viewModel, this, commonParams.toString()));
            // Retrofit's enqueue delivers its callback on a later main-thread turn, so this
            // observer is registered before any response can arrive.
            viewModel.testDetailsData.observe(this, new ViewModelObserver(this, 2));

            binding.tabLayout.setupWithViewPager(binding.viewPager);
            return;
        }
        // Reached only when a break fired. getResourceName turns missingId into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }
}
