package com.valmerix.datamodels;

import java.util.ArrayList;

/** One chapter of a course with its contents, as the server pages them. */
public class ChapterItem {
    private String chapterId;
    private String chapterName;
    private ArrayList<Content> contents;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public ArrayList<Content> getContents() {
        return contents;
    }
}
