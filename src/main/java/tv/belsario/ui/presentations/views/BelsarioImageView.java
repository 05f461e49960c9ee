package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** The SDK's image view; its image can be tinted in one colour. */
public class BelsarioImageView extends AppCompatImageView {

    public BelsarioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTint(int color) {
        setColorFilter(color);
    }
}
