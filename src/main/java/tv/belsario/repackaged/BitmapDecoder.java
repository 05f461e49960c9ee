/*
 * Decodes image bytes in two passes: a bounds-only pass reads the size, then a sampled full decode
 * keeps the bitmap no smaller than asked.
 */
package tv.belsario.repackaged;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes image bytes, sampled down to about the size asked for. */
public class BitmapDecoder {

    public static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        // Doubles while another halving still meets both sizes: 4000x3000 asked at 1000x750 ends
        // at 4.
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) throw new IllegalArgumentException("Not an image");
        return bitmap;
    }
}
