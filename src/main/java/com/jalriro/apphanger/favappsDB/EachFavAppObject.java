/*
 * Plain data holder for one app in a selection list: its shown name, package name and icon, plus a
 * selected flag. It has accessors only and checks nothing, so each reference field stays null
 * until it is set.
 */
package com.jalriro.apphanger.favappsDB;

import android.graphics.drawable.Drawable;

/**
 * One launchable app in the selection list, with whether it is chosen.
 */
public class EachFavAppObject {
	private String appName;
	private String packageName;
	private Drawable icon;
	/**
	 * Defaults to false, so a newly built object starts unchosen.
	 */
	private boolean selected;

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

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
