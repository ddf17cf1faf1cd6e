package com.valmerix.datamodels;

/**
 * A test as the lists carry it (attempted, recommended, popular, a course's tests): its ids,
 * title and course, and for an attempt its score ("n/d"), rank and date.
 */
public class Test {
    private String id;
    private String guid;
    private String title;
    private String courseId;
    private String subCourseId;
    private String chapterId;
    private String chapterName;
    private String lessonId;
    private String type;
    private String score;
    private int bundleId;
    private long attemptDate;
    private int rank;
    private int questionCount;
    private String duration;
    private int solvedCount;
    private int attempts;
    private boolean paid;
    private int correctCount;
    private int incorrectCount;
    private int unattemptedCount;

    public Test() {
    }

    /** A test that a search found. */
    public Test(String id, String title, String courseId) {
        this.id = id;
        this.title = title;
        this.courseId = courseId;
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

    public String getId() {
        return id;
    }

    public String getQuizId() {
        return id;
    }

    public String getTestId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    /** The guid, under the name the class lists use. */
    public String getTestGuid() {
        return guid;
    }

    public String getQuizGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getTestName() {
        return title;
    }

    public String getQuizName() {
        return title;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getType() {
        return type;
    }

    public String getScore() {
        return score;
    }

    public int getBundleId() {
        return bundleId;
    }

    public long getAttemptDate() {
        return attemptDate;
    }

    /** The same moment as getAttemptDate, as the sort by date reads it. */
    public long getTestTimeStamp() {
        return attemptDate;
    }

    public int getrank() {
        return rank;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    /** The time allowed, in minutes, as the server gives it. */
    public String getDuration() {
        return duration;
    }

    /** The test's questions, and how many of them the user has solved. */
    public int getTotalCount() {
        return questionCount;
    }

    public int getSolvedCount() {
        return solvedCount;
    }

    /** How often the user has taken the test. */
    public int getAttempts() {
        return attempts;
    }

    public String getQuizTitle() {
        return title;
    }

    /** A chapter's test goes under its chapter's name. */
    public String getSubQuizTitle() {
        return chapterName;
    }

    public String getQuizType() {
        return type;
    }

    public boolean isPaid() {
        return paid;
    }
}
