package tv.belsario.repackaged;

/** The client of an applet inside a receiver app: the receiver's controller with its own channel. */
public class AppletDeviceClient extends DeviceExtension {
    public AppletDeviceClient(ScreenDevice receiver) {
        super(receiver);
    }

    @Override
    public BaseSyncChannel getChannel() {
        if (transport == null) transport = TransportFactory.create(device, state);
        channel = transport;
        return transport;
    }
}
