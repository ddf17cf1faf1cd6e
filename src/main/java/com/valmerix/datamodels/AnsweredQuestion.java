package com.valmerix.datamodels;

import java.io.Serializable;

/**
 * A question of the discussion feeds, with its answer when it has one; the saved list carries its
 * saved documents and videos the same way (id: the content id, question: the title).
 */
public class AnsweredQuestion implements Serializable {
    private String id;
    private String question;
    private String answer;
    private String content;
    private String userName;
    private int type;
    private int viewType;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
