package com.valmerix.retrofit2;

import com.valmerix.datamodels.ChapterItem;
import com.valmerix.datamodels.StudyActivityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list answer: a page of chapters (with the total and whether more follow), the study history's
 * days (how many items they hold, whether older ones exist), or a plan price.
 */
public class CommonResponse {
    private int status;
    private String message;
    private ArrayList<ChapterItem> chapterList;
    private int totalCount;
    private boolean loadMore;
    private int currentBundleId;
    private String bundleTitle;
    private double price;
    private double discountedPrice;
    private List<StudyActivityItem> studyList;
    private int count;
    private boolean hasMore;
    /** A page of the user's attempted tests. */
    public ArrayList<com.valmerix.datamodels.Test> test;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ChapterItem> getChapterList() {
        return chapterList == null ? new ArrayList<>() : chapterList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public int getCurrentBundleId() {
        return currentBundleId;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public double getPrice() {
        return price;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public List<StudyActivityItem> getStudyList() {
        return studyList;
    }

    public int getCount() {
        return count;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
