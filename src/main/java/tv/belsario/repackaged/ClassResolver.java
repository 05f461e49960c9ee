package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;

/**
 * Resolves the class the SDK builds for one of its roles (the entry point manager: the SDK's
 * default one).
 */
public class ClassResolver {

    private final LayoutsConfig layoutsConfig;

    public ClassResolver(LayoutsConfig layoutsConfig) {
        this.layoutsConfig = layoutsConfig;
    }

    public Class resolve(Class theClass) {
        if (theClass == UiActionController.class) return DefaultEntryPointManager.class;
        return theClass;
    }
}
