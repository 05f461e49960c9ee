/*
 * Holds ten static integer resource IDs for button and navigation labels; none of the fields is
 * final, so any code can reassign them at runtime.
 */
package com.valsafen;

public abstract class StringResourceIds {
  public static int labelAccept = 2131951895;
  public static int labelReject = 2131951896;
  public static int labelSave = 2131952120;
  public static int labelSettings = 2131952121;
  public static int labelCancel = 2131952185;
  public static int labelClose = 2131952187;
  public static int labelMore = 2131952193;

  public static int labelBack = 2131952195;
  public static int labelNext = 2131952204;
  public static int labelDone = 2131952205;
}
