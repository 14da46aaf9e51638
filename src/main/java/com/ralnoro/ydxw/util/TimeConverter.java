package com.ralnoro.ydxw.util;

public class TimeConverter {
    /** A time value (number or numeric text) times factor, e.g. seconds * 1000.0 = milliseconds. */
    public static double parseTime(Object time, double factor) {
        return Double.parseDouble(String.valueOf(time)) * factor;
    }
}
