/*
 * Five ids held in static, non-final int fields, listed in ascending numeric order.
 */
package com.lansano.otpublishers.headless;

// Resource ids.
public abstract class b_2 {
    public static int a = 2131166105;
    public static int b = 2131166131;
    public static int c = 2131166135;
    public static int d = 2131166136;
    public static int e = 2131166154;
}
