package com.valmerix.datamodels;

/** A count the server computes for the user's practice. */
public class DynamicTestCount {
    private int count;

    public int getCount() {
        return count;
    }
}
