package com.valmerix.datamodels;

/** An attempted quiz of a list, as the server's lists carry it. */
public class QuizItem {
    private String quizId;
    private String quizName;
    private String itemId;
    private String guid;
    private String tag;

    public String getQuizId() {
        return quizId;
    }

    public String getQuizName() {
        return quizName;
    }

    public String getItemId() {
        return itemId;
    }

    public String getGuid() {
        return guid;
    }

    public String getTag() {
        return tag;
    }
}
