/*
 * Shared Rational constants for 16:9 and for 2.39:1 in both orientations; the getters return the
 * same instance on each call.
 */
package display;

import android.util.Rational;

public abstract class AspectRatios {
    private static final Rational RATIO_16_9 = new Rational(16, 9);
    /**
     * 100/239 is the inverse of 239/100.
     */
    private static final Rational RATIO_100_239 = new Rational(100, 239);
    private static final Rational RATIO_239_100 = new Rational(239, 100);

    public static final Rational getRatio16by9() {
        return RATIO_16_9;
    }

    public static final Rational getRatio239by100() {
        return RATIO_239_100;
    }

    public static final Rational getRatio100by239() {
        return RATIO_100_239;
    }
}
