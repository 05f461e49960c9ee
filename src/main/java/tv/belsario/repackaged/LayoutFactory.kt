package tv.belsario.repackaged

import tv.belsario.api.LayoutsConfig

/**
 * A factory class to be used for creating belsario layouts
 */
class LayoutFactory(config: LayoutsConfig) : LayoutConfigProvider(config) {

    /**
     * Ignores className and always returns a new GuidedInstallCardFragment.
     */
    public override fun findLayout(className: String): CardFragmentHolder<*> {
        return GuidedInstallCardFragment()
    }
}
