/*
 * Holds five dimension ids in the same reassignable, non-constant int form, listed in ascending
 * value order.
 */
package com.lansano.otpublishers.headless;

public abstract class DimenIds {
    public static int dimenA = 2131166101;
    public static int dimenB = 2131166127;
    public static int dimenC = 2131166131;
    public static int dimenD = 2131166132;
    public static int dimenE = 2131166150;
}
