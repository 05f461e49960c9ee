package tv.belsario.repackaged;

/** The device selection card the cast button opens (the list without a video to play). */
public class DeviceSelectionCardFragment extends DeviceSelectionFragment {
}
