package com.valmerix.datamodels;

/** The user's learning totals: minutes in all and today. */
public class LearningStats {
    private int learningTime;
    private int todayMinutes;

    public int getLearningTime() {
        return learningTime;
    }

    public int getTodayMinutes() {
        return todayMinutes;
    }
}
