/*
 * Shows the instructions screen for one test and decides whether the user may start it. onCreate
 * reads the quiz ids and launch context from the intent, wires the buttons, then calls startQuiz2.
 * StartQuizResolver handles that response: it stores it in the shared startQuiz field and then
 * either jumps straight to TestActivity, shows the attempted-test options sheet, or fills the
 * screen through populateQuizInfo. The start button reads the same field to route to payment, a
 * blocking dialog or TestActivity. Payment is opened with request code 200, and onActivityResult
 * reloads the quiz after a successful return.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityTestInstructionsBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.home.HomeActivity;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Fields are public because StartQuizResolver and the click listener classes read and write them
 * directly; jobManager is built with this activity as both context and listener.
 */
public class TestInstructionsActivity extends BaseActivity implements com.valmerix.util.ScreenJobManager.Listener {

    public ActivityTestInstructionsBinding binding;
    public RecyclerView courseRecyclerView, docsRecyclerView;
    public CheckBox skipCheckBox;
    /**
     * catId and catName come from default shared preferences with "0" as fallback; the others come
     * from the launching intent, with empty string as fallback.
     */
    public String catId, catName, quizId, quizGuid, courseId, source;
    public TextView questionCountView, testNameView, timeView, startingOnView;
    public RelativeLayout startingOnLayout;
    public TextView endingOnView;
    public RelativeLayout endingOnLayout;
    public LinearLayout noInternetLayout;
    public TextView tryAgainView;
    public TextView placeholderView;
    public RelativeLayout placeholderLayout, startQuizLayout;
    public TextView totalMarksView;
    public ProgressWheel progressWheel;
    public Button okButton;
    public TextView startQuizButtonView;
    public SharedPreferences prefs;
    public TextView emptyView;
    public String sourceUrl;
    public String subCourseId;
    /**
     * bundleId and isInfinity are copied from the StartQuiz response by StartQuizResolver and
     * forwarded unchanged to every payment screen launch.
     */
    public int bundleId;
    /**
     * -1 means the screen was not opened from a list position; only when it is not -1 are position
     * and docsVideosList passed on to TestActivity.
     */
    public int position;
    public com.valmerix.adapter.TestListAdapter adapter;
    public ArrayList<ContentPageList> docsVideosList;
    /**
     * filteredCourses is enrolledCourses narrowed by EnrolledCourseFilter on API 24 and above, and
     * an unfiltered copy on older devices.
     */
    public ArrayList<Course> filteredCourses, enrolledCourses;
    public HashMap<String, ArrayList<Test>> testsByCourse;
    public ArrayList relatedList = new ArrayList<>();
    public UserCacheManager userCache;
    public FirebaseAnalytics analytics;
    public int sourceType;
    public String sourceId;
    public boolean isInfinity;
    /**
     * Stays null until StartQuizResolver.success runs, so a start tap before the response arrives
     * launches nothing.
     */
    public StartQuiz startQuiz;
    /**
     * Started in onCreate; its running job is cancelled in onDestroy.
     */
    public final com.valmerix.util.ScreenJobManager jobManager = new com.valmerix.util.ScreenJobManager(this, this);
    /**
     * When this is still empty, the calendar button fetches a web URL first instead of opening the
     * calendar.
     */
    public String studyReminderDescription;
    public final ArrayList<ContentPageList> contentPages = new ArrayList<>();
    public long startTime;
    public TestInstructionsActivity self;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setStatusBarAppearance(this);

        binding = ActivityTestInstructionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        self = this;
        // Started before any early return below, so onDestroy always has a started manager to
        // cancel.
        jobManager.start();
        analytics = FirebaseAnalytics.getInstance(this);

        userCache = new UserCacheManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");

        // Without extras the screen only shows a toast and returns, leaving position at -1, an
        // empty docsVideosList, no click listeners and no server request.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            // Notification clicks are reported only when the source extra matches this value,
            // ignoring case.
            if (b.get("source") != null && b.get("source").toString().equalsIgnoreCase("Infinity In-App Notifications")) {
                CommonUtil.Companion.sendNotificationClick(this, b.getString("notiTitle"), b.getString("notiDes"), b.getString("notificationType"), b.getString("notificationTypeName"));
            }
        } else {
            position = -1;
            docsVideosList = new ArrayList<>();
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            return;
        }

        // Empty defaults matter: if quizId and quizGuid are both empty, no request is made, and an
        // empty courseId is sent as "-1" by startQuiz2.
        quizId = getIntent().getExtras().getString("quizId", "");
        quizGuid = getIntent().getExtras().getString("quizGuid", "");
        courseId = getIntent().getExtras().getString("courseId", "");
        position = getIntent().getExtras().getInt("position", -1);
        source = getIntent().getExtras().getString("source", "");
        subCourseId = getIntent().getExtras().getString("subCourseId", "");
        sourceType = getIntent().getExtras().getInt("sourceType", 0);
        sourceId = getIntent().getExtras().getString("sourceId", "");
        sourceUrl = getIntent().getExtras().getString("sourceUrl", "");
        getIntent().getExtras().getBoolean("isActiveSubscription", false);
        Gson gson = new Gson();
        // The fallback is the JSON of an empty list, so a missing extra yields an empty list
        // rather than null.
        docsVideosList = gson.fromJson(getIntent().getExtras().getString("docsVideosList", gson.toJson(new ArrayList<>())), new TypeToken<ArrayList<ContentPageList>>() {
        }.getType());

        ImageView backButton = findViewById(R.id.ivBackButton);
        questionCountView = findViewById(R.id.tvTotalQuestions);
        testNameView = findViewById(R.id.tvTestName);
        startQuizButtonView = findViewById(R.id.tvStartQuiz);
        timeView = findViewById(R.id.tvTime);
        startingOnView = findViewById(R.id.tvStartingOn);
        endingOnView = findViewById(R.id.tvEndingOn);
        placeholderView = findViewById(R.id.tvPlaceholder);
        tryAgainView = findViewById(R.id.tvTryAgain);
        totalMarksView = findViewById(R.id.tvTotalMarks);
        startingOnLayout = findViewById(R.id.rlStartingOn);
        endingOnLayout = findViewById(R.id.rlEndingOn);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        startQuizLayout = findViewById(R.id.rlStartQuiz);
        progressWheel = findViewById(R.id.progress_wheel);
        okButton = findViewById(R.id.btnOk);
        skipCheckBox = findViewById(R.id.cbSkip);
        noInternetLayout = findViewById(R.id.llNoInternet);

        okButton.setOnClickListener(v -> finish());
        startQuizLayout.setOnClickListener(v -> {

            Bundle b = new Bundle();
            // The count is the text populateQuizInfo put on screen, so it is empty if the response
            // has not arrived yet.
            b.putString("QuestionCount", questionCountView.getText().toString());
            analytics.logEvent("TestScr_instruction_start_test_btn", b);

            if (startQuiz != null) {
                // Checks run in order: unpaid paid test first, then not started, then expired.
                // isUnrestricted bypasses both date checks, so an unrestricted test that has not
                // started still goes to TestActivity.
                if (!startQuiz.isPurchased() && startQuiz.isPaid()) {
                    CommonUtil.Companion.logInfinityScreenView(self, "Test Instructions paid test");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", startQuiz.getCourseId());
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Paid Test");
                    bundle.putString("id", "qid=" + startQuiz.getQuizId());
                    bundle.putString("loader", "Locked Test \nPart of StudyApp Infinity Package");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    // Request code 200 is the one onActivityResult treats as a completed payment.
                    startActivityForResult(new Intent(this, PaymentBaseActivity.class).putExtras(bundle), 200);
                } else if (!startQuiz.isStarted() && !startQuiz.isUnrestricted()) {
                    new CommonDialog(self).show(null, "This test has not started yet!", getString(R.string.ok), true, () -> {
                    });
                } else if (startQuiz.isExpired() && !startQuiz.isUnrestricted()) {
                    new CommonDialog(self).show(null, "This test has expired!", getString(R.string.ok), true, () -> {
                    });
                } else {
                    finish();
                    Bundle bundle = new Bundle();
                    bundle.putInt("sourceType", sourceType);
                    bundle.putString("sourceId", sourceId);
                    bundle.putString("quizGuid", startQuiz.getQuizGuid());
                    bundle.putString("courseId", startQuiz.getCourseId());
                    bundle.putString("QuestionCount", questionCountView.getText().toString());
                    // The intent's subCourseId wins unless it is empty or "0"; for example "0"
                    // falls back to startQuiz.getSubCourseId().
                    bundle.putString("subCourseId", (!TextUtils.isEmpty(subCourseId) && !subCourseId.equalsIgnoreCase("0")) ? subCourseId : startQuiz.getSubCourseId());
                    // List context is forwarded only when this screen was opened with a position.
                    if (position != -1) {
                        bundle.putInt("position", position);
                        bundle.putString("docsVideosList", new Gson().toJson(docsVideosList));
                    }

                    Intent intent = new Intent(this, TestActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            // The skip flag is saved whichever branch ran above, even when startQuiz is still
            // null.
            if (skipCheckBox.isChecked()) {
                prefs.edit().putBoolean("skip_test_instructions", true).apply();
            }
        });


        binding.ivAddToCal.setOnClickListener(v -> {
            analytics.logEvent("test_calendar_click", null);
            // A known reminder description opens the calendar at once; otherwise fetchWebUrl(1) is
            // called, and the 1 tells its resolver the request came from this button.
            if (!TextUtils.isEmpty(studyReminderDescription))
                addToCalendar(this);
            else
                fetchWebUrl(1);
        });

        backButton.setOnClickListener(v -> finish());
        // With neither id there is nothing to request, so the dialog's action only closes the
        // screen.
        if (TextUtils.isEmpty(quizId) && TextUtils.isEmpty(quizGuid)) {
            new CommonDialog(this).show(null, getString(R.string.test_removed), "OK", false, () -> finish());

        } else {
            startQuiz2(quizId, quizGuid, courseId);
        }


        SharedPreferences.Editor editor = prefs.edit();
        // Counts how many times this screen was created before asking CommonUtil whether to show
        // the special offer.
        int docsMock = prefs.getInt("special_offer_iteration_TEST", 0);
        editor.putInt("special_offer_iteration_TEST", docsMock + 1);
        editor.apply();
        CommonUtil.Companion.showSpecialOffer(self, 2);
        binding.scheduledTest.exploreCourse.setOnClickListener(view -> {
            Bundle b = new Bundle();
            b.putBoolean("default_selection", false);
            b.putBoolean("show_all_courses", true);
            b.putBoolean("show_category_courses", true);
            startActivity(new Intent(this, JoinNewCourseActivity.class).putExtras(b));
        });
        binding.scheduledTest.viewDoc.setOnClickListener(view -> {
            Bundle b = new Bundle();
            b.putBoolean("recommended", true);
            analytics.logEvent("MyProfile_DocVidTab_viewDoc", null);
            startActivity(new Intent(this, RecommendedDocActivity.class).putExtras(b));
        });
        binding.scheduledTest.attemptTest.setOnClickListener(new CourseCardClickListener(this));
        binding.scheduledTest.watchVid.setOnClickListener(view -> {
            Bundle b = new Bundle();
            b.putBoolean("viewed", true);
            startActivity(new Intent(this, RecommendedDocActivity.class).putExtras(b));
        });
        // CLEAR_TOP with SINGLE_TOP brings back an existing HomeActivity and drops the screens
        // above it, instead of stacking a new instance.
        binding.scheduledTest.cvBackToHome.setOnClickListener(view -> startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        // Unlike the start button, this uses the intent's courseId and source (falling back to
        // "Paid Test"), not values from the response.
        binding.scheduledTest.llUnlockTests.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId);
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            bundle.putString("source", !TextUtils.isEmpty(source) ? source : "Paid Test");
            bundle.putInt("bundleId", bundleId);
            bundle.putBoolean("isInfinity", isInfinity);
            startActivityForResult(new Intent(this, PaymentBaseActivity.class).putExtras(bundle), 200);
        });

        Type userType = new TypeToken<ArrayList<Course>>() {
        }.getType();
        // A missing preference makes Gson return null, which the next check replaces with an empty
        // list.
        enrolledCourses = new Gson().fromJson(prefs.getString("enrolled_course", null), userType);
        filteredCourses = new ArrayList<>();
        if (enrolledCourses == null || enrolledCourses.isEmpty()) enrolledCourses = new ArrayList<>();

        // Streams need API 24, so older devices skip EnrolledCourseFilter and keep every enrolled
        // course.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filteredCourses = (ArrayList<Course>) enrolledCourses.stream()
                    .filter(new EnrolledCourseFilter())
                    .collect(Collectors.toList());
        } else {
            filteredCourses.addAll(enrolledCourses);
        }
        // The initial link request is tagged 2 so its resolver can tell it apart from a calendar
        // click.
        fetchWebUrl(2);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Typeface gillSansSemiBold = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        // Cancels the running job with no cause, so background work does not outlive the activity.
        if (jobManager.job != null) jobManager.job.cancel(null);
        gillSansSemiBold = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
    }

    /**
     * Requests a link for this quiz with fixed type and linkType values. It re-reads catId and
     * catName from preferences rather than using the fields. `from` is passed unchanged to
     * WebUrlResolver to identify the caller.
     */
    public final void fetchWebUrl(int from) {
        CommonUtil.Companion.logShareClick(this, "Test Instructions Screen");
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(quizId, "Id");
        builder.add(3, "type");
        builder.add(userCache.getUserId(), "userId");
        builder.add(prefs.getString("catId", "0"), "catId");
        builder.add(prefs.getString("catName", "0"), "catName");
        builder.add(30, "linkType");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiInterface().createWebUrl(commonParams.toMap()).enqueue(new WebUrlResolver(this, this, commonParams.toString(), from));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the payment screen reloads the quiz, so isPurchased and
        // the button state reflect the purchase.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            startQuiz2(quizId, quizGuid, courseId);
        }
    }

    /**
     * Resets the screen to its loading state (quote placeholder, spinning wheel, no OK button, no
     * offline panel) before the request. The same ids are handed to StartQuizResolver for retries.
     */
    public final void startQuiz2(String quizId, String quizGuid, String courseId) {

        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderView.setText(CommonUtil.Companion.getNextQuote(this));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(quizId, "quizId");
        builder.add(quizGuid, "quizguid");
        // An empty course id is sent as "-1".
        builder.add(TextUtils.isEmpty(courseId) ? "-1" : courseId, "CourseID");
        builder.add(sourceUrl, "sourceUrl");
        CommonParams commonParams = new CommonParams(builder);

        RestClient.getApiInterface().startQuiz(commonParams.toMap()).enqueue(new StartQuizResolver(this, this, commonParams.toString(), quizId, quizGuid, courseId));
    }

    public static final int ZERO = 0;

    /**
     * Fills the header views from a response; StartQuizResolver calls it for both attempted and
     * fresh tests.
     */
    public static void populateQuizInfo(TestInstructionsActivity testInstructionsActivity, StartQuiz startQuiz) {
        testInstructionsActivity.questionCountView.setText(String.valueOf(startQuiz.getQuestionCount()));
        testInstructionsActivity.testNameView.setText(startQuiz.getTitle());
        testInstructionsActivity.testNameView.setOnClickListener(new TestNameClickListener(testInstructionsActivity, startQuiz));
        testInstructionsActivity.totalMarksView.setText(startQuiz.getTotalMarks());
        // Durations below 1440 are shown as minutes, for example 90 gives "90 min"; 1440 or more
        // shows the no-limit text.
        if (startQuiz.getDuration() < 1440)
            testInstructionsActivity.timeView.setText(String.format(Locale.ENGLISH, "%d min", startQuiz.getDuration()));
        else
            testInstructionsActivity.timeView.setText(R.string.no_limit);
        if (!TextUtils.isEmpty(startQuiz.getStartDate())) {
            testInstructionsActivity.startingOnLayout.setVisibility(View.VISIBLE);
            // A date row stays visible only when the date is non-empty, not in the past and less
            // than 365 days away; otherwise the row is hidden.
            if (com.valmerix.util.DateHelper.getDayDifference(startQuiz.getStartDate()) < 365 && !com.valmerix.util.DateHelper.isPast(startQuiz.getStartDate())) {
                testInstructionsActivity.startingOnView.setText(com.valmerix.util.DateHelper.formatDate(startQuiz.getStartDate()));
            } else testInstructionsActivity.startingOnLayout.setVisibility(View.GONE);
        } else {
            testInstructionsActivity.startingOnLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(startQuiz.getEndDate())) {
            testInstructionsActivity.endingOnLayout.setVisibility(View.VISIBLE);
            if (com.valmerix.util.DateHelper.getDayDifference(startQuiz.getEndDate()) < 365 && !com.valmerix.util.DateHelper.isPast(startQuiz.getEndDate()))
                testInstructionsActivity.endingOnView.setText(com.valmerix.util.DateHelper.formatDate(startQuiz.getEndDate()));
            else testInstructionsActivity.endingOnLayout.setVisibility(View.GONE);
        } else {
            testInstructionsActivity.endingOnLayout.setVisibility(View.GONE);
        }
        // The start button label switches to resume when the server reports an unfinished attempt.
        if (startQuiz.isResume())
            testInstructionsActivity.startQuizButtonView.setText(R.string.resume_test);
        else
            testInstructionsActivity.startQuizButtonView.setText(R.string.start_quiz);
    }

    // Opens the calendar app with a one-day study reminder for this test.
    public static void addToCalendar(TestInstructionsActivity testInstructionsActivity) {
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTimeInMillis(System.currentTimeMillis());
        Calendar endTime = Calendar.getInstance();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int, so the event runs from now
        // to the same time tomorrow.
        endTime.setTimeInMillis(System.currentTimeMillis() + 24 * 60 * 60 * 1000);

        Intent intent = new Intent(Intent.ACTION_EDIT)
                .setType("vnd.android.cursor.item/event")
                .putExtra("title", "Study Reminder: " + testInstructionsActivity.testNameView.getText().toString())
                .putExtra("beginTime", beginTime.getTimeInMillis())
                .putExtra("endTime", endTime.getTimeInMillis())
                .putExtra("allDay", false)
                .putExtra("description", testInstructionsActivity.studyReminderDescription);
        // Starting only when some app resolves the intent avoids ActivityNotFoundException on
        // devices without a calendar app.
        if (intent.resolveActivity(testInstructionsActivity.getPackageManager()) != null) {
            testInstructionsActivity.startActivity(intent);
        }
    }

}
