package tv.belsario.repackaged;

import tv.belsario.sync.message.SyncMessage;

/**
 * A task about the video on the screen: it hears the screen's sync messages while it runs, runs a
 * player card as its child, and when a player finishes, runs the player it hands on (or finishes).
 */
public abstract class BaseVideoTask extends BaseTask {

    /** The player card step running. */
    protected FeatureHost child;

    public BaseVideoTask(FeatureHost host) {
        super(host);
    }

    @Override
    public boolean start(FeatureHost prevFeature) {
        if (!super.start(prevFeature)) return false;
        onStartTask();
        return true;
    }

    protected void onStartTask() {
    }

    protected void onStopTask() {
    }

    public abstract void onReceive(SyncMessage message);

    protected void launchChild(Class<? extends FeatureHost> childClass) {
        child = launchFeature(childClass);
    }

    /** A player finished, handing on h: run the player it names, else finish. */
    protected abstract boolean launchPlayerFor(FeatureHost h);

    @Override
    protected boolean onFeatureFinished(FeatureHost prevFeature) {
        if (!super.onFeatureFinished(prevFeature)) return false;
        child = null;
        return launchPlayerFor(prevFeature);
    }

    @Override
    public boolean onFinish(FeatureHost nextFeature) {
        if (state == State.STARTED) onStopTask();
        return super.onFinish(nextFeature);
    }

    @Override
    public boolean onFailure() {
        if (state == State.STARTED) onStopTask();
        return super.onFailure();
    }

    @Override
    public boolean stop() {
        if (state == State.STARTED) onStopTask();
        return super.stop();
    }
}
