/*
 * Pairs one time slot with its stored app rows; HomeScreen builds one per list row, and its
 * adapter reads the time for the header and the rows for the icons.
 */
package com.jalriro.apphanger.home;

import com.jalriro.apphanger.heartDB.TimeDBRow;
import com.jalriro.apphanger.time.Time;

import java.util.List;

public class appdisplay {
	private Time time;
	private List<TimeDBRow> tdr;

	public appdisplay(Time time, List<TimeDBRow> tdr) {
		super();
		this.time = time;
		this.tdr = tdr;
	}

	public Time getTime() {
		return time;
	}

	public void setTime(Time time) {
		this.time = time;
	}

	public List<TimeDBRow> getTdr() {
		return tdr;
	}

	public void setTdr(List<TimeDBRow> tdr) {
		this.tdr = tdr;
	}

}
