/*
 * Declares the playback commands a controller runs for a given video, plus a callback for command
 * results and session start with status, companion ad and card status.
 */
package tv.belsario.repackaged;

public interface VideoCommands {

	void pause(MediaItem2 videoInfo);

	void seek(MediaItem2 videoInfo, long position);

	void stop(MediaItem2 videoInfo, String reason);

	void play(MediaItem2 videoInfo);

	void setPosition(MediaItem2 videoInfo, long position);

	void clear(MediaItem2 videoInfo);

	boolean isPlaying();

	interface Callback2 {

		void onResult(MediaItem2 videoInfo, Object object);

		void onSessionStarted(MediaItem2 videoInfo, VideoStatus2 videoStatus, CompanionAd2 companionAd, CardStatus cardStatus);
	}
}
