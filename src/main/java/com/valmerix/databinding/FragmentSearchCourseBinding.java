/*
 * Looks up, once, every view the course-search screen touches and keeps each one in a public final
 * field, so callers avoid repeated findViewById calls. Instances come only from bind, which takes
 * an inflated layout whose root is a NestedScrollView. The private constructor then searches that
 * root's subtree id by id. Two includes get their own holders, built from the include's view
 * rather than the screen root, so their ids are searched only inside the include.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

/** View binding of fragment_search_course: the course search's results, related exams and the wider search. */
public final class FragmentSearchCourseBinding {
    /**
     * root and nestedScrollView are the same object, both set from the view passed to bind;
     * getRoot returns it.
     */
    public final NestedScrollView root;
    public final NestedScrollView nestedScrollView;
    public final ShimmerFrameLayout shimmerFrameLayout;
    public final IncludePlaceholderBinding placholder;
    public final LinearLayout llEnrolledCourses;
    public final RecyclerView rvEnrolledCourses;
    public final TextView tvCategoryFilter;
    public final TextView tvExploreAllCourses;
    public final TextView tvCourses;
    public final RecyclerView gvList;
    public final TextView tvViewAll;
    public final LinearLayout llExams;
    public final RecyclerView rvExam;
    public final TextView tvSeeMore;
    public final TextView tvVIewMoreCategories;
    public final LinearLayout llAllRecyclers;
    public final ProgressBar pbDoc;
    public final LinearLayout llPackages;
    public final RecyclerView rvStudyPackages;
    public final LinearLayout llSearchContent;
    public final RecyclerView rvSearchContent;
    public final View cvViewAllDocVid;
    public final LinearLayout llSearchTest;
    public final RecyclerView rvSearchTest;
    public final View cvViewAllTest;
    public final AskAi inAskaI;

    /** The ask-AI link's include. */
    public static final class AskAi {
        public final TextView tvAskAi;

        /**
         * Searches only inside the include's view; if no inAskaI view exists, root is null and
         * this throws NullPointerException.
         */
        AskAi(View root) {
            tvAskAi = root.findViewById(R.id.tvAskAi);
        }
    }

    private FragmentSearchCourseBinding(NestedScrollView view) {
        root = view;
        nestedScrollView = view;
        // A lookup that finds no matching id leaves its field null rather than failing; only the
        // two include holders dereference their lookup result.
        shimmerFrameLayout = view.findViewById(R.id.shimmerFrameLayout);
        // If the placholder include is absent, findViewById returns null and the placeholder
        // holder's first lookup throws NullPointerException, so binding requires that include.
        placholder = IncludePlaceholderBinding.bind(view.findViewById(R.id.placholder));
        llEnrolledCourses = view.findViewById(R.id.llEnrolledCourses);
        rvEnrolledCourses = view.findViewById(R.id.rvEnrolledCourses);
        tvCategoryFilter = view.findViewById(R.id.tvCategoryFilter);
        tvExploreAllCourses = view.findViewById(R.id.tvExploreAllCourses);
        tvCourses = view.findViewById(R.id.tvCourses);
        gvList = view.findViewById(R.id.gvList);
        tvViewAll = view.findViewById(R.id.tvViewAll);
        llExams = view.findViewById(R.id.llExams);
        rvExam = view.findViewById(R.id.rvExam);
        tvSeeMore = view.findViewById(R.id.tvSeeMore);
        tvVIewMoreCategories = view.findViewById(R.id.tvVIewMoreCategories);
        llAllRecyclers = view.findViewById(R.id.llAllRecyclers);
        pbDoc = view.findViewById(R.id.pbDoc);
        llPackages = view.findViewById(R.id.llPackages);
        rvStudyPackages = view.findViewById(R.id.rvStudyPackages);
        llSearchContent = view.findViewById(R.id.llSearchContent);
        rvSearchContent = view.findViewById(R.id.rvSearchContent);
        cvViewAllDocVid = view.findViewById(R.id.cvViewAllDocVid);
        llSearchTest = view.findViewById(R.id.llSearchTest);
        rvSearchTest = view.findViewById(R.id.rvSearchTest);
        cvViewAllTest = view.findViewById(R.id.cvViewAllTest);
        inAskaI = new AskAi(view.findViewById(R.id.inAskaI));
    }

    /**
     * The cast throws ClassCastException unless the given view is a NestedScrollView or a subclass
     * of it.
     */
    public static FragmentSearchCourseBinding bind(View view) {
        return new FragmentSearchCourseBinding((NestedScrollView) view);
    }

    public NestedScrollView getRoot() {
        return root;
    }
}
