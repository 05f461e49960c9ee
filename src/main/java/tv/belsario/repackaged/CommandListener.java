package tv.belsario.repackaged;

/** Marks a controller that takes the SDK's device commands. */
public interface CommandListener {
}
