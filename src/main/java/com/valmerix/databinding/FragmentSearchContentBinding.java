/*
 * Inflates fragment_search_content and, in its private constructor, finds the shimmer, quote text,
 * two check boxes, sort row, category filter and two lists once. The included placeholder is
 * wrapped in its own binding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

/** View binding of fragment_search_content. */
public final class FragmentSearchContentBinding {
    public final LinearLayout rootView;
    public final ShimmerFrameLayout shimmerFrameLayout;
    public final TextView tvQuotes;
    public final LinearLayout llCheckBox;
    /**
     * rbDocs and rbVideo are CheckBoxes, so each toggles on its own and both or neither may be
     * checked.
     */
    public final CheckBox rbDocs;
    public final CheckBox rbVideo;
    public final IncludePlaceholderBinding placeholder;
    public final RecyclerView rvSubCourses;
    public final RelativeLayout rvSort;
    public final TextView tvCategoryFilter;
    public final RecyclerView rvEnrolledCourses;

    private FragmentSearchContentBinding(View root) {
        // Throws ClassCastException unless the view is a LinearLayout. This also applies to parent
        // when attach is true, because inflate then returns parent.
        rootView = (LinearLayout) root;
        shimmerFrameLayout = root.findViewById(R.id.shimmerFrameLayout);
        tvQuotes = root.findViewById(R.id.tvQuotes);
        llCheckBox = root.findViewById(R.id.llCheckBox);
        rbDocs = root.findViewById(R.id.rbDocs);
        rbVideo = root.findViewById(R.id.rbVideo);
        // The placeholder binding receives the included view with id placeholder, not the fragment
        // root.
        placeholder = IncludePlaceholderBinding.bind(root.findViewById(R.id.placeholder));
        rvSubCourses = root.findViewById(R.id.rvSubCourses);
        rvSort = root.findViewById(R.id.rvSort);
        tvCategoryFilter = root.findViewById(R.id.tvCategoryFilter);
        rvEnrolledCourses = root.findViewById(R.id.rvEnrolledCourses);
    }

    public static FragmentSearchContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentSearchContentBinding(inflater.inflate(R.layout.fragment_search_content, parent, attach));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
