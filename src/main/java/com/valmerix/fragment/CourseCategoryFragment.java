package com.valmerix.fragment;

import androidx.fragment.app.Fragment;

/**
 * A page that shows courses of one category: its "explore all" opens that category's courses
 * (activity/ActionClickListener, 6) with these two values.
 */
public class CourseCategoryFragment extends Fragment {
    public String catId;
    public String catName;
}
