package com.valmerix.datamodels;

import java.util.ArrayList;

/** The user's questions marked for review (or answered wrongly), with their count. */
public class MarkedReviewResponse {
    private int count;
    private ArrayList<TestResultItem> questions;

    public int getCount() {
        return count;
    }

    public ArrayList<TestResultItem> getQuestions() {
        return questions == null ? new ArrayList<>() : questions;
    }
}
