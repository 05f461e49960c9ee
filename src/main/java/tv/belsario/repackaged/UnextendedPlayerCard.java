package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The small player card: what plays on which screen. Its extend button hides it; its disconnect
 * button lets the screen go. It follows the video and the connection while it shows.
 */
public class UnextendedPlayerCard extends BaseFeature implements PlaybackContract.PlaybackView {

    public UnextendedPlayerCard(FeatureHost host) {
        super(host);
    }

    @Override
    protected void registerReceivers() {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (view == null) return;
                ((PlaybackContract.PlaybackPresenter) view).stop();
                if (ConnectionManager.getInstance().getConnectedScreen() == null) onFinish();
            }
        }, new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));
    }

    @Override
    public boolean start(FeatureHost prevFeature) {
        if (!super.start(prevFeature)) return false;
        view = ActivityTracker.getUiStackManager().showUnextendedPlayer(this);
        if (view == null) {
            onFinish();
        } else {
            ((PlaybackContract.PlaybackPresenter) view).play();
        }
        return true;
    }

    /** The disconnect button. */
    @Override
    public void onShow() {
        ConnectionManager.getInstance().disconnect();
        onFinish();
    }

    /** The extend button. */
    @Override
    public void onHide() {
        onFinish();
    }
}
