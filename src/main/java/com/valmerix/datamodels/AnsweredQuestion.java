package com.valmerix.datamodels;

import java.io.Serializable;

/** A saved item of the user's list (a document or video), by its content id and title. */
public class AnsweredQuestion implements Serializable {
    private String id;
    private String question;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }
}
