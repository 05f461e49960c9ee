package tv.belsario.repackaged;

/** A named severity mark on a result ({@link CommandResult#getSeverity}); no caller reads more of it. */
public interface Marker {
}
