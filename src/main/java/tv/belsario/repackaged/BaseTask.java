package tv.belsario.repackaged;

/**
 * A workflow step that does one piece of work and finishes (or fails) back to its parent.
 */
public class BaseTask extends BaseFeature {

    public BaseTask(FeatureHost host) {
        super(host);
    }
}
