package com.valmerix.datamodels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One piece of a course's content (a document, "t" or "p", or a video) as the server gives it; a
 * locked piece comes without its body.
 */
public class Content implements Serializable {
    private long id;
    private long conId;
    private String contentIdText;
    private String type;
    private String title;
    private String body;
    private String courseId;
    private String chapterName;
    private boolean isFree;
    private boolean locked;
    private boolean saved;
    private Extra extra;
    private ArrayList<String> cards;
    private String price;

    public long getId() {
        return id;
    }

    /** The content's id, as a class post names it. */
    public long getContentId() {
        return id;
    }

    public long getConId() {
        return conId;
    }

    public String getContentIdText() {
        return contentIdText;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSaved() {
        return saved;
    }

    /** The cards of a flash-card deck (type "f"). */
    public ArrayList<String> getCards() {
        return cards;
    }

    /** What the content costs on its own; none for content that comes with a plan. */
    public String getPrice() {
        return price;
    }

    public Extra getExtra() {
        return extra;
    }

    /** What the content belongs to beyond itself. */
    public static class Extra implements Serializable {
        private String baseCourseId;

        public String getBaseCourseId() {
            return baseCourseId;
        }
    }
}
