package com.valmerix.datamodels;

/** A user's streak counts as their profile shows them. */
public class ProfileBasicCounts {
    private int currentStreak;
    private int longestStreak;

    public int getCurrentStreak() {
        return currentStreak;
    }

    public int getLongestStreak() {
        return longestStreak;
    }
}
