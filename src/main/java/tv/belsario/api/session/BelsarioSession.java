package tv.belsario.api.session;

import tv.belsario.repackaged.Device;

/** A cast session with a connected screen: the screen and the client of its video. */
public class BelsarioSession {
    private final BelsarioScreen belsarioScreen;
    private final VideoClient videoClient;
    private final Device device;

    BelsarioSession(Device device, VideoClient videoClient) {
        this.device = device;
        this.belsarioScreen = new BelsarioScreen(device);
        this.videoClient = videoClient;
    }

    public BelsarioScreen getBelsarioScreen() {
        return belsarioScreen;
    }

    public VideoClient getVideoClient() {
        return videoClient;
    }

    Device getDevice() {
        return device;
    }
}
