/*
 * Holds a year, month and day as three final ints with value-based equality. Two instances are
 * equal exactly when all three fields match, and hashCode agrees with that. No range check is
 * made, so a month of 13 or a day of 0 is stored as given.
 */
package app.analytics;

public final class ComscoreDate {
    private final int year;

    private final int month;

    private final int day;

    public ComscoreDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public final int getDay() {
        return this.day;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getYear() {
        return this.year;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComscoreDate)) {
            return false;
        }
        final ComscoreDate comscoreDate = (ComscoreDate)o;
        if (this.year != comscoreDate.year) {
            return false;
        }
        if (this.month != comscoreDate.month) {
            return false;
        }
        if (this.day != comscoreDate.day) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the fields as (year*31 + month)*31 + day. For example, year 1, month 2, day 3
        // gives (31+2)*31+3 = 1026.
        return (Integer.hashCode(this.year) * 31 + Integer.hashCode(this.month)) * 31 + Integer.hashCode(this.day);
    }

    public String toString() {
        return "ComscoreDate(year=" + this.year + ", " + "month=" + this.month + ", " + "day=" + this.day + ")";
    }
}
