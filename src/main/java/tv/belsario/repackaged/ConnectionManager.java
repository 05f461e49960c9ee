package tv.belsario.repackaged;

/**
 * The SDK's one DeviceConnectionManager.
 */
public class ConnectionManager extends DeviceConnectionManager {

    private static ConnectionManager instance;

    /** True while a lost screen is being reached again. */
    public boolean isReconnecting = false;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) instance = new ConnectionManager();
        return instance;
    }

    public Device getConnectedDevice() {
        return getConnectedScreen();
    }

    /** The screen picked: the one connected or being connected. */
    public Device getSelectedDevice() {
        return getCurrentDevice();
    }

    public boolean setConnectionState(ConnectionState state, Device device) {
        return changeState(state, device);
    }

    public ConnectionState getConnectionState() {
        return getState();
    }
}
