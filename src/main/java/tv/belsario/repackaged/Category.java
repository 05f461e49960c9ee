package tv.belsario.repackaged;

/** The kind of a result ({@link CommandResult#getCategory}); no caller reads more of it. */
public interface Category {
}
