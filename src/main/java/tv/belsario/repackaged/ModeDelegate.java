package tv.belsario.repackaged;

/** What a {@link ServiceModeBase} is handed to act for it; no caller reads more of it. */
public interface ModeDelegate {
}
