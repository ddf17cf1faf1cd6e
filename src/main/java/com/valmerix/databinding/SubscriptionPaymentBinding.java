/*
 * Holds a plan payment screen's course search views, stored as given: the search field, the course
 * list, a cancel-search icon and the select-course label.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of a plan payment screen that its course search (Course/ActionClickListener2, 3) shows and hides. */
public final class SubscriptionPaymentBinding {
    public final View root;
    public final EditText etSearch;
    public final RecyclerView lvCourses;
    public final ImageView cancelSearch;
    public final TextView tvSelectCourse;

    /**
     * The course list arrives as a RecyclerView. Nothing is looked up or null-checked here, and
     * each view is stored in the order given.
     */
    public SubscriptionPaymentBinding(View root, EditText etSearch, RecyclerView lvCourses, ImageView cancelSearch,
                                      TextView tvSelectCourse) {
        this.root = root;
        this.etSearch = etSearch;
        this.lvCourses = lvCourses;
        this.cancelSearch = cancelSearch;
        this.tvSelectCourse = tvSelectCourse;
    }

    public View getRoot() {
        return root;
    }
}
