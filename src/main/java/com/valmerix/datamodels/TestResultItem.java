package com.valmerix.datamodels;

import java.util.ArrayList;

/**
 * One question of a test: its text and options, and after an attempt the option chosen and the
 * right one (-1 when none or not yet told).
 */
public class TestResultItem {
    private String quizId;
    private String questionId;
    private String question;
    private ArrayList<String> options;
    private int selectedOption = -1;
    private int rightOption = -1;
    private String markedForReview;

    public String getQuizId() {
        return quizId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public int getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

    public int getRightOption() {
        return rightOption;
    }

    public String getMarkedForReview() {
        return markedForReview;
    }

    public void setMarkedForReview(String markedForReview) {
        this.markedForReview = markedForReview;
    }
}
