/*
 * Maps a clock time to the configured time slot that contains it, reading the slot start times
 * from stored preferences on every call. Each slot runs from one start time up to, but not
 * including, the next, and the last slot wraps past midnight to the first. The slot lookups write
 * the shared startTime and endTime fields and return one of them. The travel-time checks build on
 * the start lookup using fixed list positions, so they expect at least four times in ascending
 * order.
 */
package com.jalriro.apphanger.time;

import android.content.Context;

import com.jalriro.apphanger.internaldb.AppHangerSharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeManagement {

    /**
     * Shared by both slot lookups, and each match overwrites both fields. A lookup that matches
     * nothing returns whatever an earlier call left, which is null at first.
     */
    private static Time startTime;
    private static Time endTime;

    public static Time getTimeSlotStart(Context ctx, Time currentTime) {
        AppProperties appProperties = AppHangerSharedPreferences
                .getAppProperties(ctx);
        ArrayList<Time> times = appProperties.getTimes();
        int len = times.size();

        int index = 0;

        // len counts down so that len == 1 marks the last index, where index + 1 would run past
        // the end.
        while (index < times.size()) {

            // the last slot wraps around midnight to the first slot
            if (len == 1) {

                // By precedence this groups as (A && B) || (C && D): at or after the last start
                // and before midnight, or at or after midnight and before the first start. With
                // the default times, 23:10 and 2:15 both give 22:30 to 4:00.
                if (CompareTime.compare(currentTime, times.get(index)) >= 0
                        && CompareTime.compare(currentTime, new Time(24, 00)) < 0
                        || CompareTime.compare(currentTime, new Time(0, 0)) >= 0
                        && CompareTime.compare(currentTime, times.get(0)) < 0) {
                    startTime = times.get(index);
                    endTime = times.get(0);
                }

            } else {
                // Half-open test: with the default times, 8:00 falls in 7:30 to 9:20, while
                // exactly 9:20 belongs to the next slot.
                if (CompareTime.compare(currentTime, times.get(index)) >= 0
                        && CompareTime.compare(currentTime,
                        times.get(index + 1)) < 0) {
                    startTime = times.get(index);
                    endTime = times.get(index + 1);
                }

            }
            len = len - 1;
            index = index + 1;
        }

        return startTime;

    }

    /**
     * Runs the same scan as getTimeSlotStart but returns the slot's end; for 23:10 with the
     * default times that is 4:00.
     */
    public static Time getTimeSlotEnd(Context ctx, Time currentTime) {
        AppProperties appProperties = AppHangerSharedPreferences
                .getAppProperties(ctx);
        ArrayList<Time> times = appProperties.getTimes();
        int len = times.size();

        int index = 0;

        while (index < times.size()) {

            if (len == 1) {

                if (CompareTime.compare(currentTime, times.get(index)) >= 0
                        && CompareTime.compare(currentTime, new Time(24, 00)) < 0
                        || CompareTime.compare(currentTime, new Time(0, 0)) >= 0
                        && CompareTime.compare(currentTime, times.get(0)) < 0) {
                    startTime = times.get(index);
                    endTime = times.get(0);
                }

            } else {
                if (CompareTime.compare(currentTime, times.get(index)) >= 0
                        && CompareTime.compare(currentTime,
                        times.get(index + 1)) < 0) {
                    startTime = times.get(index);
                    endTime = times.get(index + 1);
                }

            }
            len = len - 1;
            index = index + 1;
        }

        return endTime;

    }

    public static Time getDayEndTimeSlot(Context ctx) {
        AppProperties appProperties = AppHangerSharedPreferences
                .getAppProperties(ctx);
        ArrayList<Time> times = appProperties.getTimes();
        return times.get(times.size() - 1);
    }

    public static Time getWorkTimeSlot(Context ctx) {
        AppProperties appProperties = AppHangerSharedPreferences
                .getAppProperties(ctx);
        ArrayList<Time> times = appProperties.getTimes();
        // Fourth from the end, which is 9:20 with the six default times. Fewer than four times
        // throws IndexOutOfBoundsException.
        return times.get(times.size() - 4);
    }

    public static Time getEveningHomeEntryTimeSlot(Context ctx) {
        AppProperties appProperties = AppHangerSharedPreferences
                .getAppProperties(ctx);
        ArrayList<Time> times = appProperties.getTimes();
        // Second from the end, which is 18:30 with the default times.
        return times.get(times.size() - 2);
    }

    /**
     * Reads hour and minute in the device's default time zone; HOUR_OF_DAY gives 0 to 23.
     */
    public static Time getCurrentTime() {
        Date date = new Date();
        Calendar c = GregorianCalendar.getInstance();
        c.setTime(date);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        return new Time(hour, min);
    }

    public static boolean isCurrentTimeEveningTravelTime(Context ctx) {
        System.out.println("is evening travel invoked");
        AppProperties appProperties = AppHangerSharedPreferences
                .getAppProperties(ctx);
        Time currentTime = getCurrentTime();
        System.out.println("Current time " + currentTime);
        Time timeSlotStart = getTimeSlotStart(ctx, currentTime);

        System.out.println(timeSlotStart);

        // The current slot start is compared with the fourth configured time, which is 16:50 by
        // default, for the slot running to 18:30.
        Time eveningTravelTimeSlotStart = appProperties.getTimes().get(3);
        System.out.println(eveningTravelTimeSlotStart);
        if (timeSlotStart.equals(eveningTravelTimeSlotStart)) {
            System.out.println("returning true for evening time");
            return true;
        }


        return false;
    }

    public static boolean isCurrentTimeMorningTravelTime(Context ctx) {
        System.out.println("is morning travel invoked");
        AppProperties appProperties = AppHangerSharedPreferences
                .getAppProperties(ctx);
        Time currentTime = getCurrentTime();
        System.out.println("Current time " + currentTime);
        Time timeSlotStart = getTimeSlotStart(ctx, currentTime);

        System.out.println(timeSlotStart);

        // Index 1 is 7:30 by default, the slot that runs to 9:20.
        Time morningTravelTimeSlotStart = appProperties.getTimes().get(1);
        System.out.println(morningTravelTimeSlotStart);
        if (timeSlotStart.equals(morningTravelTimeSlotStart)) {
            System.out.println("returning true");
            return true;
        }


        return false;
    }

}
