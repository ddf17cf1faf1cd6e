package com.valmerix.datamodels;

/** The user's learning totals: minutes in all and today, streaks, tests and documents. */
public class LearningStats {
    private int learningTime;
    private int todayMinutes;
    /** Streaks of at least 3, 5 and 7 days; tests and documents done. */
    private int threeX;
    private int fiveX;
    private int sevenX;
    private int totalTests;
    private int totalDocs;

    public int getLearningTime() {
        return learningTime;
    }

    public int getTodayMinutes() {
        return todayMinutes;
    }

    public int getThreeX() {
        return threeX;
    }

    public int getFiveX() {
        return fiveX;
    }

    public int getSevenX() {
        return sevenX;
    }

    public int getTotalTests() {
        return totalTests;
    }

    public int getTotalDocs() {
        return totalDocs;
    }
}
