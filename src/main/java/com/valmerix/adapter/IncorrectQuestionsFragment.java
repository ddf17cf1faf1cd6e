/*
 * The page is a single button built in code with the id tvPracticeIncorrectQuestion. A tap goes to
 * an IncorrectQuestionsClickListener that holds this fragment. context is set to the host activity
 * when the view is made, and stays null until then.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.valmerix.R;

/** The wrongly answered questions' page: its button loads them all and practises them together. */
public class IncorrectQuestionsFragment extends Fragment {
    public Activity context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached, so context is never set to null
        // here.
        context = requireActivity();
        Button practise = new Button(context);
        practise.setId(R.id.tvPracticeIncorrectQuestion);
        practise.setText(R.string.practice_your_incorrect_questions);
        practise.setOnClickListener(new IncorrectQuestionsClickListener(this));
        return practise;
    }
}
