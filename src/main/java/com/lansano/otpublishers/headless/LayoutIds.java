/*
 * Lists fifty-one layout ids as public static non-final ints, named layoutLowerA to Z and
 * layoutUpperA to Y in ascending value order. None is final, so each value can change at run time
 * and callers read the field rather than a copied constant. The values are not consecutive
 * throughout, so one id cannot be derived from another by a fixed offset.
 */
package com.lansano.otpublishers.headless;

public abstract class LayoutIds {
    public static int layoutLowerA = 2131558490;
    public static int layoutLowerB = 2131558491;
    public static int layoutLowerC = 2131558492;
    public static int layoutLowerD = 2131558493;
    public static int layoutLowerE = 2131558494;
    public static int layoutLowerF = 2131558495;
    public static int layoutLowerG = 2131558496;
    public static int layoutLowerH = 2131558497;
    public static int layoutLowerI = 2131558498;
    /**
     * The value jumps by 109 from layoutLowerI, and from here to layoutLowerP the values run
     * consecutively.
     */
    public static int layoutLowerJ = 2131558607;
    public static int layoutLowerK = 2131558608;
    public static int layoutLowerL = 2131558609;
    public static int layoutLowerM = 2131558610;
    public static int layoutLowerN = 2131558611;
    public static int layoutLowerO = 2131558612;
    public static int layoutLowerP = 2131558613;
    /**
     * One value, 2131558614, is skipped after layoutLowerP. The same single gap recurs before
     * layoutLowerW, layoutUpperA and layoutUpperE.
     */
    public static int layoutLowerQ = 2131558615;
    public static int layoutLowerR = 2131558616;
    public static int layoutLowerS = 2131558617;
    public static int layoutLowerT = 2131558618;
    public static int layoutLowerU = 2131558619;
    public static int layoutLowerV = 2131558620;
    public static int layoutLowerW = 2131558622;
    public static int layoutLowerX = 2131558623;
    public static int layoutLowerY = 2131558624;
    public static int layoutLowerZ = 2131558625;
    public static int layoutUpperA = 2131558627;
    public static int layoutUpperB = 2131558628;
    public static int layoutUpperC = 2131558629;
    public static int layoutUpperD = 2131558630;
    /**
     * From here to layoutUpperY the twenty-one values are consecutive, ending at 2131558652.
     */
    public static int layoutUpperE = 2131558632;
    public static int layoutUpperF = 2131558633;
    public static int layoutUpperG = 2131558634;
    public static int layoutUpperH = 2131558635;
    public static int layoutUpperI = 2131558636;
    public static int layoutUpperJ = 2131558637;
    public static int layoutUpperK = 2131558638;
    public static int layoutUpperL = 2131558639;
    public static int layoutUpperM = 2131558640;
    public static int layoutUpperN = 2131558641;
    public static int layoutUpperO = 2131558642;
    public static int layoutUpperP = 2131558643;
    public static int layoutUpperQ = 2131558644;
    public static int layoutUpperR = 2131558645;
    public static int layoutUpperS = 2131558646;
    public static int layoutUpperT = 2131558647;
    public static int layoutUpperU = 2131558648;
    public static int layoutUpperV = 2131558649;
    public static int layoutUpperW = 2131558650;
    public static int layoutUpperX = 2131558651;
    public static int layoutUpperY = 2131558652;
}
