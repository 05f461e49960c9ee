/*
 * Fetches metadata for a video source of any type by handing the source to the SmartPlay adapter
 * held by BelsarioContext. The adapter's success or failure passes straight to this command's
 * callback, so the callback runs on whatever thread the adapter reports from.
 */
package tv.belsario.repackaged;

import tv.belsario.api.VideoMetadata;
import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class GetVideoMetadataCommand extends Command<VideoMetadata> {

    private Object source;

    public GetVideoMetadataCommand(Object videoSource) {
        source = videoSource;
    }

    @Override
    protected void action(final ICommandCallback<VideoMetadata> callback) {

        // The adapter call is posted as a background runnable, so action returns before either
        // callback fires.
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Get the metadata
                BelsarioContext.getInstance().getSmartPlayAdapter().getMetadataFromVideo(source, new ICommandCallback<VideoMetadata>() {

                    @Override
                    public void onSuccess(VideoMetadata videoMetadata) {
                        callback.onSuccess(videoMetadata);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        callback.onFailure(error);
                    }
                });
            }
        });
    }
}
