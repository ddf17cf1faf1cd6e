/*
 * onCreate reads the category from the extras and shows its name as the title. It sets up a
 * horizontal bundle list (BundleCourseAdapter over courseFilters with PlanCourseClickListener), a
 * search box that refilters the course rows on each change, and CourseSubFragment with the
 * launching extras. It then requests the course list for bundle 0 and the category, handing the
 * reply to CourseListSubscriber with this activity. Back press opens an exit dialog with one radio
 * button per exit option, whose submit listener receives the chosen position. Fields are public so
 * those helper classes can reach them.
 */
package com.valmerix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.adapter.BundleCourseAdapter;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.ExitPopupBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.fragment.CourseSubFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * The plan screen of a category (extras catId, catName, courseId, source): its bundles, the
 * chosen bundle's courses with a search box, and the way on to the bundle's plans (CourseSubFragment).
 * Leaving asks why.
 */
public class SubscriptionPaymentActivity_Depricated extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Set to the same instance as firebaseAnalytics, so both names reach one analytics object.
     */
    public FirebaseAnalytics analytics;
    public UserCacheManager userCacheManager;
    public String userToken;
    /**
     * BundleCourseAdapter is built over this list, so changes to it appear once the adapter is
     * notified.
     */
    public final List<ViewMorePlansModel.Filterforcourse> courseFilters = new ArrayList<>();
    public BundleCourseAdapter bundleCourseAdapter;
    /**
     * Starts at 0 and is sent as both bundleId and bundleId_main in the first request.
     */
    public Integer mainBundleId = 0;
    public String mainCatId;
    /**
     * The exit dialog gets one radio button per entry, in array order, and the chosen index is
     * reported on submit.
     */
    public String[] options = AppConstants.exitPopupOptions;
    public Dialog dialog;
    /**
     * The full course list that showCourses filters; it changes only when showCourses gets a
     * non-null list.
     */
    private final List<Course> courses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_payment);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        analytics = firebaseAnalytics;
        userCacheManager = new UserCacheManager(this);
        userToken = userCacheManager.getToken();
        mainCatId = getIntent().getStringExtra("catId");
        String catName = getIntent().getStringExtra("catName");
        // A missing or empty name keeps the layout's own title.
        if (catName != null && !catName.isEmpty()) {
            ((TextView) findViewById(R.id.tvTitle)).setText(catName);
        }
        RecyclerView bundles = findViewById(R.id.rvBundles);
        bundles.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        bundleCourseAdapter = new BundleCourseAdapter(courseFilters, new PlanCourseClickListener(this));
        bundles.setAdapter(bundleCourseAdapter);
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reapplies the filter to the stored list; null means no new list
                // is given.
                showCourses(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // On recreation the fragment manager restores CourseSubFragment itself, so it is added
        // only on first creation; commitNow attaches it before the request below.
        if (savedInstanceState == null) {
            CourseSubFragment fragment = new CourseSubFragment();
            // The fragment receives the launching extras as they are: catId, catName, courseId and
            // source.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.courseSubContainer, fragment).commitNow();
        }
        CommonParams params = new CommonParams(new CommonParams.Builder().add(userToken, "token").add("YOUR_API_KEY", "apiKey")
                .add(mainBundleId, "bundleId").add(mainBundleId, "bundleId_main").add(mainCatId, "cat_id_main"));
        // The request runs on the io scheduler and its result is delivered to CourseListSubscriber
        // on the main thread.
        RestClient.getRxApiService().getCourseListWithBundleId(params.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CourseListSubscriber(this));
    }

    /** Shows the courses (a new list, or the current one when null) that match the search box. */
    public void showCourses(List<Course> list) {
        if (list != null) {
            courses.clear();
            courses.addAll(list);
        }
        // Trimmed and lower-cased, so "Bio" matches "Biology Basics"; an empty query matches every
        // course because contains("") is true.
        String query = ((EditText) findViewById(R.id.etSearch)).getText().toString().trim().toLowerCase();
        LinearLayout rows = findViewById(R.id.llCourses);
        // Rows are rebuilt from scratch on each call, so old matches never remain.
        rows.removeAllViews();
        for (Course course : courses) {
            if (course.getCourseName().toLowerCase().contains(query)) {
                TextView row = new TextView(this);
                row.setText(course.getCourseName());
                // The 16 is in pixels, not dp, above and below each row.
                row.setPadding(0, 16, 0, 16);
                rows.addView(row);
            }
        }
    }

    /** Leaving the plans first asks why. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly; this dialog
        // is shown instead.
        ExitPopupBinding binding = ExitPopupBinding.inflate(getLayoutInflater());
        for (int i = 0; i < options.length; i++) {
            RadioButton option = new RadioButton(this);
            option.setText(options[i]);
            // A per-iteration copy of i, since the lambda needs an effectively final value.
            int position = i;
            // Tapping an option does not submit; it swaps in a submit listener carrying that
            // option's index, so after tapping the third option submit reports 2.
            option.setOnClickListener(v -> binding.btnSubmit.setOnClickListener(new ExitPopupSubmitListener(this, binding, position)));
            binding.rgOptions.addView(option);
        }
        ((RadioButton) binding.rgOptions.getChildAt(0)).setChecked(true);
        binding.btnSubmit.setOnClickListener(new ExitPopupSubmitListener(this, binding, 0));
        // A new Dialog is created on each back press and kept in the public dialog field.
        dialog = new Dialog(this);
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }
}
