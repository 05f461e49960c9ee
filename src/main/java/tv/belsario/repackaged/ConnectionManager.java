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

    private Device selectedDevice;

    /** A screen was picked: it is connected through setConnectedDevice. */
    public void setSelectedDevice(Device device) {
        selectedDevice = device;
    }

    /** Connects the picked screen ("none": lets the connected one go). */
    public void setConnectedDevice(Device device) {
        selectedDevice = null;
        if (device == null || device.equals(Device.none())) {
            if (getCurrentDevice() != null) disconnect();
        } else if (!device.equals(getConnectedScreen())) {
            selectDevice(device);
        }
    }

    /** Launches the receiver app on the screen and connects to it ("none": nothing to do). */
    public void connectTo(Device device) {
        if (device != null && !device.equals(Device.none())) launchAndConnect(device);
    }

    /** The connected screen, ready to play. */
    public Device getReadyDevice() {
        return getConnectedScreen();
    }

    public Device getConnectedDevice() {
        return getConnectedScreen();
    }

    /** The screen picked: the one connected or being connected. */
    public Device getSelectedDevice() {
        return selectedDevice != null ? selectedDevice : getCurrentDevice();
    }

    public boolean setConnectionState(ConnectionState state, Device device) {
        return changeState(state, device);
    }

    public ConnectionState getConnectionState() {
        return getState();
    }
}
