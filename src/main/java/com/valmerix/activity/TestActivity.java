/*
 * Loads a test's questions from the server using the intent extras, builds one block of views per
 * question with radio-button options and a mark-for-review control, and sends the chosen options
 * to the server to be scored. onCreate builds the request, and its success path calls
 * showQuestions, which fills the shared questions list and then starts the timer. Each option tap
 * stores its index on the question item, and submit reads those indexes back. showResult hands the
 * scored attempt to TestResultActivity through its static resultItems and the extras, then
 * finishes this screen. The optional countdown calls submit when it ends, unless the submit
 * control is disabled while a submission is pending.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.QuizAttempt;
import com.valmerix.datamodels.TestResultItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * Takes a test: asks the server for its questions (a test by quizId/quizGuid, a practice test of
 * count questions at quesLevel from courseId/subCourseId, or the user's marked or wrongly answered questions), shows
 * each with its options, records the options chosen and submits them. The server scores the
 * attempt, and the result screen shows that score. A timed test (quizTime) counts down and is
 * submitted when its time is up.
 */
public class TestActivity extends BaseActivity {
    /**
     * The current attempt's questions in display order. showQuestions replaces the contents and
     * submit reads each item's selected option. It is final, so every listener keeps the same
     * list.
     */
    public final ArrayList<TestResultItem> questions = new ArrayList<>();
    /**
     * Set by showQuestions. submit reads its quiz id, so submit must not run before the questions
     * have loaded.
     */
    public QuizAttempt quiz;
    public TextView statusView, submitView;
    public LinearLayout questionsLayout;
    public Bundle extras;
    public UserCacheManager userCacheManager;
    /**
     * Null until startTimer creates it. A non-null timer stops a second one from being created,
     * and onDestroy cancels it.
     */
    public CountDownTimer timer;
    /** The marked questions this test asks (MarkedForReviewActivity's list, filtered by test), as comma-separated ids. */
    public final StringBuilder questionIds = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // A missing extras bundle becomes an empty one, so every later getString, getInt and
        // getBoolean falls back to its default instead of failing on null.
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        userCacheManager = new UserCacheManager(this);
        statusView = findViewById(R.id.tvStatus);
        questionsLayout = findViewById(R.id.llQuestions);
        submitView = findViewById(R.id.tvSubmit);
        ((TextView) findViewById(R.id.tvTitle)).setText(extras.getString("name", extras.getString("contentName", "")));
        statusView.setText(R.string.loading_questions);
        submitView.setOnClickListener(v -> submit());

        CommonParams.Builder builder = new CommonParams.Builder();
        // Each starter sets only the extras for its own mode. Absent ones are sent as null strings
        // or 0, and booleans go as 1 or 0.
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(extras.getString("quizId"), "quizId");
        builder.add(extras.getString("quizGuid"), "quizguid");
        builder.add(extras.getString("courseId"), "courseId");
        builder.add(extras.getString("subCourseId"), "subCourseId");
        builder.add(extras.getInt("count", 0), "count");
        builder.add(extras.getInt("quesLevel", 0), "quesLevel");
        builder.add(extras.getBoolean("isForMarkedQuestions", false) ? 1 : 0, "markedQuestions");
        // markedQuesList is a JSON array of TestResultItem, and the default "[]" adds no ids. A
        // comma goes in only once the builder is non-empty, so items with ids 7 and 9 give "7,9".
        for (TestResultItem item : new com.google.gson.Gson().fromJson(extras.getString("markedQuesList", "[]"), TestResultItem[].class)) {
            questionIds.append(questionIds.length() == 0 ? "" : ",").append(item.getQuestionId());
        }
        builder.add(questionIds, "questionIds");
        builder.add(extras.getBoolean("isForIncorrectQuestions", false) ? 1 : 0, "incorrectQuestions");
        CommonParams params = new CommonParams(builder);
        // On success the questions are shown. On error the server's message replaces the loading
        // text, and the screen stays without questions.
        RestClient.getApiService().getQuizQuestions(params.getMap()).enqueue(new ResponseResolver<QuizAttempt>(this, "Test_GetQuestions", params.toString()) {
            @Override
            public void success(QuizAttempt attempt) {
                showQuestions(attempt);
            }

            @Override
            public void onError(APIError error) {
                statusView.setText(error.getMessage());
            }
        });
    }

    /** One block a question: its number and text, then its options as radio buttons. */
    public void showQuestions(QuizAttempt attempt) {
        quiz = attempt;
        // Clearing first keeps a repeated call from duplicating questions.
        questions.clear();
        questions.addAll(attempt.getQuestions());
        // The server's title is used only when the extras gave none.
        if (TextUtils.isEmpty(((TextView) findViewById(R.id.tvTitle)).getText())) {
            ((TextView) findViewById(R.id.tvTitle)).setText(attempt.getTitle());
        }
        // The plural form follows the count, so 1 gives the singular form and 12 the plural.
        statusView.setText(getResources().getQuantityString(R.plurals.question_count, questions.size(), questions.size()));
        // Old blocks are removed so the layout is rebuilt from this attempt only.
        questionsLayout.removeAllViews();
        // One QuizAdapter, keyed by the attempt's quiz id, is shared by the mark listener of every
        // question.
        com.valmerix.testModule.adapters.QuizAdapter quizAdapter = new com.valmerix.testModule.adapters.QuizAdapter(this, attempt.getQuizId());
        for (int i = 0; i < questions.size(); i++) {
            TestResultItem item = questions.get(i);
            TextView text = new TextView(this);
            text.setText((i + 1) + ". " + item.getQuestion());
            text.setTextColor(getColor(R.color.black));
            questionsLayout.addView(text);
            RadioGroup group = new RadioGroup(this);
            for (int o = 0; o < item.getOptions().size(); o++) {
                RadioButton option = new RadioButton(this);
                // Gives each button its own id, which the RadioGroup uses to track the checked
                // button.
                option.setId(View.generateViewId());
                option.setText(item.getOptions().get(o));
                // A copy of o for the lambda. The stored value is the zero-based option index, so
                // the third option stores 2.
                int chosen = o;
                option.setOnClickListener(v -> item.setSelectedOption(chosen));
                group.addView(option);
            }
            // after the options, in the question's block: mark for review (Course/CourseDialogClickListener, 3)
            TextView mark = new TextView(this);
            // A markedForReview of exactly "1" shows the marked label. Any other value, null
            // included, shows the prompt to mark.
            mark.setText("1".equals(item.getMarkedForReview()) ? R.string.marked : R.string.mark_for_review);
            android.widget.ImageView markIcon = new android.widget.ImageView(this);
            markIcon.setImageResource(R.drawable.ic_bookmark);
            TextView markStatus = new TextView(this);
            // INVISIBLE rather than GONE, so the status keeps its space in the block.
            markStatus.setVisibility(View.INVISIBLE);
            group.addView(mark);
            group.addView(markIcon);
            group.addView(markStatus);
            mark.setOnClickListener(new com.valmerix.Course.CourseDialogClickListener(quizAdapter,
                    new com.valmerix.databinding.QuizItemBinding(group, mark, markIcon, markStatus), item, 3));
            questionsLayout.addView(group);
        }
        // With no questions there is nothing to submit, so the button is hidden.
        submitView.setVisibility(questions.isEmpty() ? View.GONE : View.VISIBLE);
        // Called after the list is filled, because startTimer returns early on an empty list.
        startTimer();
    }

    /** quizTime is the limit in minutes that the starters pass (0 or none: no limit); at 0:00 the answers so far are submitted. */
    public void startTimer() {
        int minutes = extras.getInt("quizTime", 0);
        // No limit, no questions or an existing timer means no new timer. The last check keeps a
        // second load from starting another countdown.
        if (minutes <= 0 || questions.isEmpty() || timer != null) {
            return;
        }
        TextView timerView = findViewById(R.id.tvTimer);
        timerView.setVisibility(View.VISIBLE);
        // The long literal keeps minutes × 60,000 from overflowing int; 30 minutes gives 1,800,000
        // ms. It ticks once a second.
        timer = new CountDownTimer(minutes * 60_000L, 1000) {
            @Override
            public void onTick(long left) {
                // Splits the remaining milliseconds into minutes and seconds: 125,000 ms shows 2
                // and 5.
                timerView.setText(getString(R.string.time_left, left / 60_000, left / 1000 % 60));
            }

            @Override
            public void onFinish() {
                timerView.setText(getString(R.string.time_left, 0, 0));
                // submit disables the button while its request is pending, so time running out
                // then sends no second submission.
                if (submitView.isEnabled()) {
                    submit();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from submitting after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /** Sends the chosen options as questionId:option pairs; unanswered questions are left out. */
    public void submit() {
        // For example, question 12 with option 0 and question 15 with option 3 give "12:0,15:3".
        // Items with a negative selected option are skipped.
        StringBuilder answers = new StringBuilder();
        for (TestResultItem item : questions) {
            if (item.getSelectedOption() >= 0) {
                answers.append(answers.length() == 0 ? "" : ",").append(item.getQuestionId()).append(':').append(item.getSelectedOption());
            }
        }
        // Disabled before sending, so neither a second tap nor the timer can submit again. The
        // error path re-enables it.
        submitView.setEnabled(false);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(quiz.getQuizId(), "quizId");
        builder.add(answers.toString(), "answers");
        // The same marked-question ids that the load request sent.
        builder.add(questionIds, "questionIds");
        // isTestMode defaults to true. It is sent as 1 only when it is set and this is not a
        // second attempt.
        builder.add(extras.getBoolean("isTestMode", true) && !extras.getBoolean("secondAttempt", false) ? 1 : 0, "isTestMode");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().submitQuiz(params.getMap()).enqueue(new ResponseResolver<QuizAttempt>(this, "Test_Submit", params.toString()) {
            @Override
            public void success(QuizAttempt result) {
                showResult(result);
            }

            @Override
            public void onError(APIError error) {
                submitView.setEnabled(true);
                statusView.setText(error.getMessage());
            }
        });
    }

    /** The scored attempt opens the result screen; its questions carry the right options for the solutions. */
    public void showResult(QuizAttempt result) {
        // The questions travel through a static field set before the start, and the scores go as
        // extras.
        TestResultActivity.resultItems = result.getQuestions();
        Bundle bundle = new Bundle();
        bundle.putString("quizId", result.getQuizId());
        bundle.putString("quizName", result.getTitle());
        // A courseId extra takes precedence over the result's own course id.
        bundle.putString("courseId", extras.getString("courseId", result.getCourseId()));
        bundle.putString("subCourseId", extras.getString("subCourseId", ""));
        bundle.putInt("position", extras.getInt("position", -1));
        bundle.putString("docsVideosList", extras.getString("docsVideosList", ""));
        // A count above 0 means a practice test of count questions.
        bundle.putBoolean("isDynamic", extras.getInt("count", 0) > 0);
        bundle.putInt("score", result.getScore());
        bundle.putInt("totalMarks", result.getTotalMarks());
        bundle.putInt("correctCount", result.getCorrectCount());
        bundle.putInt("incorrectCount", result.getIncorrectCount());
        bundle.putInt("unattemptedCount", result.getUnattemptedCount());
        startActivity(new Intent(this, TestResultActivity.class).putExtras(bundle));
        // Finishing keeps Back from returning to the test that was just submitted.
        finish();
    }
}
