package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import broadcast.BroadcastHelper;
import tv.belsario.api.BelsarioContext;

/**
 * A step of an SDK workflow: started by its parent, it may run one child step at a time, and it
 * finishes (handing on the step to follow, if any) or fails back to its parent.
 */
public abstract class FeatureHost extends CardLog {

    protected static final String TAG = "Feature";
    protected final String tag = getClass().getSimpleName();

    protected final FeatureHost parent;
    /** The child step running, or the one that just finished while its parent reacts. */
    protected FeatureHost childFeature;
    /** The card this step shows, if any. */
    protected CardFragmentHolder view;
    protected boolean active;

    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    protected FeatureHost(FeatureHost parent) {
        this.parent = parent;
    }

    public FeatureHost getParent() {
        return parent;
    }

    /** The first step of the workflow (the entry point manager). */
    public FeatureHost getRoot() {
        FeatureHost root = this;
        while (root.parent != null) root = root.parent;
        return root;
    }

    public boolean start() {
        return start(null);
    }

    public boolean start(FeatureHost prevFeature) {
        if (state == State.STARTED) return false;
        state = State.STARTED;
        active = true;
        registerReceivers();
        return true;
    }

    /** Starts a child step of the given class (its constructor takes the parent step). */
    protected FeatureHost launchFeature(Class<? extends FeatureHost> featureClass) {
        try {
            FeatureHost child = featureClass.getConstructor(FeatureHost.class).newInstance(this);
            return launchFeature(child);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't start " + featureClass.getName(), e);
        }
    }

    protected FeatureHost launchFeature(FeatureHost child) {
        childFeature = child;
        child.start();
        return child;
    }

    public boolean onFinish() {
        return onFinish(null);
    }

    /**
     * Finishes this step; the parent hears of it with the step it hands on (may be null). A step
     * handed on under the same parent runs next instead.
     */
    public boolean onFinish(FeatureHost nextFeature) {
        if (state == State.FINISHED) return false;
        state = State.FINISHED;
        active = false;
        unregisterReceivers();
        if (parent != null && parent.childFeature == this) {
            if (nextFeature != null && nextFeature.parent == parent && nextFeature.state == State.INITIAL) {
                // A step of the same parent was handed on: it runs in this one's place
                parent.launchFeature(nextFeature);
            } else {
                parent.onFeatureFinished(nextFeature);
            }
        }
        return true;
    }

    /** A child step finished, handing on prevFeature: false when this step no longer runs. */
    protected boolean onFeatureFinished(FeatureHost prevFeature) {
        return state == State.STARTED;
    }

    /** Fails this step; the parent hears of it through handleFailure. */
    public boolean onFailure() {
        if (state == State.FINISHED) return false;
        state = State.FINISHED;
        active = false;
        unregisterReceivers();
        if (parent != null && parent.childFeature == this) {
            parent.handleFailure();
        }
        return true;
    }

    /** A child step failed. */
    protected void handleFailure() {
        childFeature = null;
        onFailure();
    }

    /** Stops this step and its child without telling the parent. */
    public boolean stop() {
        if (state != State.STARTED && state != State.PAUSED) return false;
        state = State.STOPPED;
        active = false;
        unregisterReceivers();
        if (childFeature != null) childFeature.stop();
        return true;
    }

    public boolean isActive() {
        return active;
    }

    /** Where a step registers the broadcasts it follows while it runs. */
    protected void registerReceivers() {
    }

    /** The SDK's own broadcasts come through the local broadcast manager, the system's directly. */
    protected void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = BelsarioContext.getInstance().getContext();
        if (context == null) return;
        if (filter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
            context.registerReceiver(receiver, filter);
        } else {
            BroadcastHelper.getInstance(context).registerReceiver(receiver, filter);
        }
        receivers.add(receiver);
    }

    private void unregisterReceivers() {
        Context context = BelsarioContext.getInstance().getContext();
        for (BroadcastReceiver receiver : receivers) {
            BroadcastHelper.getInstance(context).unregisterReceiver(receiver);
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException notSystemReceiver) {
                // registered with the local broadcast manager only
            }
        }
        receivers.clear();
    }
}
