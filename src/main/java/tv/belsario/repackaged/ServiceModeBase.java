/*
 * Holds the service's current mode in a static field, starting at STOPPED and shared by every
 * instance and static caller. Subclasses implement the three transitions; the enter, idle and exit
 * hooks do nothing by default.
 */
package tv.belsario.repackaged;

/**
 * Base class holding the current mode of the service.
 */
public abstract class ServiceModeBase {

    private static final String TAG = "tv.belsario.repackaged.ya";


    /**
     * The possible modes of the service
     */
    public enum Mode {
        ACTIVE, PASSIVE, STOPPED
    }

    /**
     * Public and static, so a write through setMode or a direct assignment is seen by every
     * subclass instance and by isActive and isPassive.
     */
    public static Mode currentMode = Mode.STOPPED;

    public static String getModeName() {
        switch (currentMode) {
            case ACTIVE:
                return "ACTIVE";

            case PASSIVE:
                return "PASSIVE";

            case STOPPED:
                return "STOPPED";

            // Not reached by the three current constants; UNKNOWN appears only if a constant is
            // added without a case here.
            default:
                return "UNKNOWN";
        }
    }


    private ModeDelegate delegate;


    public static void setMode(Mode mode) {
        currentMode = mode;
    }


    public ServiceModeBase(ModeDelegate delegate) {
        this.delegate = delegate;
    }

    public static boolean isActive() {
        return currentMode == Mode.ACTIVE;
    }

    public static boolean isPassive() {
        return currentMode == Mode.PASSIVE;
    }

    abstract public void enterActive();

    abstract public void enterPassive();

    abstract public void enterStopped();

    public void onEnter() {
    }

    public void onIdle() {
    }

    public void onExit() {
    }

}
