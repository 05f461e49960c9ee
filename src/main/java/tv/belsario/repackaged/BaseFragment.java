package tv.belsario.repackaged;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * A card of the SDK's UI: a fragment in RemoteActivity with the step (its presenter) that listens
 * to it. The presenter hears when the card goes.
 */
public class BaseFragment<P extends CardListener> extends Fragment implements CardFragmentHolder<P> {

    private P presenter;

    @Override
    public void setListener(P listener) {
        presenter = listener;
    }

    public P getPresenter() {
        return presenter;
    }

    public P getListener() {
        return presenter;
    }

    /** The screen the card is about: the one picked. */
    public Device getDevice() {
        return Device.getSelectedDevice();
    }

    @Override
    public void showMessage(String message) {
        if (getContext() != null) Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /** Shows that the card's task failed (a card restored in its error state). */
    protected void showErrorState() {
        showMessage("Something went wrong. Please try again.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean gone = isRemoving() || getActivity() == null || getActivity().isFinishing();
        if (presenter != null && gone) presenter.onCardDismissed();
    }
}
