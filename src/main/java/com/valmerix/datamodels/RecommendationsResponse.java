package com.valmerix.datamodels;

import java.util.ArrayList;

/** What the server recommends to the user: contents to read or watch, and tests. */
public class RecommendationsResponse {
    private ArrayList<Content> contents;
    private ArrayList<Test> tests;

    public ArrayList<Content> getContents() {
        return contents;
    }

    public ArrayList<Test> getTests() {
        return tests;
    }
}
