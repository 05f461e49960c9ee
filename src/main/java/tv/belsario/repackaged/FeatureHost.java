package tv.belsario.repackaged;

/**
 * A step of an SDK workflow: started by its parent, and finished back to it.
 */
public abstract class FeatureHost extends CardLog {

    protected final FeatureHost parent;

    protected FeatureHost(FeatureHost parent) {
        this.parent = parent;
    }

    public FeatureHost getParent() {
        return parent;
    }

    public boolean start() {
        if (state == State.STARTED) return false;
        state = State.STARTED;
        return true;
    }

    public boolean onFinish() {
        state = State.FINISHED;
        return true;
    }
}
