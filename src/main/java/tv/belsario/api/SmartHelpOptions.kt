package tv.belsario.api

/**
 * Various options that can be customized for the SmartHelp feature of the SDK.
 */
class SmartHelpOptions {
    /**
     * Flags for turning on Subflows of the SmartHelp UI.
     */
    @JvmField
    var enabledSubflows: Int

    init {
        // Both subflows are on by default: 4 or 8 gives 12.
        enabledSubflows = SUBFLOW_SMART_INSTALL or SUBFLOW_CAST_INTRODUCTION
    }

    /**
     * Subflow values are single bits; combine them with or.
     */
    companion object {
        // Set of supported SmartHelp Subflows

        /**
         * Cast introduction subflow.
         */
        const val SUBFLOW_CAST_INTRODUCTION = 1 shl 2

        /**
         * Smart install subflow.
         */
        const val SUBFLOW_SMART_INSTALL = 1 shl 3
    }
}
