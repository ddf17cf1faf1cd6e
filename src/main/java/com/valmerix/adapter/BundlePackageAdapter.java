/*
 * Hands the course list and callback to CourseRowsAdapter and adds no row behaviour of its own.
 */
package com.valmerix.adapter;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/** The rows of a teacher's course bundles. */
public class BundlePackageAdapter extends CourseRowsAdapter {
    public BundlePackageAdapter(FragmentActivity activity, ItemClickCallback callback, ArrayList courses) {
        super(courses, callback);
    }
}
