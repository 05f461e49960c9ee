/*
 * Holds two style ids, stored as reassignable static ints that are read at run time.
 */
package com.lansano.otpublishers.headless;

public abstract class StyleIds {
    public static int styleA = 2132017542;
    public static int styleB = 2132017870;
}
