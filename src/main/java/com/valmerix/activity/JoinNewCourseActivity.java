package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.fragment.ExploreCourseFragment;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * Where the user joins courses: explores the categories and enrols (ExploreCourseFragment, given the starter's flags).
 * Opened on an exam (catId, catName), its footer adds the exam (footerAction 1), then shows its plans (2).
 */
public class JoinNewCourseActivity extends BaseActivity {
    public int footerAction;
    public String catId;
    public String courseId;
    public String catName;
    public String courseName;
    public String subscriptionSource = "ValmeRix Explore Footer";
    public boolean shouldLoadCountries = true;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_new_course);
        userCacheManager = new UserCacheManager(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.explore_courses);
        findViewById(R.id.ivSearch).setOnClickListener(v -> startActivity(new Intent(this, ExamSearchActivity.class)
                .putExtra("is_first_time", true)
                .putExtra("isFromLeaveActivity", getIntent().getBooleanExtra("isFromLeaveActivity", false))));
        catId = getIntent().getStringExtra("catId");
        catName = getIntent().getStringExtra("catName");
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        findViewById(R.id.tvFooter).setOnClickListener(new PlanActionClickListener(new JoinCourseContext(this)));
        setFooter(catId == null ? 0 : 1);
        if (savedInstanceState == null) {
            ExploreCourseFragment explore = new ExploreCourseFragment();
            explore.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction().replace(R.id.flExplore, explore).commit();
        }
    }

    private void setFooter(int action) {
        footerAction = action;
        TextView footer = findViewById(R.id.tvFooter);
        footer.setVisibility(action == 0 ? View.GONE : View.VISIBLE);
        footer.setText(action == 1 ? R.string.add_exam : R.string.view_plans);
    }

    /** Adds the exam to the user's exams; the footer then offers its plans. */
    public void addExam(String catId, String courseId, String catName, String courseName) {
        LoadingDialogHelper.show(this, "Updating your account...");
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(catId, "addcatid");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().changeAddRemoveCategory(params.getMap())
                .enqueue(new ResponseResolver<FeedbackResponse>(this, "changeAddRemoveCategory", params.toString()) {
                    @Override
                    public void success(FeedbackResponse body) {
                        LoadingDialogHelper.dismiss();
                        Toast.makeText(context, getString(R.string.exam_added, catName), Toast.LENGTH_SHORT).show();
                        setFooter(2);
                    }

                    @Override
                    public void onError(APIError error) {
                        LoadingDialogHelper.dismiss();
                        Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
