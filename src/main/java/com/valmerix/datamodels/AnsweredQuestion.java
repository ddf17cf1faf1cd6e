package com.valmerix.datamodels;

/** One entry of a user's timeline: what was done (type), on what (title), and when (date). */
public class AnsweredQuestion {
    private String type;
    private String title;
    private String date;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
