/*
 * Holds four drawable ids, also mutable static ints, which cannot serve as switch case labels.
 */
package com.lansano.otpublishers.headless;

public abstract class DrawableIds {
    public static int drawableA = 2131231131;
    public static int drawableB = 2131231334;
    public static int drawableC = 2131231565;
    public static int drawableD = 2131231566;
}
