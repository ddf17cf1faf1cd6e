/*
 * Builds the solutions view in code as a scrolling vertical layout with two text rows per
 * question. The first row is the question, numbered from 1; the second gives the chosen and right
 * answers, coloured by whether they match. Questions come from the static
 * TestResultActivity.resultItems when it is set. Otherwise they come from fetchResult, which
 * requests the attempt using the fragment's arguments and passes its questions back only while the
 * fragment is added.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.datamodels.QuizAttempt;
import com.valmerix.datamodels.TestResultItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.List;
import java.util.function.Consumer;

/**
 * The solutions of an attempt: each question with the option chosen and the right one. A fresh
 * attempt's list (TestResultActivity.resultItems) is shown once; a result opened by its ids asks
 * the server for that attempt.
 */
public class SolutionsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireContext());
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(32, 32, 32, 32);
        scroll.addView(list);
        // A null list, as ResultClickListener leaves it, means asking the server; the empty view
        // is returned at once and filled when the answer arrives.
        if (TestResultActivity.resultItems == null) {
            fetchResult(this, result -> show(list, result.getQuestions()));
            return scroll;
        }
        show(list, TestResultActivity.resultItems);
        // The list is cleared after use, so a recreated view fetches from the server instead of
        // reusing it.
        TestResultActivity.resultItems = null;
        return scroll;
    }

    private void show(LinearLayout list, List<TestResultItem> items) {
        int number = 1;
        for (TestResultItem item : items) {
            TextView question = new TextView(requireContext());
            question.setText(number++ + ". " + item.getQuestion());
            question.setTextColor(requireContext().getColor(R.color.black));
            list.addView(question);
            TextView answer = new TextView(requireContext());
            // A negative selected index means unanswered and shows the not_answered text, and a
            // negative right index shows an empty right answer; any other index picks from
            // getOptions().
            String chosen = item.getSelectedOption() < 0 ? getString(R.string.not_answered)
                    : item.getOptions().get(item.getSelectedOption());
            String right = item.getRightOption() < 0 ? "" : item.getOptions().get(item.getRightOption());
            answer.setText(getString(R.string.your_answer_right_answer, chosen, right));
            // The colour depends only on whether the two indexes are equal, not on the option
            // texts.
            answer.setTextColor(requireContext().getColor(item.getSelectedOption() == item.getRightOption() ? R.color.correct : R.color.incorrect));
            list.addView(answer);
        }
    }

    /** The user's attempt of the result's quizId (the one of attemptDate, when given) as the server scored it, for a fragment still shown. */
    static void fetchResult(Fragment fragment, Consumer<QuizAttempt> shown) {
        Bundle args = fragment.requireArguments();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(new UserCacheManager(fragment.requireContext()).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(args.getString("quizId"), "quizId");
        // If there is no attemptDate argument, the parameter is added with a null value.
        builder.add(args.containsKey("attemptDate") ? args.getLong("attemptDate") : null, "attemptDate");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getQuizResult(params.getMap()).enqueue(new ResponseResolver<QuizAttempt>(fragment.requireContext(), "Result_Get", params.toString()) {
            @Override
            public void success(QuizAttempt result) {
                // A reply that arrives after the fragment has left the screen is dropped, so shown
                // never works on a detached fragment; errors are still toasted through the
                // resolver's context.
                if (fragment.isAdded()) {
                    shown.accept(result);
                }
            }

            @Override
            public void onError(APIError error) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
