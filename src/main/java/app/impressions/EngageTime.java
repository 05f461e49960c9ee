/*
 * Two time markers, Start and End, each hold one long and compare by value: they are equal when
 * the same subclass holds the same time, and the hash comes from that long. A Start never equals
 * an End, so Start(5) and End(5) differ even though both hold 5.
 */
package app.impressions;

public abstract class EngageTime {
    public EngageTime() {}

    /**
     * The int is ignored and only chains to the no-argument constructor; both subclasses call it
     * with 0.
     */
    public EngageTime(int i) {
        this();
    }

    public static final class Start extends EngageTime {
        public final long time;

        public Start(long time) {
            super(0);
            this.time = time;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EngageTime.Start)) {
                return false;
            }
            EngageTime.Start other = (EngageTime.Start) o;
            return time == other.time;
        }

        @Override
        public final int hashCode() {
            return Long.hashCode(time);
        }

        @Override
        public final String toString() {
            // Prints, for example, Start(time=1500) for a Start holding 1500.
            return "Start(time=" + time + ")";
        }
    }

    public static final class End extends EngageTime {
        public final long time;

        public End(long time) {
            super(0);
            this.time = time;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EngageTime.End)) {
                return false;
            }
            EngageTime.End other = (EngageTime.End) o;
            return time == other.time;
        }

        @Override
        public final int hashCode() {
            return Long.hashCode(time);
        }

        @Override
        public final String toString() {
            return "End(time=" + time + ")";
        }
    }
}
