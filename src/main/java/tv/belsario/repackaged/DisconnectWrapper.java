package tv.belsario.repackaged;

/** The layer for controllers whose channel must hear of disconnects. */
public class DisconnectWrapper extends DeviceExtension {
    public DisconnectWrapper(ScreenDevice inner) {
        super(inner);
    }

    @Override
    public void disconnect(boolean stopVideo, String reason) {
        super.disconnect(stopVideo, reason);
        getChannel().getInner().disconnect();
    }
}
