package com.valmerix.datamodels;

/** A user's level and the points that make it up, beside the study counts of UserLevel. */
public class UserLevelDetails extends UserLevel {
    private int level;
    private int upvotePoints;
    private int upvotesNeeded;
    private int correctAnswerPoints;
    private int learningMinutes;

    public int getLevel() {
        return level;
    }

    public int getUpvotePoints() {
        return upvotePoints;
    }

    public int getUpvotesNeeded() {
        return upvotesNeeded;
    }

    public int getCorrectAnswerPoints() {
        return correctAnswerPoints;
    }

    public int getLearningMinutes() {
        return learningMinutes;
    }

    public int getContentCount() {
        return getContent();
    }

    public int getTestCount() {
        return getTest();
    }
}
