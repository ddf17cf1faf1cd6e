/*
 * Holds a payment's outcome for reading only, each getter returning its field as it was filled.
 * The flags are separate fields, so a caller must check each one it needs: transactionFailed,
 * purchaseComplete and finalPaymentStatus are not derived from one another or from status.
 */
package com.valmerix.datamodels;

/** The server's word on a payment: its status, what was bought and whether the purchase is complete. */
public class TransactionDetails {
    private String status;
    private String bundleTitle;
    private String bundleImage;
    private boolean transactionFailed;
    private boolean purchaseComplete;
    private boolean finalPaymentStatus;
    private boolean freeDemo;
    /**
     * The user's account as reported with the payment; null unless it was filled.
     */
    private UserData userData;

    public String getStatus() {
        return status;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public String getBundleImage() {
        return bundleImage;
    }

    public boolean isTransactionFailed() {
        return transactionFailed;
    }

    public boolean isPurchaseComplete() {
        return purchaseComplete;
    }

    public boolean isFinalPaymentStatus() {
        return finalPaymentStatus;
    }

    public boolean isFreeDemo() {
        return freeDemo;
    }

    public UserData getUserData() {
        return userData;
    }
}
