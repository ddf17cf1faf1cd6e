package com.valmerix.model;

/** A purchase of the user's purchases list. */
public class MyPurchaseNew {
    private String purchaseId;
    private String purchaseTitle;

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseTitle() {
        return purchaseTitle;
    }
}
