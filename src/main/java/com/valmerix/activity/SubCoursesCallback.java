/*
 * On success it replaces TestCourseActivity's chapters and builds a list of chapter names in the
 * same order. It then binds a new ChapterAdapter to rvTestsChapter with a vertical linear layout.
 * Only success is handled here; failures go to ResponseResolver's own handling.
 */
package com.valmerix.activity;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.ChapterAdapter;
import com.valmerix.datamodels.ChapterItem;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** A course's chapters (its sub-courses), listed to pick for a chapter-wise test. */
public final class SubCoursesCallback extends ResponseResolver<ArrayList<ChapterItem>> {
    private final TestCourseActivity activity;

    public SubCoursesCallback(TestCourseActivity activity, Activity context, String params) {
        super(context, "DynamicTest_SubCourses", params);
        this.activity = activity;
    }

    @Override
    public void success(ArrayList<ChapterItem> chapters) {
        activity.chapters = chapters;
        // A fresh list on every reply keeps names from an earlier load out; index i holds the name
        // of chapters[i].
        activity.chapterNames = new ArrayList<>();
        for (ChapterItem chapter : chapters) {
            activity.chapterNames.add(chapter.getChapterName());
        }
        // The adapter gets the same list stored in activity.chapters, not a copy made here.
        activity.chapterAdapter = new ChapterAdapter(chapters, activity);
        activity.binding.rvTestsChapter.setLayoutManager(new LinearLayoutManager(activity));
        activity.binding.rvTestsChapter.setAdapter(activity.chapterAdapter);
    }
}
