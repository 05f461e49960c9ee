package tv.belsario.api;

/** Whether the signed-in user may watch a video. */
public interface IAuthorizationAdapter {
    boolean isUserAuthorized(VideoMetadata metadata);
}
