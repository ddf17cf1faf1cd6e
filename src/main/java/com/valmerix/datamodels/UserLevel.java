package com.valmerix.datamodels;

/** How much the user has studied: content items, tests and correct answers. */
public class UserLevel {
    private int content;
    private int test;
    private int correctAnswers;

    public int getContent() {
        return content;
    }

    public int getTest() {
        return test;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }
}
