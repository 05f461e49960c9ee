/*
 * Six ids held in static int fields that are not final, so they can be reassigned.
 */
package com.lansano.otpublishers.headless;

// Resource ids.
public abstract class a_2 {
    public static int a = 2131099684;
    public static int b = 2131099732;
    public static int c = 2131099761;
    public static int d = 2131099827;
    public static int e = 2131099834;
    public static int f = 2131100588;
}
