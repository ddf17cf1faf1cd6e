package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.ScorecardListener;
import com.valmerix.activity.SolutionListener;
import com.valmerix.datamodels.contentPage.ContentPageList;

import java.util.ArrayList;

/**
 * The scorecard of an attempt, from the result screen's extras (score, totalMarks, correctCount,
 * incorrectCount, unattemptedCount): the score, the counts, and the way to the solutions or to
 * another attempt.
 */
public class QuizScoreFragment extends Fragment {
    public static ScorecardListener scorecardListener;
    public static androidx.compose.animation.core.O scoreCompleteListener;
    public static SolutionListener solutionListener;
    public ArrayList<ContentPageList> contentList;
    public int contentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_score, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.tvScore)).setText(getString(R.string.score_of,
                args.getInt("score"), args.getInt("totalMarks")));
        ((TextView) view.findViewById(R.id.tvCounts)).setText(getString(R.string.answer_counts,
                args.getInt("correctCount"), args.getInt("incorrectCount"), args.getInt("unattemptedCount")));
        view.findViewById(R.id.tvViewSolutions).setOnClickListener(solutionListener);
        view.findViewById(R.id.tvAttemptAgain).setOnClickListener(scorecardListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scoreCompleteListener != null) {
            scoreCompleteListener.run();
        }
    }
}
