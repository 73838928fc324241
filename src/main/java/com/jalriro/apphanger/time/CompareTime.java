/*
 * Orders two times by hour, then minute, and returns -1, 0 or 1; for example, 9:20 against 9:05
 * gives 1.
 */
package com.jalriro.apphanger.time;

public class CompareTime {
	public static int compare(Time t1, Time t2){
		if(t1.getHour() == t2.getHour()){
			if(t1.getMinute() == t2.getMinute())
				return 0;
			else if(t1.getMinute() > t2.getMinute())
				return 1;
			else
				return -1;
		}
		else if(t1.getHour() > t2.getHour())
			return 1;
		else
			return -1;
	}
}
