/*
 * Holds one static integer resource identifier, which is not final and so can be reassigned.
 */
package com.valsafen;

public abstract class DrawableResourceIds {
  public static int iconRes = 2131099677;
}
