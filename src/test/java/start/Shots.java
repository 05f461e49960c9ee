/*
 * Draws a view onto a white ARGB bitmap and writes it as a PNG under target/screens, named after
 * the given name. A view that has no size yet is laid out first.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves what a view shows as target/screens/NAME.png (Robolectric's native graphics draw it). */
public final class Shots {
    private Shots() {
    }

    public static File save(View view, String name) {
        // A zero width or height means no layout has run. The view is measured at exactly 400
        // pixels wide and at most 720 high, and it is given at least one pixel of height.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // A view that no window laid out gets the screen's size.
            view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), Math.max(view.getMeasuredHeight(), 1));
        }
        // Bitmap.createBitmap rejects a zero dimension, so both sides are kept at one or more.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The white fill means areas the view leaves transparent are saved as white.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // The result of mkdirs is ignored, so a directory that already exists is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return file;
    }
}
