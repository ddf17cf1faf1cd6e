package com.valmerix.retrofit2;

import com.valmerix.datamodels.StudyActivityItem;

import java.util.List;

/** A list answer: the study history's days, how many items they hold, and whether older ones exist. */
public class CommonResponse {
    private List<StudyActivityItem> studyList;
    private int count;
    private boolean hasMore;

    public List<StudyActivityItem> getStudyList() {
        return studyList;
    }

    public int getCount() {
        return count;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
