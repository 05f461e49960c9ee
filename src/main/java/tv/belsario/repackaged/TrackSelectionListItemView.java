package tv.belsario.repackaged;

import android.content.Context;
import androidx.appcompat.widget.AppCompatCheckedTextView;

/** One row of the track list: the track's name, checked when it is the selected track. */
public class TrackSelectionListItemView extends AppCompatCheckedTextView {

    public TrackSelectionListItemView(Context context) {
        super(context);
        setTextColor(0xFF000000);
        setPadding(24, 16, 24, 16);
    }

    public void updateState(String name, boolean selected) {
        setText(name);
        setChecked(selected);
        setCheckMarkDrawable(selected ? getContext().getDrawable(android.R.drawable.checkbox_on_background) : null);
    }
}
