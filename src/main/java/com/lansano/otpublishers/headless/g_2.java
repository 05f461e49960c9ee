package com.lansano.otpublishers.headless;

// Resource ids.
public abstract class g_2 {
    /**
     * Two ids held in static, non-final int fields.
     */
    public static int a = 2132017547;
    public static int b = 2132017875;
}
