package com.jalriro.apphanger.time;

/**
 * A time of day as hour and minute. Its readable form "HH:mm" is the key under which a slot's rows
 * are stored, and Gson keeps it inside AppProperties.
 */
public class Time {
	private int hour;
	private int minute;

	public Time(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
	}

	/**
	 * Parses the form that getReadableTime gives, for example "07:30".
	 */
	public Time(String readableTime) {
		String[] parts = readableTime.split(":");
		this.hour = Integer.parseInt(parts[0].trim());
		this.minute = Integer.parseInt(parts[1].trim());
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	/**
	 * Zero-padded 24-hour form, for example 7:05 gives "07:05".
	 */
	public String getReadableTime() {
		return String.format("%02d:%02d", hour, minute);
	}

	@Override
	public String toString() {
		return getReadableTime();
	}

	@Override
	public int hashCode() {
		return 31 * hour + minute;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Time other = (Time) obj;
		return hour == other.hour && minute == other.minute;
	}
}
