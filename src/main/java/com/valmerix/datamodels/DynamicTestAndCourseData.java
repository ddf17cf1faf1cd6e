package com.valmerix.datamodels;

import java.util.ArrayList;

/** The most attempted tests, for the create-your-own-test hub. */
public class DynamicTestAndCourseData {
    private ArrayList<Test> tests;

    public ArrayList<Test> getTests() {
        return tests == null ? new ArrayList<>() : tests;
    }
}
