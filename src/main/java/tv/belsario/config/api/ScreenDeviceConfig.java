package tv.belsario.config.api;

import org.json.JSONObject;

/**
 * The config of a kind of screen (the config's "screenDevices" entry for its type): the receiver
 * app's DIAL name, store id and package, its kind, and the controller settings in "controllerInfo".
 */
public class ScreenDeviceConfig {

    public final JSONObject mJson;
    public final String mDialName;
    public final String mAppStoreId;
    public final String mPackageName;
    public final String mTargetAppId;
    public final TargetAppType mTargetAppType;
    /** Rank on the cast bar; lower first. */
    public final int priority;
    /** Why screens of this type can't be picked now; empty when they can. */
    public final String mLaunchDisabledErrorMessage;
    /** The receiver app's name as the user sees it. */
    public final String mAppName;

    public ScreenDeviceConfig(JSONObject json) {
        mJson = json != null ? json : new JSONObject();
        mDialName = mJson.optString("dialName");
        mAppStoreId = mJson.optString("appStoreId");
        mPackageName = mJson.optString("packageName");
        mTargetAppId = mJson.optString("targetAppId");
        mTargetAppType = TargetAppType.fromString(mJson.optString("targetAppType"));
        priority = mJson.optInt("priority", 0);
        mLaunchDisabledErrorMessage = mJson.optString("launchDisabledErrorMessage");
        mAppName = mJson.optString("appName");
    }

    /** Whether the track card shows on this kind of screen: the config's "audioTrackEnabled", else whether the video has audio tracks. */
    public boolean isAudioTrackEnabled(boolean videoHasAudioTracks) {
        return mJson.optBoolean("audioTrackEnabled", videoHasAudioTracks);
    }
}
