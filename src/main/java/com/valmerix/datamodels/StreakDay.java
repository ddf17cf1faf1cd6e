package com.valmerix.datamodels;

/**
 * One day of the streak grid, and one studied day as the server reports it: streakCount is the
 * length of the run of study days that ends on this day (0 when the day wasn't studied).
 */
public class StreakDay {
    private String date;
    private int minutes;
    private int streakCount;
    private transient boolean today;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getStreakCount() {
        return streakCount;
    }

    public void setStreakCount(int streakCount) {
        this.streakCount = streakCount;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
