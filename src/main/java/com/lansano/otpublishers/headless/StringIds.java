/*
 * Holds twenty-five string ids as public static non-final ints, listed in ascending value order
 * with uneven gaps, so none can be found from a neighbour by an offset.
 */
package com.lansano.otpublishers.headless;

public abstract class StringIds {
    public static int stringA = 2131951798;
    public static int stringB = 2131951799;
    public static int stringC = 2131951802;
    public static int stringD = 2131952146;
    public static int stringE = 2131952149;
    public static int stringF = 2131952150;
    public static int stringG = 2131952158;
    public static int stringH = 2131952160;
    public static int stringI = 2131952161;
    public static int stringJ = 2131952163;
    public static int stringK = 2131952164;
    public static int stringL = 2131952165;
    public static int stringM = 2131952166;
    public static int stringN = 2131952167;
    /**
     * stringO through stringV take the eight consecutive values 2131952172 to 2131952179.
     */
    public static int stringO = 2131952172;
    public static int stringP = 2131952173;
    public static int stringQ = 2131952174;
    public static int stringR = 2131952175;
    public static int stringS = 2131952176;
    public static int stringT = 2131952177;
    public static int stringU = 2131952178;
    public static int stringV = 2131952179;
    public static int stringW = 2131952247;
    public static int stringX = 2131952381;
    public static int stringY = 2131952382;
}
