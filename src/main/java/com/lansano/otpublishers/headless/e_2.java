/*
 * Fifty-one ids are held in static, non-final int fields named by single letters. The source order
 * differs from the numeric order. The lowercase fields a to z hold the lower values, and the
 * uppercase fields A to Y continue above them. The values have gaps, so a field's id cannot be
 * computed from its letter.
 */
package com.lansano.otpublishers.headless;

// Resource ids.
public abstract class e_2 {
    /**
     * A is two past z, skipping one value, and E likewise skips one value after D.
     */
    public static int A = 2131558620;
    public static int B = 2131558621;
    public static int C = 2131558622;
    public static int D = 2131558623;
    public static int E = 2131558625;
    public static int F = 2131558626;
    public static int G = 2131558627;
    public static int H = 2131558628;
    public static int I = 2131558629;
    public static int J = 2131558630;
    public static int K = 2131558631;
    public static int L = 2131558632;
    public static int M = 2131558633;
    public static int N = 2131558634;
    public static int O = 2131558635;
    public static int P = 2131558636;
    public static int Q = 2131558637;
    public static int R = 2131558638;
    public static int S = 2131558639;
    public static int T = 2131558640;
    public static int U = 2131558641;
    public static int V = 2131558642;
    public static int W = 2131558643;
    public static int X = 2131558644;
    public static int Y = 2131558645;
    /**
     * a to i are consecutive. The sequence then jumps to j and continues upward, skipping one
     * value before q and again before w.
     */
    public static int a = 2131558484;
    public static int b = 2131558485;
    public static int c = 2131558486;
    public static int d = 2131558487;
    public static int e = 2131558488;
    public static int f = 2131558489;
    public static int g = 2131558490;
    public static int h = 2131558491;
    public static int i = 2131558492;
    public static int j = 2131558600;
    public static int k = 2131558601;
    public static int l = 2131558602;
    public static int m = 2131558603;
    public static int n = 2131558604;
    public static int o = 2131558605;
    public static int p = 2131558606;
    public static int q = 2131558608;
    public static int r = 2131558609;
    public static int s = 2131558610;
    public static int t = 2131558611;
    public static int u = 2131558612;
    public static int v = 2131558613;
    public static int w = 2131558615;
    public static int x = 2131558616;
    public static int y = 2131558617;
    public static int z = 2131558618;
}
