/*
 * Replaces the leave-category screen's list with the categories of interest in the server's reply
 * and refreshes its adapter.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.ResponseResolver;

/** Lists the categories the user follows on LeaveCategoryActivity. */
public class EnrolledCategoriesCallback extends ResponseResolver<CourseDictionary> {
    private final LeaveCategoryActivity activity;

    public EnrolledCategoriesCallback(LeaveCategoryActivity activity, LeaveCategoryActivity context, String params) {
        super(activity, "getEnrolledCourses", params);
        this.activity = activity;
    }

    @Override
    public void success(CourseDictionary body) {
        activity.categories.clear();
        // A null list in the reply leaves the screen's list empty instead of failing.
        if (body.getUserCategoriesOfInterest() != null) {
            activity.categories.addAll(body.getUserCategoriesOfInterest());
        }
        activity.adapter.notifyDataSetChanged();
    }
}
