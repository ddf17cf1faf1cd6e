/*
 * Carries an update check's result as read-only values: a version code, a forced flag and two
 * links.
 */
package com.valmerix.datamodels;

/** The server's answer to an update check. */
public class AppUpdateInfo {
    private int versionCode;
    /**
     * Stays false, the field default, when nothing sets it.
     */
    private boolean forceUpdate;
    private String playStoreVersionUrl;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getPlayStoreVersionUrl() {
        return playStoreVersionUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
