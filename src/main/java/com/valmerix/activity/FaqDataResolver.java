/*
 * Loads one category's FAQ entries into three parallel lists on the FAQ screen, then swaps the
 * category list for the scrolling answers view.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.valmerix.datamodels.FaqCategory;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** Fills the FAQ screen's expandable list with one category's questions and answers. */
public class FaqDataResolver extends ResponseResolver<ArrayList<FaqCategory>> {
    private final FAQActivity activity;

    public FaqDataResolver(FAQActivity activity, Context context, String params, String catId, CommonParams commonParams) {
        super(context, "Faq_Data", params);
        this.activity = activity;
    }

    @Override
    public void success(ArrayList<FaqCategory> body) {
        // The three lists are cleared together and filled in one loop, so index i names the same
        // entry in each.
        activity.faqItems.clear();
        activity.questionTitles.clear();
        activity.answerTexts.clear();
        for (FaqCategory faq : body) {
            activity.faqItems.add(faq);
            activity.questionTitles.add(faq.getName());
            activity.answerTexts.add(faq.getAnswer());
        }
        // Hiding lvCategories and showing scrollLayout switches the screen from categories to
        // answers; on failure only a toast shows and the category list stays.
        activity.findViewById(R.id.lvCategories).setVisibility(View.GONE);
        activity.scrollLayout.setVisibility(View.VISIBLE);
        activity.faqAdapter.notifyDataSetChanged();
    }

    @Override
    public void failure(APIError error) {
        Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
