package com.valmerix.datamodels;

/** A user's level and the points that make it up. */
public class UserLevelDetails {
    private int level;
    private int upvotePoints;
    private int upvotesNeeded;
    private int correctAnswerPoints;
    private int correctAnswers;
    private int learningMinutes;
    private int contentCount;
    private int testCount;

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

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public int getLearningMinutes() {
        return learningMinutes;
    }

    public int getContentCount() {
        return contentCount;
    }

    public int getTestCount() {
        return testCount;
    }
}
