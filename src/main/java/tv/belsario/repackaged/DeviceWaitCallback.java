package tv.belsario.repackaged;

/** What waits for screens being found. */
public interface DeviceWaitCallback {
    void onDeviceFound(Device device);

    void setReadyToFinish(boolean ready);

    void selectLocalDevice();

    DeviceAutoSelector getDeviceAutoSelector();
}
