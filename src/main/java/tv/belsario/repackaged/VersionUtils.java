/*
 * Version checks work on numeric parts, not on string order.
 */
package tv.belsario.repackaged;

/** Compares dotted version numbers ("4.1.0"). */
public final class VersionUtils {
    private VersionUtils() {
    }

    /** True when version is at least min; IllegalArgumentException when either isn't a dotted number. */
    public static boolean isAtLeast(String version, String min) {
        // Either argument failing the format check throws before any comparison.
        int[] a = parse(version);
        int[] b = parse(min);
        // A missing part counts as 0: "4.1" against "4.1.0" compares 4=4, 1=1, 0=0 and returns
        // true; "4.10" against "4.9" returns at 10 > 9.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) return x > y;
        }
        // Reached only when every part is equal.
        return true;
    }

    private static int[] parse(String version) {
        // The pattern rejects null, "", "4.", ".1", "-1" and any letters, so split below always
        // yields digit-only parts.
        if (version == null || !version.matches("\\d+(\\.\\d+)*")) {
            throw new IllegalArgumentException("Not a version: " + version);
        }
        String[] parts = version.split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) numbers[i] = Integer.parseInt(parts[i]);
        return numbers;
    }
}
