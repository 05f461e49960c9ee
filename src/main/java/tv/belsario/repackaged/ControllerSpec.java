/*
 * Pairs the controller and connection-strategy classes chosen for a device with the mutable
 * session flags its controller keeps; the public fields are read and written directly.
 */
package tv.belsario.repackaged;

/**
 * Which controller drives a device, and the state that controller keeps of its session.
 */
public class ControllerSpec {

    /**
     * Marks a device no controller drives: both classes are null.
     */
    public static final ControllerSpec UNSUPPORTED = new ControllerSpec(null, null);

    public Class<?> deviceControllerClass;
    public Class<?> appConnectionStrategyClass;
    public Class<?> deviceClass;

    public int sessionId;
    public boolean secure;
    public boolean ready;
    public boolean paused;
    public boolean launched;
    public boolean reconnecting;
    public boolean trusted;

    public ControllerSpec(Class<?> deviceControllerClass, Class<?> appConnectionStrategyClass) {
        this.deviceControllerClass = deviceControllerClass;
        this.appConnectionStrategyClass = appConnectionStrategyClass;
    }
}
