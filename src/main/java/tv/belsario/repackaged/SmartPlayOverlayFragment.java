package tv.belsario.repackaged;

import android.os.Bundle;
import android.view.View;

import tv.belsario.R;
import tv.belsario.ui.presentations.views.DeviceListView;

/**
 * The overlay device list a smart play opens: the cast button's overlay list, with the phone as a
 * choice (the video may play there).
 */
public class SmartPlayOverlayFragment extends DeviceSelectionOverlayFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DeviceListView) view.findViewById(R.id.device_list_view)).setShowPhoneAsOption(true);
    }

    @Override
    public String getCardId() {
        return "SMART_PLAY_DEVICE_SELECTION_OVERLAY_CARD";
    }
}
