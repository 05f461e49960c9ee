package com.lansano.otpublishers.headless;

// Resource ids.
public abstract class f_2 {
    /**
     * Twenty-five ids are held in static, non-final int fields a to y, in ascending order. a and b
     * are consecutive, and c lies three past b.
     */
    public static int a = 2131951800;
    public static int b = 2131951801;
    public static int c = 2131951804;
    /**
     * d starts a much higher run of values with small gaps that ends at v.
     */
    public static int d = 2131952220;
    public static int e = 2131952223;
    public static int f = 2131952224;
    public static int g = 2131952232;
    public static int h = 2131952234;
    public static int i = 2131952235;
    public static int j = 2131952237;
    public static int k = 2131952238;
    public static int l = 2131952239;
    public static int m = 2131952240;
    public static int n = 2131952241;
    public static int o = 2131952246;
    public static int p = 2131952247;
    public static int q = 2131952248;
    public static int r = 2131952249;
    public static int s = 2131952250;
    public static int t = 2131952251;
    public static int u = 2131952252;
    public static int v = 2131952253;
    /**
     * w, x and y stand apart from the run ending at v, so neighbouring letters need not hold
     * neighbouring ids.
     */
    public static int w = 2131952336;
    public static int x = 2131952470;
    public static int y = 2131952471;
}
