/*
 * Decides on each change of the kept JSON string whether to draw the kept categories or fetch them
 * from the server.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.valmerix.datamodels.ExploreCategoriesResponse;
import com.valmerix.viewmodels.DiscussTabViewModel;

/**
 * The app's reading of the kept explore categories: shown
 * when kept, else asked of the server.
 */
public final class CachedExploreCategoriesObserver implements Observer<String> {
    private final ExploreCourseFragment fragment;

    public CachedExploreCategoriesObserver(ExploreCourseFragment fragment, DiscussTabViewModel viewModel) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String json) {
        // A null value means nothing is kept, so the fragment asks the server.
        if (json == null) {
            fragment.loadExploreCategories();
        } else {
            // The kept JSON is parsed with Gson and handed over as if it were a fresh answer.
            ExploreCourseFragment.onExploreCategoriesLoaded(fragment, new Gson().fromJson(json, ExploreCategoriesResponse.class));
        }
    }
}
