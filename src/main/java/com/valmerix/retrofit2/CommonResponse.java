package com.valmerix.retrofit2;

import com.valmerix.datamodels.ChapterItem;

import java.util.ArrayList;

/**
 * The server's answer to a paged content request (a page of chapters, with the total and whether
 * more follow) or to a plan price request.
 */
public class CommonResponse {
    private int status;
    private String message;
    private ArrayList<ChapterItem> chapterList;
    private int totalCount;
    private boolean loadMore;
    private String bundleTitle;
    private double price;
    private double discountedPrice;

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

    public String getBundleTitle() {
        return bundleTitle;
    }

    public double getPrice() {
        return price;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }
}
