/*
 * Shows the details of one quiz and lets the user start it in practice mode or one-time test mode.
 * onCreate binds the layout and then calls init. init reads the quiz and source details from the
 * intent extras and wires the start button. It then either shows a removed-test dialog, when there
 * is neither a quiz id nor a guid, or requests the quiz from the server through a callback that
 * receives this activity and the quiz id. showTestDetails swaps the loading shimmers for the
 * filled-in details. Tapping start opens TestActivity for subscribed users or PaymentBaseActivity
 * for others, then closes this screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityTestModeChooseBinding;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

public class TestModeChooseActivity extends BaseActivity {

    public StartQuiz startQuiz;
    public ActivityTestModeChooseBinding binding;
    public String quizId, quizGuid, courseId, subCourseId, source;
    public int position, sourceType;
    public int selectedIndex;
    /**
     * Parsed from the "docsVideosList" extra as JSON; it is an empty list when that extra is
     * absent.
     */
    public ArrayList<ContentPageList> contentPages;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * canAttempt is the subscription status read once in init, and it decides which screen the
     * start button opens.
     */
    public boolean isLoaded, canAttempt;
    public String sourceId, sourceUrl;

    // Hides the loading shimmers and shows the quiz details.
    public static void showTestDetails(TestModeChooseActivity activity, StartQuiz quiz) {
        // The shimmers are hidden and the start button and detail block are shown together, so the
        // details never appear alongside a loading placeholder.
        activity.binding.lrQuestionTimeShimmer.setVisibility(View.GONE);
        activity.binding.vStartQuizShimmer.setVisibility(View.GONE);
        activity.binding.tvStartQuiz.setVisibility(View.VISIBLE);
        activity.binding.lrTestDetail.setVisibility(View.VISIBLE);
        activity.binding.tvTotalQuestions.setText(String.valueOf(quiz.getTotalQuestions()));
        activity.binding.tvTestName.setText(quiz.getName());
        // The test-name tap handler is given both the activity and this quiz.
        activity.binding.tvTestName.setOnClickListener(new TestNameClickListener(activity, quiz));
        activity.binding.tvTotalMarks.setText(quiz.getTotalMarks());
        // Times under 1440 are shown as minutes, so 90 gives "90 min"; 1440 or more shows the
        // no_limit string. Locale.ENGLISH keeps the digits Western whatever the device locale.
        if (quiz.getQuizTime() < 1440) {
            activity.binding.tvTime.setText(String.format(Locale.ENGLISH, "%d min", quiz.getQuizTime()));
        } else {
            activity.binding.tvTime.setText(R.string.no_limit);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtil.Companion.setStatusBarAppearance(this);

        // Same lookup chain as in the other activities: viewId tracks the id being fetched, so the
        // final exception names the first view that came back null.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_test_mode_choose, null, false);
        int viewId = R.id.ivDecide;
        ImageView ivDecide = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (ivDecide != null) {
            viewId = R.id.lrQuestionTimeShimmer;
            LinearLayout lrQuestionTimeShimmer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (lrQuestionTimeShimmer != null) {
                viewId = R.id.lrTestDetail;
                LinearLayout lrTestDetail = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (lrTestDetail != null) {
                    viewId = R.id.rbPractice;
                    RadioButton rbPractice = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (rbPractice != null) {
                        viewId = R.id.rbTest;
                        // rbTest is only checked for presence and is not kept in the binding. Test
                        // mode is inferred from rbPractice being unchecked.
                        if ((RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId) != null) {
                            viewId = R.id.tvStartQuiz;
                            TextView tvStartQuiz = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                            if (tvStartQuiz != null) {
                                viewId = R.id.tvTestName;
                                TextView tvTestName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                if (tvTestName != null) {
                                    viewId = R.id.tvTime;
                                    TextView tvTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                    if (tvTime != null) {
                                        viewId = R.id.tvTotalMarks;
                                        TextView tvTotalMarks = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                        if (tvTotalMarks != null) {
                                            viewId = R.id.tvTotalQuestions;
                                            TextView tvTotalQuestions = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                            if (tvTotalQuestions != null) {
                                                viewId = R.id.vStartQuizShimmer;
                                                ShimmerFrameLayout vStartQuizShimmer = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                if (vStartQuizShimmer != null) {
                                                    // The root must be a LinearLayout. init runs only
                                                    // after the binding and content view are set,
                                                    // because it reads binding.
                                                    LinearLayout root = (LinearLayout) view;
                                                    binding = new ActivityTestModeChooseBinding(root, ivDecide,
                                                            lrQuestionTimeShimmer, lrTestDetail, rbPractice, tvStartQuiz,
                                                            tvTestName, tvTime, tvTotalMarks, tvTotalQuestions,
                                                            vStartQuizShimmer);
                                                    setContentView(root);
                                                    init();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public final void init() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        userCacheManager = UserCacheManager.Companion.getInstance(this);
        // Subscription status is captured once here, and the start button reads this stored value
        // rather than asking the cache again.
        canAttempt = userCacheManager.isSubscribed();

        // Every extra has a default: empty strings, position -1 and sourceType 0. "docsVideosList"
        // defaults to the JSON of an empty list, so Gson yields an empty list rather than null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            quizId = getIntent().getExtras().getString("quizId", "");
            quizGuid = getIntent().getExtras().getString("quizGuid", "");
            courseId = getIntent().getExtras().getString("courseId", "");
            position = getIntent().getExtras().getInt("position", -1);
            source = getIntent().getExtras().getString("source", "");
            subCourseId = getIntent().getExtras().getString("subCourseId", "");
            sourceType = getIntent().getExtras().getInt("sourceType", 0);
            sourceId = getIntent().getExtras().getString("sourceId", "");
            sourceUrl = getIntent().getExtras().getString("sourceUrl", "");
            Gson gson = new Gson();
            contentPages = gson.fromJson(getIntent().getExtras().getString("docsVideosList", gson.toJson(new ArrayList<>())), new TypeToken<ArrayList<ContentPageList>>(){}.getType());
        } else {
            // finish() only schedules closing, and init keeps running. With quizId and quizGuid
            // still null, TextUtils.isEmpty is true for both, so the removed-test dialog branch
            // below is taken.
            finish();
        }

        binding.tvStartQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (canAttempt) {
                    Bundle bundle = new Bundle();
                    bundle.putString("quizGuid", quizGuid);
                    bundle.putString("courseId", courseId);
                    bundle.putString("subCourseId", subCourseId);

                    // Practice mode sends secondAttempt and isIncorrect as true and sends no
                    // quizId or time. Test mode sends the quiz time from startQuiz and quizId.
                    // Both send the guid, course and sub-course, plus the "subCourseName" extra as
                    // contentName.
                    if (binding.rbPractice.isChecked()) {
                        bundle.putBoolean("secondAttempt", true);
                        bundle.putBoolean("isTestMode", false);
                        firebaseAnalytics.logEvent("DynamicTest_PracticeMode_Click", null);
                        bundle.putBoolean("isIncorrect", true);
                    } else {
                        firebaseAnalytics.logEvent("DynamicTest_OneTimeMode_Click", null);
                        // startQuiz is dereferenced here and in the unsubscribed branch, so it has
                        // to be assigned before the button is pressed.
                        bundle.putInt("quizTime", startQuiz.getQuizTime());
                        bundle.putBoolean("isTestMode", true);
                        bundle.putString("quizId", quizId);
                    }
                    bundle.putString("contentName", getIntent().getExtras().getString("subCourseName", ""));
                    Intent intent = new Intent(TestModeChooseActivity.this, TestActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Unsubscribed users go to the payment screen with the quiz's course, bundle
                    // id, infinity flag and its id formatted as "qid=<id>". catId and catName are
                    // passed as null.
                    CommonUtil.Companion.logInfinityScreenView(TestModeChooseActivity.this, "Attempted Tests attempt again");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", startQuiz.getCourseId());
                    bundle.putString("catId", null);
                    bundle.putString("catName", null);
                    bundle.putString("source", "Attempted Tests");
                    bundle.putString("id", "qid=" + startQuiz.getQuizId());
                    bundle.putInt("bundleId", startQuiz.getBundleId());
                    bundle.putBoolean("isInfinity", startQuiz.isInfinity());
                    bundle.putString("loader", "Attempt Again \n" + "Feature of ExampleApp Infinity Package");
                    bundle.putBoolean("loader_icon_Invisible", true);
                    Intent intent = new Intent(TestModeChooseActivity.this, PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    // The payment screen is started with request code 200.
                    startActivityForResult(intent, 200);
                }
                // In both branches this screen closes right after launching the next one.
                finish();
            }
        });

        // A quiz can be identified by id or by guid, and the dialog appears only when both are
        // empty; its button closes the screen.
        if (TextUtils.isEmpty(quizId) && TextUtils.isEmpty(quizGuid)) {
            new CommonDialog(this)
                    .showDialog(null, getString(R.string.test_removed), "OK", false,
                            new CommonDialog.DialogActionListener() {
                                @Override
                                public final void onButtonClick() {
                                    finish();
                                }
                            });
        } else {
            String quiz = quizId;
            String quizguid = quizGuid;
            String courseId = TestModeChooseActivity.this.courseId;

            // Both quizId and quizguid are sent even if one of them is empty, and an empty
            // courseId is sent as "-1". The callback also receives the quiz id separately.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(userCacheManager.getToken(), "token");
            builder.add(quiz, "quizId");
            builder.add(quizguid, "quizguid");
            builder.add(TextUtils.isEmpty(courseId) ? "-1" : courseId, "CourseID");
            builder.add(sourceUrl, "sourceUrl");
            final CommonParams commonParams = new CommonParams(builder);
            RestClient.getApiService().startQuiz(commonParams.getMap())
                    .enqueue(new StartQuizCallback(this, this, commonParams.toString(), quiz));
        }
    }
}
