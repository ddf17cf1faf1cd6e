/*
 * Holds one test's details for reading only: no setter or constructor sets a field, so each getter
 * returns its field as it was filled. Some getters are pairs over one field, so getName mirrors
 * getTitle, getTotalQuestions mirrors getQuestionCount and getQuizTime mirrors getDuration, and
 * changing a field changes both names. The boolean flags are independent fields, so no flag is
 * derived from another.
 */
package com.valmerix.datamodels;

/** The server's answer to startQuiz: one test as the instructions and mode screens show it. */
public class StartQuiz {
    private String quizId;
    private String quizGuid;
    private String courseId;
    private String subCourseId;
    private String title;
    private int questionCount;
    /**
     * totalMarks is a String while questionCount is an int, so a caller doing arithmetic on the
     * marks must parse it first, and a non-numeric value fails there.
     */
    private String totalMarks;
    private int duration;
    private String startDate;
    private String endDate;
    private boolean paid;
    private boolean purchased;
    private boolean started;
    private boolean expired;
    private boolean unrestricted;
    private boolean attempted;
    private boolean resume;
    private boolean skipInstructions;
    private boolean infinity;
    /**
     * bundleId is an int, so it reads 0 when never filled.
     */
    private int bundleId;

    public String getQuizId() {
        return quizId;
    }

    public String getQuizGuid() {
        return quizGuid;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getTotalQuestions() {
        return questionCount;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    /** Minutes allowed; 1440 or more means no limit. */
    public int getDuration() {
        return duration;
    }

    /**
     * Reads the same minutes as getDuration, so the same rule applies: 1440 and 2000 both mean no
     * limit.
     */
    public int getQuizTime() {
        return duration;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isUnrestricted() {
        return unrestricted;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public boolean isResume() {
        return resume;
    }

    public boolean shouldSkipInstructions() {
        return skipInstructions;
    }

    public boolean isInfinity() {
        return infinity;
    }

    public int getBundleId() {
        return bundleId;
    }
}
