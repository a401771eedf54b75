/*
 * Holds the size, download URL and force flag of an update package.
 */
package com.velvonex.base.bean;

public class UpdateApkInfo {
    private String packageSize;
    private String packageUrl;
    private boolean isForceUpdate;

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    /**
     * The size is stored as a String, so its format is whatever the caller supplies.
     */
    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    /**
     * The flag defaults to false until set.
     */
    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }
}
