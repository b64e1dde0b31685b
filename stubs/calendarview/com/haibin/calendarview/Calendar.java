// Stand-in for the CalendarView library's day (com.haibin:calendarview, not served): one day of
// the month grid as the app reads it. A year of 0 stands for no day.
package com.haibin.calendarview;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private boolean currentDay;
    private boolean currentMonth;

    public Calendar() {
    }

    Calendar(int year, int month, int day, boolean currentDay, boolean currentMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentDay = currentDay;
        this.currentMonth = currentMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    /** A day of the month shown (not of the months before or after it). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    boolean sameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }
}
