/*
 * Copies each non-null package list into the course search's studyPackages and redraws its row;
 * StudyPackagesCallback2 also calls it directly.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.valmerix.datamodels.StudyPackage;

import java.util.ArrayList;

/** The kept study packages fill the course search's packages row. */
public final class StudyPackagesObserver implements Observer<ArrayList<StudyPackage>> {
    private final SearchCourseFragment fragment;

    public StudyPackagesObserver(SearchCourseFragment fragment, int site) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<StudyPackage> packages) {
        // A null list leaves the shown packages as they are; otherwise the old ones are replaced,
        // not added to.
        if (packages != null) {
            fragment.studyPackages.clear();
            fragment.studyPackages.addAll(packages);
            fragment.studyPackagesAdapter.notifyDataSetChanged();
        }
    }
}
