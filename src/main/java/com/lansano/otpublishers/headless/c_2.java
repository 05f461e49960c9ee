/*
 * Four ids held in static, non-final int fields, listed in ascending order.
 */
package com.lansano.otpublishers.headless;

// Resource ids.
public abstract class c_2 {
    public static int a = 2131231121;
    public static int b = 2131231324;
    public static int c = 2131231557;
    public static int d = 2131231558;
}
