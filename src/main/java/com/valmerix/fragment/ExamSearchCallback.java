/*
 * Turns the exams that match a course search into package items for SearchCourseFragment. Each
 * exam becomes a BundleItem built from its id, title, course count and price, tinted with the
 * primary colour; the fragment's packages list is replaced and the same items are shown.
 */
package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.model.ExamSearchModel;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** The exams that match the searched words become the course search's related exam packages. */
public final class ExamSearchCallback extends ResponseResolver<ArrayList<ExamSearchModel>> {
    private final SearchCourseFragment fragment;

    public ExamSearchCallback(SearchCourseFragment fragment, FragmentActivity activity, String params) {
        super(activity, "GetExamSearch", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<ExamSearchModel> exams) {
        // A reply that arrives after the fragment was removed is dropped, so nothing of a detached
        // fragment changes.
        if (!fragment.isAdded()) {
            return;
        }
        ArrayList<BundleItem> packages = new ArrayList<>();
        for (ExamSearchModel exam : exams) {
            BundleItem item = new BundleItem(exam.getId(), exam.getTitle(), exam.getCoursesCount(), exam.getPrice());
            item.setColor(R.color.colorPrimary);
            packages.add(item);
        }
        // Clear then addAll keeps the fragment's own list object; an empty reply leaves it empty.
        fragment.getPackagesList().clear();
        fragment.getPackagesList().addAll(packages);
        fragment.showRelatedPackages(packages);
    }
}
