package com.jalriro.apphanger.heartDB;

/**
 * One row of the apphangertime table: an app hung in the time slot named by timestamp ("HH:mm").
 */
public class TimeDBRow {
	private long id;
	private String packageName;
	private String appName;
	private String timestamp;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
