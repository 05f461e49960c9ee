/*
 * Holds six static integer resource IDs for icons; none is final, so any code can reassign them.
 */
package com.valsafen;

public abstract class IconResourceIds {
  public static int infoIcon = 2131231151;
  public static int alertIcon = 2131231331;
  public static int checkIcon = 2131231332;
  public static int arrowIcon = 2131231335;
  public static int closeIcon = 2131231336;
  public static int searchIcon = 2131231338;
}
