/*
 * Plain settings bean that Gson writes and reads field by field: the hanger count, the slot count
 * and the list of slot start times. Direct construction gives counts of 5 and 6 and an empty list.
 */
package com.jalriro.apphanger.time;

import java.util.ArrayList;

public class AppProperties {
	private int numberOfAppHangers = 5;
	private int numberOfTimeSlots = 6;
	private ArrayList<Time> times = new ArrayList<Time>();
	public int getNumberOfAppHangers() {
		return numberOfAppHangers;
	}
	public void setNumberOfAppHangers(int numberOfAppHangers) {
		this.numberOfAppHangers = numberOfAppHangers;
	}
	public int getNumberOfTimeSlots() {
		return numberOfTimeSlots;
	}
	public void setNumberOfTimeSlots(int numberOfTimeSlots) {
		this.numberOfTimeSlots = numberOfTimeSlots;
	}
	/**
	 * Returns the live list, so callers that reorder it, as the save method does, change this
	 * object.
	 */
	public ArrayList<Time> getTimes() {
		return times;
	}
	public void setTimes(ArrayList<Time> times) {
		this.times = times;
	}
	/**
	 * Mixes the same three fields that equals compares, so equal objects hash alike. A null list
	 * contributes 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + numberOfAppHangers;
		result = prime * result + numberOfTimeSlots;
		result = prime * result + ((times == null) ? 0 : times.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AppProperties other = (AppProperties) obj;
		if (numberOfAppHangers != other.numberOfAppHangers)
			return false;
		if (numberOfTimeSlots != other.numberOfTimeSlots)
			return false;
		if (times == null) {
			if (other.times != null)
				return false;
		} else if (!times.equals(other.times))
			return false;
		return true;
	}
	
	
}
