/*
 * Converts the start and end time markers to and from Long values, mapping null to null in both
 * directions so nullable columns round-trip without a special case.
 */
package analytics2;

public final class TimeConverters {

    public final TimeMarker.Start startTimeFromMillis(Long value) {
        return value != null ? new TimeMarker.Start(value) : null;
    }

    public final TimeMarker.End endTimeFromMillis(Long value) {
        return value != null ? new TimeMarker.End(value) : null;
    }

    public final Long toStartMillis(TimeMarker.Start value) {
        return value != null ? value.getTime() : null;
    }

    public final Long toEndMillis(TimeMarker.End value) {
        return value != null ? value.getTime() : null;
    }

    public TimeConverters() {
    }
}
