/*
 * Inflates the saved-items layout and resolves its sections, lists, practice and revision areas
 * and banner stub into public final fields. The private constructor also wraps the included
 * toolbar in its own LayoutToolbarBinding, so toolbar widgets sit one level down. inflate is the
 * entry point, and getRoot returns the built tree.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** The views of layout activity_my_saved_list. */
public final class ActivityMySavedListBinding {
    public final View root;
    public final LayoutToolbarBinding toolbar;
    public final View llSavedVideo;
    public final View llSavedDoc;
    public final View llTestQuestion;
    public final View llDoubt;
    public final RecyclerView rvSavedList;
    public final View freeTag;
    public final View cvPracticeIncorrect;
    public final View rlPracticeRevise;
    public final TextView tvViewMoreSavedList;
    public final View cvViewAll1;
    public final ViewStub llPerMonthBanner;
    public final View tvRevisionCourse;
    public final RecyclerView rvRevisionList;
    public final View tvRecentlySaved;

    private ActivityMySavedListBinding(View root) {
        this.root = root;
        // The toolbar view has to be found before bind can wrap it, so these two steps run in this
        // order.
        toolbar = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar));
        llSavedVideo = root.findViewById(R.id.llSavedVideo);
        llSavedDoc = root.findViewById(R.id.llSavedDoc);
        llTestQuestion = root.findViewById(R.id.llTestQuestion);
        llDoubt = root.findViewById(R.id.llDoubt);
        rvSavedList = root.findViewById(R.id.rvSavedList);
        freeTag = root.findViewById(R.id.freeTag);
        cvPracticeIncorrect = root.findViewById(R.id.cvPracticeIncorrect);
        rlPracticeRevise = root.findViewById(R.id.rlPracticeRevise);
        tvViewMoreSavedList = root.findViewById(R.id.tvViewMoreSavedList);
        cvViewAll1 = root.findViewById(R.id.cvViewAll1);
        // A ViewStub, not the banner itself: the banner exists only after the stub is inflated,
        // and the stub then leaves the hierarchy, so this field no longer refers to a shown view.
        llPerMonthBanner = root.findViewById(R.id.llPerMonthBanner);
        tvRevisionCourse = root.findViewById(R.id.tvRevisionCourse);
        rvRevisionList = root.findViewById(R.id.rvRevisionList);
        tvRecentlySaved = root.findViewById(R.id.tvRecentlySaved);
    }

    public static ActivityMySavedListBinding inflate(LayoutInflater inflater) {
        return new ActivityMySavedListBinding(inflater.inflate(R.layout.activity_my_saved_list, null, false));
    }

    public View getRoot() {
        return root;
    }
}
