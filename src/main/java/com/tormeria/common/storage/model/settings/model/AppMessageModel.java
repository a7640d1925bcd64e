/*
 * Holds one app's message setting: package name, app name, a message id and an on/off flag, plus
 * an ApplicationInfo and icon that are filled in separately through setters. Only the four plain
 * fields are meant to be persisted, because the two platform objects are marked transient.
 */
package com.tormeria.common.storage.model.settings.model;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

public class AppMessageModel {

    private String packageName;
    private String appName;
    private int messageId;
    private boolean isOpen;

    /**
     * Transient fields are skipped by Java serialization and by serializers that honour the
     * modifier, so after a reload they are null until set again.
     */
    private transient ApplicationInfo applicationInfo;
    private transient Drawable appIcon;

    /**
     * Leaves the strings null, the id 0 and isOpen false, unlike the three-argument constructor.
     */
    public AppMessageModel() {
    }

    public AppMessageModel(String appName, String packageName, int messageId) {
        this.appName = appName;
        this.packageName = packageName;
        this.messageId = messageId;
        // A newly built entry starts switched on.
        this.isOpen = true;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
