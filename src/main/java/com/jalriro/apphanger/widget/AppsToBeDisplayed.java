package com.jalriro.apphanger.widget;

/**
 * One app that the widget shows: its name under the icon and the package it opens.
 */
public class AppsToBeDisplayed {
    private String appName;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
