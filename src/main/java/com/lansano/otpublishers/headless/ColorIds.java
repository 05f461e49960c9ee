/*
 * Holds six color ids as public static non-final ints, so callers read them at run time and any
 * code may reassign them.
 */
package com.lansano.otpublishers.headless;

public abstract class ColorIds {
    public static int colorA = 2131099684;
    public static int colorB = 2131099735;
    public static int colorC = 2131099764;
    public static int colorD = 2131099831;
    public static int colorE = 2131099838;
    public static int colorF = 2131100592;
}
