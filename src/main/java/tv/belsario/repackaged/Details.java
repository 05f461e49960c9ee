package tv.belsario.repackaged;

/** Further details of a result ({@link CommandResult#getDetails}); no caller reads more of it. */
public interface Details {
}
