package com.valmerix.datamodels;

/** A question of an attempted test. */
public class TestResultItem {
    private String questionId;
    private String question;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }
}
