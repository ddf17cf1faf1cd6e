package com.valmerix.datamodels;

import java.util.ArrayList;

/** One page of the questions of an attempted test. */
public class AttemptedQuestionsResponse {
    private ArrayList<TestResultItem> questions;
    private boolean hasMore;

    public ArrayList<TestResultItem> getQuestions() {
        return questions;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
