/*
 * Turns the FAQ categories reply into a ListView of names plus one extra last row. On failure it
 * stops the loader and shows the error with a reload button. Row clicks go to
 * FaqCategoryClickListener, which gets this resolver and the same names list.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valmerix.datamodels.FaqCategory;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * Shows the FAQ categories as a list, with one last row that leads to the course-creation form;
 * on failure the placeholder shows the error and the OK button to reload.
 */
public class FaqCategoriesResolver extends ResponseResolver<ArrayList<FaqCategory>> {
    public final FAQActivity activity;

    public FaqCategoriesResolver(FAQActivity activity, Context context, String params) {
        super(context, "Faq_Categories", params);
        this.activity = activity;
    }

    @Override
    public void success(ArrayList<FaqCategory> body) {
        // activity.categories matches names row for row, so a row position indexes both; position
        // categories.size() is the course-creation row. Example: 3 categories give rows 0 to 2 for
        // them and row 3 for the form.
        activity.categories.clear();
        activity.categories.addAll(body);
        ArrayList<String> names = new ArrayList<>();
        for (FaqCategory category : body) {
            names.add(category.getName());
        }
        names.add(activity.getString(R.string.want_to_create_a_course));
        ListView list = activity.findViewById(R.id.lvCategories);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new FaqCategoryClickListener(this, names));
        list.setVisibility(View.VISIBLE);
        activity.progressWheel.stopSpinning();
        activity.placeholderLayout.setVisibility(View.GONE);
    }

    @Override
    public void failure(APIError error) {
        activity.progressWheel.stopSpinning();
        activity.progressWheel.setVisibility(View.GONE);
        // Only a network error reveals the no-internet layout; any error sets the placeholder
        // message and shows OK.
        if (error.isNetworkError()) {
            activity.noInternetLayout.setVisibility(View.VISIBLE);
        }
        activity.placeholderText.setText(error.getErrorMessage());
        activity.okButton.setVisibility(View.VISIBLE);
    }
}
