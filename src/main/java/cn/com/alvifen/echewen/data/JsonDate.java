/*
 * Serializable bean that mirrors the fields of a serialized date; it declares the fields only,
 * with no accessors or constructor.
 */
package cn.com.alvifen.echewen.data;

import java.io.Serializable;

/**
 * A date as the server serialises java.util.Date to JSON (its bean fields; time = epoch millis).
 */
public class JsonDate implements Serializable {
    private int year; // years since 1900
    private int month; // 0-based
    private int date; // day of month
    private int day; // day of week
    private int hours;
    private int minutes;
    private int seconds;
    private long time;
    private int timezoneOffset;
}
