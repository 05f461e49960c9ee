/*
 * Declares a single sanitize action and a NAME constant for implementers.
 */
package tv.belsario.repackaged;

public interface UpdateSanitizer {
  
  static final String NAME = "IUpdateSanitizer";
  
  public void sanitize();

}
