package tv.belsario.repackaged;

/** An extension that can be switched on and off. */
public interface ConfigurableExtension {
    void setEnabled(boolean enabled);
}
