package com.valmerix.datamodels;

/** A count the server computes for the user's practice. */
public class InCorrectQuestionCountModel {
    private int count;

    public int getCount() {
        return count;
    }
}
