/*
 * Static helpers for UI code. They resolve values from the current theme, apply alpha or tints,
 * test screen size and orientation, capture the content view as a bitmap, and turn drawables into
 * bitmaps. Two helpers fetch images asynchronously and share one ImageCache keyed by URL. Two more
 * map a device's type, and sometimes its model name, to a color selector or icon resource.
 */
package tv.belsario.repackaged;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import tv.belsario.R;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * UI Helper class
 */
public class UiUtils {

    private static final String TAG = "de";

    /**
     * Used as both width and height bounds when downloaded images are decoded.
     */
    public static final int IMAGE_SIZE = 300;

    /**
     * Resolve drawable attribute from current theme.
     */
    public static Drawable getDrawableAttr(Context context, int attrId) {

        // Resolve attributed that we pass into reference using the current theme
        int[] attrs = new int[]{attrId};
        // A one-element attribute array, so the value sits at index 0. The TypedArray is read
        // before it is recycled, because it must not be used after recycle.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs);
        // Null when the theme does not define the attribute.
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    /**
     * Resolve integer attribute from current theme.
     */
    public static int getIntAttr(Context context, int attrId) {

        // Resolve attributed that we pass into reference using the current theme
        int[] attrs = new int[]{attrId};
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs);
        // Falls back to 0 when the attribute is missing.
        int value = a.getInteger(0, 0);
        a.recycle();
        return value;
    }

    /**
     * Resolve boolean attribute from current theme.
     */
    public static boolean getBoolAttr(Context context, int attrId) {

        // Resolve attributed that we pass into reference using the current theme
        int[] attrs = new int[]{attrId};
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs);
        // Falls back to false when the attribute is missing.
        boolean value = a.getBoolean(0, false);
        a.recycle();
        return value;
    }

    /**
     * Resolve color attribute from current theme.
     */
    public static int getColorAttr(Context context, int attrId) {
        TypedValue outVal = new TypedValue();
        // resolveRefs is true, so an attribute that points at a resource is followed to its value.
        // If nothing resolves, data keeps its default 0.
        context.getTheme().resolveAttribute(attrId, outVal, true);
        return outVal.data;
    }

    /**
     * Get color with alpha applied to color
     */
    public static int withAlpha(double alpha, int baseColor) {
        // alpha is scaled from 0..1 to 0..255 and truncated, so 0.5 gives (int) 127.5 = 127; the
        // RGB channels of baseColor are kept.
        return Color.argb((int) (255 * alpha), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    public static boolean isPhone(Context context) {
        // The threshold is 600 dp of smallest width. A null context returns false from both
        // isPhone and isTablet, so they are not exact opposites.
        return (context != null && context.getResources().getConfiguration().smallestScreenWidthDp < 600);
    }

    public static boolean isTablet(Context context) {
        return (context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600);
    }

    public static boolean isPortrait(Context context) {
        // Null context, or any orientation other than the two tested, returns false from both
        // isPortrait and isLandscape.
        return (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    public static boolean isLandscape(Context context) {
        return (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public static Bitmap captureScreenshot(Activity activity)
    {
        // Stays null when no activity is given.
        Bitmap bitmap = null;
        if (activity != null) {
            View view = activity.getWindow().getDecorView().getRootView();
            View rv = view.findViewById(android.R.id.content);

            rv.setDrawingCacheEnabled(true);
            // Measure the view before reading its drawing cache
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            rv.measure(measureSpec, measureSpec);

            Bitmap tempBitmap = rv.getDrawingCache();
            // The cache is copied before it is disabled, so the result does not depend on the
            // view's drawing cache.
            bitmap = Bitmap.createBitmap(tempBitmap);
            rv.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /***
     * Convert drawable resource to bitmap
     */
    public static Bitmap drawableToBitmap(Context context, int res) {
        // Any exception during lookup or decoding is logged, and null is returned.
        try {
            // Use context to pull resource drawable
            Drawable drawable = ContextCompat.getDrawable(context, res);
            if (drawable instanceof BitmapDrawable) {
                // Returns the drawable's own bitmap, not a copy.
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Could not retrieve the bitmap directly, so take the more expensive method of generating one
            return BitmapFactory.decodeResource(context.getResources(), res);
        } catch (Exception ex) {
            Logger.e(TAG, "Error converting drawable to bitmap", ex);
            return null;
        }
    }

    public static void tintDrawable(Context context, Drawable drawable, int colorAttr) {
        int color = getColorAttr(context, colorAttr);
        // mutate lets the filter change only this drawable and not others loaded from the same
        // resource. SRC_ATOP keeps the drawable's shape and alpha but replaces its colors.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void tintDrawableWithAlpha(Context context, Drawable drawable, int colorAttr, int alphaAttr) {
        int color = getColorAttr(context, colorAttr);
        // Used directly as the 0..255 drawable alpha. A missing attribute yields 0, which makes
        // the drawable fully transparent.
        int alpha = getIntAttr(context, alphaAttr);

        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        drawable.mutate().setAlpha(alpha);
        Logger.v(TAG, "TINTING DRAWABLE - COLOR =" + color + " ALPHA = " + alpha);
    }

    /**
     * A cache hit sets the image at once. Otherwise the image is downloaded, decoded within
     * IMAGE_SIZE bounds, cached and set. Download and decode failures are only logged, and the
     * ImageView is left as it was.
     */
    public static void loadImageInto(final ImageView imageView, final String urlStr) {
        // Have already sent request for image, use cached value
        Bitmap bmp = ImageCache.getInstance().get(urlStr);
        if (bmp != null) {
            imageView.setImageBitmap(bmp);
            return;
        }

        // Each request carries only an Accept header for image types.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "image/*");

        AsyncHttp.getInstance().get(urlStr, headers, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    Logger.d(TAG, "Setting image view");

                    Bitmap bmp = BitmapDecoder.decode(responseBody, IMAGE_SIZE, IMAGE_SIZE);
                    // The image is cached only after a successful decode. Until then, calls for
                    // the same URL each start their own download.
                    ImageCache.getInstance().put(urlStr, bmp);
                    imageView.setImageBitmap(bmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.d(TAG, "failed to fetch image: " + error);
            }

        });
    }

    /**
     * Same flow as loadImageInto, but the result goes to resultCallback, which may be null. A
     * cache hit calls onSuccess before this method returns; otherwise the callback fires when the
     * request completes.
     */
    public static void fetchImage(final String urlStr, final ICommandCallback<Bitmap> resultCallback) {
        // Have already sent request for image, use cached value
        Bitmap bmp = ImageCache.getInstance().get(urlStr);
        if (bmp != null) {
            if (resultCallback != null) {
                resultCallback.onSuccess(bmp);
            }
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "image/*");

        AsyncHttp.getInstance().get(urlStr, headers, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    Logger.d(TAG, "fetched image!");

                    Bitmap bmp = BitmapDecoder.decode(responseBody, IMAGE_SIZE, IMAGE_SIZE);
                    ImageCache.getInstance().put(urlStr, bmp);

                    if (resultCallback != null) {
                        resultCallback.onSuccess(bmp);
                    }
                } catch (Exception e) {
                    if (resultCallback != null) {
                        // A decode failure arrives as GENERIC_ERROR carrying the exception's
                        // message.
                        resultCallback.onFailure(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.d(TAG, "failed to fetch image: " + error);

                if (resultCallback != null) {
                    // A null Throwable still yields a message, so the error text is never taken
                    // from null.
                    resultCallback.onFailure(BelsarioError.newError("GENERIC_ERROR", error != null ? error.getLocalizedMessage() : "Unknown error getting Image Async"));
                }
            }
        });
    }

    /**
     * Paired type constants share one selector. Any type not listed, including several that have
     * their own icons in getDeviceIcon, falls back to the phone selector.
     */
    public static int getDeviceColorSelector(Device device) {
        switch (device.getDeviceType()) {
            case ROKU:
                return R.color.vzb_device_roku_selector;
            case FIRETV:
                return R.color.vzb_device_firetv_selector;
            case CHROMECAST:
                return R.color.vzb_device_chromecast_selector;
            case LG:
                return R.color.vzb_device_lg_selector;
            case LG_TV:
                return R.color.vzb_device_lg_selector;
            case SONY_BDP:
                return R.color.vzb_device_sony_bdp_selector;
            case SAMSUNG:
                return R.color.vzb_device_samsung_selector;
            case SAMSUNG_TV:
                return R.color.vzb_device_samsung_selector;
            default:
                return R.color.vzb_device_phone_selector;
        }
    }

    /**
     * Some types pick their icon from a lowercased substring of modelName, so modelName must be
     * non-null for them. Each branch has an active and an inactive variant, except the phone and
     * default cases.
     */
    public static int getDeviceIcon(Device device) {
        switch (device.getDeviceType()) {
            case ROKU_TV:
            case ROKU:
                // The "stick" check runs first, so a model name that contains both tested
                // substrings gets the stick icon.
                boolean isRokuStick = device.modelName.toLowerCase().contains("stick");
                if (isRokuStick) {
                    return device.isActive() ? R.drawable.vzb_ic_roku_stick_active : R.drawable.vzb_ic_roku_stick_inactive;
                }
                boolean isTCL = device.modelName.toLowerCase().contains("tcl");
                if (isTCL) {
                    return device.isActive() ? R.drawable.vzb_ic_tcl_active : R.drawable.vzb_ic_tcl_inactive;
                } else {
                    return device.isActive() ? R.drawable.vzb_ic_roku_active : R.drawable.vzb_ic_roku_inactive;
                }
            case LG_TV:
            case LG:
                return device.isActive() ? R.drawable.vzb_ic_lg_active : R.drawable.vzb_ic_lg_inactive;
            case CHROMECAST:
                boolean isNexusPlayer = device.modelName.toLowerCase().contains("nexus");
                if (isNexusPlayer) {
                    return device.isActive() ? R.drawable.vzb_ic_nexus_active : R.drawable.vzb_ic_nexus_inactive;
                } else {
                    return device.isActive() ? R.drawable.vzb_ic_googlecast_active : R.drawable.vzb_ic_googlecast_inactive;
                }
            case FIRETV:
                boolean isFireTVStick = device.modelName.toLowerCase().contains("stick");
                if (isFireTVStick) {
                    return device.isActive() ? R.drawable.vzb_ic_firetv_stick_active : R.drawable.vzb_ic_firetv_stick_inactive;
                } else {
                    return device.isActive() ? R.drawable.vzb_ic_firetv_active : R.drawable.vzb_ic_firetv_inactive;
                }
            case SONY_TV:
            case SONY:
                return device.isActive() ? R.drawable.vzb_ic_sony_active : R.drawable.vzb_ic_sony_inactive;
            case VIZIO:
            case VIZIO_TV:
                return device.isActive() ? R.drawable.vzb_ic_vizio_active : R.drawable.vzb_ic_vizio_inactive;
            case SAMSUNG:
            case SAMSUNG_TV:
                return device.isActive() ? R.drawable.vzb_ic_samsung_active : R.drawable.vzb_ic_samsung_inactive;
            case XBOX_ONE:
                return device.isActive() ? R.drawable.vzb_ic_xbox_one_active : R.drawable.vzb_ic_xbox_one_inactive;
            case SONY_BDP:
                return device.isActive() ? R.drawable.vzb_ic_sony_bdp_active : R.drawable.vzb_ic_sony_bdp_inactive;
            case PHONE:
                return R.drawable.vzb_ic_phone;
            default:
                return R.drawable.vzb_belsario_logo;
        }
    }
}
