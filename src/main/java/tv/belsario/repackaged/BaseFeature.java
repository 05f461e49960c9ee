package tv.belsario.repackaged;

/**
 * A workflow step with a parent step.
 */
public class BaseFeature extends FeatureHost {

    public BaseFeature(FeatureHost host) {
        super(host);
    }
}
