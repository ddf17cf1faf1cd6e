package com.valmerix.datamodels;

import java.util.ArrayList;
import java.util.List;

/** A course's tests that the user hasn't attempted, and whether incorrect answers wait for practice. */
public class UnAttemptedTestResponse {
    private List<Test> tests;
    private boolean isPracticeIncorrect;
    private int currentBundleId;

    public List<Test> getTests() {
        return tests == null ? new ArrayList<>() : tests;
    }

    public boolean isPracticeIncorrect() {
        return isPracticeIncorrect;
    }

    public int getCurrentBundleId() {
        return currentBundleId;
    }
}
