/*
 * Inflates the recommended-documents layout and resolves its single pager, exposing it under two
 * field names; inflate builds the tree and getRoot returns it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;

/** The views of layout activity_recommended_doc. */
public final class ActivityRecommendedDocBinding {
    public final View root;
    public final ViewPager vpPage;
    /** The same pager, under the name the recommendations page uses. */
    public final ViewPager viewPager;

    private ActivityRecommendedDocBinding(View root) {
        this.root = root;
        vpPage = root.findViewById(R.id.vpPage);
        // Alias, not a second lookup: vpPage and viewPager are one object, so an adapter set
        // through either is seen through both.
        viewPager = vpPage;
    }

    public static ActivityRecommendedDocBinding inflate(LayoutInflater inflater) {
        return new ActivityRecommendedDocBinding(inflater.inflate(R.layout.activity_recommended_doc, null, false));
    }

    public View getRoot() {
        return root;
    }
}
