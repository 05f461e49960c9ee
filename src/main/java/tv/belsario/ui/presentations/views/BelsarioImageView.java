/*
 * An image view that can tint its image and fetch a bitmap from a URL through the shared async
 * HTTP client. It decodes the bytes and reports the result, but loadImage does not show the image
 * itself.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** The SDK's image view; its image can be tinted in one colour. */
public class BelsarioImageView extends AppCompatImageView {

    public BelsarioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The single-colour filter uses SRC_ATOP, so the opaque pixels take the colour and transparent
     * ones stay transparent.
     */
    public void setTint(int color) {
        setColorFilter(color);
    }

    /** Fetches the image at url and hands it to the callback (which may show it), or the error. */
    public void loadImage(String url, final tv.belsario.utils.ICommandCallback<android.graphics.Bitmap> callback) {
        // A missing URL fails at once on the caller's thread, with no request made. The callback
        // is used without a null check.
        if (url == null || url.isEmpty()) {
            callback.onFailure(tv.belsario.utils.BelsarioError.newError("BAD_ARGS", "No image URL"));
            return;
        }
        tv.belsario.utils.Async.AsyncHttp.getInstance().get(url, new tv.belsario.utils.Async.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, tv.belsario.utils.Async.Header[] headers, byte[] body) {
                // decodeByteArray returns null for bytes that are not a supported image. An HTML
                // page served with status 200, for example, ends as DECODE_FAILED rather than
                // success.
                android.graphics.Bitmap bitmap = body != null ? android.graphics.BitmapFactory.decodeByteArray(body, 0, body.length) : null;
                if (bitmap != null) callback.onSuccess(bitmap);
                else callback.onFailure(tv.belsario.utils.BelsarioError.newError("DECODE_FAILED", "Not an image: " + url));
            }

            @Override
            public void onFailure(int statusCode, tv.belsario.utils.Async.Header[] headers, byte[] body, Throwable error) {
                // Transport and HTTP errors share one error code. Only the message, which carries
                // the status code and the URL, tells them apart.
                callback.onFailure(tv.belsario.utils.BelsarioError.newError("COMMAND_FAILED", "Image not loaded (" + statusCode + "): " + url));
            }
        });
    }
}
