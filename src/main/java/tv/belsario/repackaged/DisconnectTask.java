package tv.belsario.repackaged;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioStatus;
import tv.belsario.api.SmartPlayOptions;
import tv.belsario.utils.Logger;

/**
 * Where SmartPlay goes without a screen: tells whether a video would play on the phone, and hands
 * the video back to the phone when its screen went away.
 */
public class DisconnectTask {

    private static final String TAG = "DisconnectTask";

    private SmartPlayOptions options = new SmartPlayOptions();

    public void setOptions(SmartPlayOptions options) {
        this.options = options != null ? options : new SmartPlayOptions();
    }

    /**
     * The phone when it was picked or no allowed screen is around; the connected screen when
     * there is one; otherwise null (the user is to pick).
     */
    public Device getTargetDevice() {
        ConnectionManager connection = ConnectionManager.getInstance();
        if (connection.isPhoneConnected()) return Device.getLocalDevice();
        if (DeviceCache.getInstance().getAllowedDeviceCount() == 0) return Device.getLocalDevice();
        return connection.getConnectedScreen();
    }

    /** Plays the video that was asked for on the screen on the phone instead. */
    public void execute() {
        CurrentVideoModel model = CurrentVideoModel.getInstance();
        MediaItem2 video = model.getRequestedVideo();
        if (video == null) {
            Logger.d(TAG, "No video to hand back to the phone");
            return;
        }
        BelsarioContext context = BelsarioContext.getInstance();
        context.playOrFallback(context.getContext(), video.getAppVideo(), model.getRequestedPosition(), true,
                new BelsarioStatus(BelsarioStatus.GENERIC), model.getVideoStatus());
    }
}
