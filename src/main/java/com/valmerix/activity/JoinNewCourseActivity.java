/*
 * Hosts ExploreCourseFragment for joining courses and passes it a copy of the starter intent's
 * extras. The footer button runs a PlanActionClickListener, which is given this screen through a
 * JoinCourseContext. footerAction records the footer's state, and addExam moves it from Add exam
 * to View plans on success. Picking a country in the spinner, which the country sheet fills, sets
 * the fragment's countryCode and reloads its categories. removeLeftCategories sends the exams
 * named in categoriesRemovedList for removal and then broadcasts enrolled_courses.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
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

import java.util.ArrayList;

/**
 * Where the user joins courses: explores the categories and enrols (ExploreCourseFragment, given the starter's flags).
 * Opened on an exam (catId, catName), its footer adds the exam (footerAction 1), then shows its plans (2).
 * Its country sheet loads the countries once (ExploreSheetClickListener); the chosen one's exams are then explored.
 * Started to change exams (categoriesRemovedList), it drops the left ones once new courses are joined.
 */
public class JoinNewCourseActivity extends BaseActivity {
    /**
     * 0 means the footer is hidden, 1 means Add exam and 2 means View plans. This class sets it
     * only through setFooter, so the text and visibility stay in step with it.
     */
    public int footerAction;
    public String catId;
    public String courseId;
    public String catName;
    public String courseName;
    public String subscriptionSource = "ValmeRix Explore Footer";
    public boolean shouldLoadCountries = true;
    /**
     * Holds codes in the same order as the spinner's names and is filled by
     * InternationalCountriesSubscriber. Because a spinner position indexes straight into it, the
     * two lists must stay aligned.
     */
    public final ArrayList<String> countryCodes = new ArrayList<>();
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
        findViewById(R.id.tvCountry).setOnClickListener(v -> showCountrySheet());
        ((Spinner) findViewById(R.id.spCountry)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner can report a selection as soon as its adapter is set. So this also
                // fires for the first country without a tap.
                chooseCountry(countryCodes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        catId = getIntent().getStringExtra("catId");
        catName = getIntent().getStringExtra("catName");
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        findViewById(R.id.tvFooter).setOnClickListener(new PlanActionClickListener(new JoinCourseContext(this)));
        // An exam given in the intent starts the footer at Add exam (1); without a catId the
        // footer starts hidden (0).
        setFooter(catId == null ? 0 : 1);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment with its state.
        if (savedInstanceState == null) {
            ExploreCourseFragment explore = new ExploreCourseFragment();
            // Uses an empty Bundle when the intent has no extras, so the fragment's arguments are
            // never null.
            explore.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction().replace(R.id.flExplore, explore).commit();
        }
    }

    private void showCountrySheet() {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.bottom_sheet_country);
        sheet.findViewById(R.id.tvChooseCountry).setOnClickListener(new ExploreSheetClickListener(this, sheet));
        sheet.show();
    }

    /** The explore screen asks for the chosen country's categories. */
    private void chooseCountry(String countryCode) {
        ExploreCourseFragment explore = (ExploreCourseFragment) getSupportFragmentManager().findFragmentById(R.id.flExplore);
        // Skips the reload when the fragment is missing or the code matches the one it already
        // shows, such as the spinner's automatic first selection reporting the current country.
        if (explore != null && !countryCode.equals(explore.countryCode)) {
            explore.countryCode = countryCode;
            explore.loadExploreCategories();
        }
    }

    private void setFooter(int action) {
        footerAction = action;
        TextView footer = findViewById(R.id.tvFooter);
        // 0 hides the footer and any other value shows it. The text is Add exam for 1 and View
        // plans for every other value, 2 included.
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
                        // context is the resolver's own field. catName here is the method
                        // parameter, which shadows the activity's field.
                        Toast.makeText(context, getString(R.string.exam_added, catName), Toast.LENGTH_SHORT).show();
                        // The footer moves to View plans only once the server accepts the added
                        // exam.
                        setFooter(2);
                    }

                    @Override
                    public void onError(APIError error) {
                        LoadingDialogHelper.dismiss();
                        Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Once new courses are joined, drops the exams that the user left for them (the starter's categoriesRemovedList). */
    public void removeLeftCategories() {
        String removed = getIntent().getStringExtra("categoriesRemovedList");
        // Makes no request when the starter sent no list or an empty one.
        if (removed == null || removed.isEmpty()) {
            return;
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add("", "addcatid");
        builder.add(removed, "removecatid");
        builder.add(0, "removeall");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().changeAddRemoveCategory(params.getMap())
                .enqueue(new ResponseResolver<FeedbackResponse>(this, "changeAddRemoveCategory", params.toString()) {
                    @Override
                    public void success(FeedbackResponse body) {
                        // Only success is overridden here, so any error handling is left to the
                        // base resolver.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("enrolled_courses"));
                    }
                });
    }
}
