/*
 * Immutable value that carries a PipState, possibly null, with equality, hash and string forms
 * based only on that state.
 */
package display;

public final class PresentationModeChangeContext {
  private final PipState pip;

  public PresentationModeChangeContext(PipState pip) {
    this.pip = pip;
  }

  public final PipState getPip() {
    return this.pip;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PresentationModeChangeContext)) {
      return false;
    } else {
      PresentationModeChangeContext that = (PresentationModeChangeContext)other;
      // Enum constants are singletons, so comparing references is enough, and two null states
      // compare equal.
      return this.pip == that.pip;
    }
  }

  @Override
  public int hashCode() {
    PipState pip = this.pip;
    // A null state hashes to 0, which matches equals treating two nulls as equal.
    return pip == null ? 0 : pip.hashCode();
  }

  @Override
  public String toString() {
    return "PresentationModeChangeContext(pip=" + this.pip + ')';
  }
}
