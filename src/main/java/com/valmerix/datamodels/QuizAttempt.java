package com.valmerix.datamodels;

import java.util.ArrayList;

/**
 * A test as TestActivity takes it (getQuizQuestions: its questions without answers) and as the
 * server scores it (submitQuiz: the score and each question with its right option).
 */
public class QuizAttempt {
    private String quizId;
    private String quizGuid;
    private String courseId;
    private String title;
    private ArrayList<TestResultItem> questions;
    private int score;
    private int totalMarks;
    private int correctCount;
    private int incorrectCount;
    private int unattemptedCount;

    public String getQuizId() {
        return quizId;
    }

    public String getQuizGuid() {
        return quizGuid;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<TestResultItem> getQuestions() {
        return questions;
    }

    public int getScore() {
        return score;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getIncorrectCount() {
        return incorrectCount;
    }

    public int getUnattemptedCount() {
        return unattemptedCount;
    }
}
