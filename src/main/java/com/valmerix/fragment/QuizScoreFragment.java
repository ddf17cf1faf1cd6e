/*
 * Builds the scorecard view from its arguments. When they lack a score, it draws zeros first and
 * then redraws with the result that SolutionsFragment.fetchResult delivers. The solutions and
 * attempt-again buttons use the class-wide static listeners, so whatever set them last decides
 * what those taps do, and each resume runs the static completion runnable when one is set.
 * Analytics, preferences and the user cache are public fields, filled before
 * LearnEarnShareListener is attached.
 */
package com.valmerix.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.valmerix.R;
import com.valmerix.activity.ScorecardListener;
import com.valmerix.activity.SolutionListener;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * The scorecard of an attempt, from the result screen's extras (score, totalMarks, correctCount,
 * incorrectCount, unattemptedCount), or for a result opened by its ids from the server: the score,
 * the counts, the way to the solutions or to another attempt, and sharing the user's referral code.
 */
public class QuizScoreFragment extends Fragment {
    /**
     * These static fields are shared by every instance and are read when a view is created or
     * resumed, so they must be set before then.
     */
    public static ScorecardListener scorecardListener;
    public static com.valmerix.activity.ScorecardCompleteRunnable scoreCompleteListener;
    public static SolutionListener solutionListener;
    public ArrayList<ContentPageList> contentList;
    public int contentPosition;
    public FirebaseAnalytics firebaseAnalytics;
    public SharedPreferences defaultPreferences;
    public UserCacheManager userCacheManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_score, container, false);
        // Missing arguments are treated as an empty bundle, so each getInt below gives 0 until a
        // fetched result redraws the card.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        showScore(view, args.getInt("score"), args.getInt("totalMarks"), args.getInt("correctCount"),
                args.getInt("incorrectCount"), args.getInt("unattemptedCount"));
        // Only a missing score key triggers the fetch; a passed score of 0 still counts as present
        // and is shown as is.
        if (!args.containsKey("score")) {
            SolutionsFragment.fetchResult(this, result -> showScore(view, result.getScore(), result.getTotalMarks(),
                    result.getCorrectCount(), result.getIncorrectCount(), result.getUnattemptedCount()));
        }
        view.findViewById(R.id.tvViewSolutions).setOnClickListener(solutionListener);
        view.findViewById(R.id.tvAttemptAgain).setOnClickListener(scorecardListener);
        // These are filled before the share listener is built, and that listener is handed this
        // fragment.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        userCacheManager = new UserCacheManager(requireContext());
        view.findViewById(R.id.tvLearnEarnShare).setOnClickListener(new LearnEarnShareListener(this));
        return view;
    }

    private void showScore(View view, int score, int totalMarks, int correct, int incorrect, int unattempted) {
        ((TextView) view.findViewById(R.id.tvScore)).setText(getString(R.string.score_of, score, totalMarks));
        ((TextView) view.findViewById(R.id.tvCounts)).setText(getString(R.string.answer_counts, correct, incorrect, unattempted));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scoreCompleteListener != null) {
            scoreCompleteListener.run();
        }
    }
}
