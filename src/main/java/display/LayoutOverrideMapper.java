/*
 * Mutable holder that pairs a container ViewGroup with a nullable Integer index. Both start as
 * null, and clear resets both so the holder can be reused.
 */
package display;

import android.view.ViewGroup;

final class LayoutOverrideMapper {
  private Integer index;
  private ViewGroup container;

  public LayoutOverrideMapper() {
  }

  public final Integer getIndex() {
    return this.index;
  }

  public final void setIndex(Integer index) {
    this.index = index;
  }

  public final ViewGroup getContainer() {
    return this.container;
  }

  public final void setContainer(ViewGroup container) {
    this.container = container;
  }

  public final void clear() {
    this.container = null;
    this.index = null;
  }
}
