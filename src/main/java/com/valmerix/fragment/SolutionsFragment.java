package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.datamodels.TestResultItem;

/** The solutions of an attempt: each question with the option chosen and the right one. */
public class SolutionsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireContext());
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(32, 32, 32, 32);
        scroll.addView(list);
        if (TestResultActivity.resultItems == null) {
            return scroll;
        }
        int number = 1;
        for (TestResultItem item : TestResultActivity.resultItems) {
            TextView question = new TextView(requireContext());
            question.setText(number++ + ". " + item.getQuestion());
            question.setTextColor(requireContext().getColor(R.color.black));
            list.addView(question);
            TextView answer = new TextView(requireContext());
            String chosen = item.getSelectedOption() < 0 ? getString(R.string.not_answered)
                    : item.getOptions().get(item.getSelectedOption());
            String right = item.getRightOption() < 0 ? "" : item.getOptions().get(item.getRightOption());
            answer.setText(getString(R.string.your_answer_right_answer, chosen, right));
            answer.setTextColor(requireContext().getColor(item.getSelectedOption() == item.getRightOption() ? R.color.correct : R.color.incorrect));
            list.addView(answer);
        }
        return scroll;
    }
}
