/*
 * Carries one test's class-wide averages and three ranked lists of members, each a Member with
 * name, score and accuracy, all read only through getters.
 */
package com.valmerix.datamodels;

import java.util.List;

/** How a class did in one test: averages, and the members ranked three ways. */
public class ClassTestDetails {
    private int students;
    private int questions;
    private double avgAccuracy;
    private double avgTime;
    /**
     * The three lists share the Member type; a list nothing fills stays null, not empty, since
     * none is given a starting list.
     */
    private List<Member> topScorers;
    private List<Member> topAccuracy;
    private List<Member> lowPerforming;

    public int getStudents() {
        return students;
    }

    public int getQuestions() {
        return questions;
    }

    public double getAvgAccuracy() {
        return avgAccuracy;
    }

    public double getAvgTime() {
        return avgTime;
    }

    public List<Member> getTopScorers() {
        return topScorers;
    }

    public List<Member> getTopAccuracy() {
        return topAccuracy;
    }

    public List<Member> getLowPerforming() {
        return lowPerforming;
    }

    /** A member's attempt. */
    public static class Member {
        /**
         * Member is a static nested class, so each one exists without any ClassTestDetails
         * instance.
         */
        private String userName;
        private int score;
        private double accuracy;

        public String getUserName() {
            return userName;
        }

        public int getScore() {
            return score;
        }

        public double getAccuracy() {
            return accuracy;
        }
    }
}
