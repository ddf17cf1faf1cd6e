package com.valmerix.datamodels.contentPage;

/** One item of a course's content list (a quiz "q", flash cards "f", a document "t"/"p", ...). */
public class ContentPageList {
    private String type;
    private String quizId;
    private String quizName;
    private String courseId;
    private long conId;
    private String title;
    private String duration;

    public String getType() {
        return type;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getQuizName() {
        return quizName;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getConId() {
        return conId;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }
}
