package com.valmerix.datamodels;

import java.util.ArrayList;

/** One chapter of a course with its contents, as the server pages them. */
public class ChapterItem {
    private String chapterId;
    private String chapterName;
    private String subCourseId;
    private ArrayList<Content> contentList;
    /** Ticked for a chapter-wise test; kept on the phone only. */
    private transient boolean selected;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    /** The chapter's id as the next page's lastchapterid. */
    public String getSubCourseId() {
        return subCourseId;
    }

    public ArrayList<Content> getContentList() {
        return contentList == null ? new ArrayList<>() : contentList;
    }

    public String getId() {
        return chapterId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
