package com.valsafen.android.api.source.hesp

data class HespPlaybackConfiguration(
    /**
     * A map of custom HESP configuration parameters and values.
     */
    val customConfiguration: MutableMap<String?, Any?>? = null
) {

    class Builder {
        /**
         * This map is passed to the built object without copying, so later additions also change
         * earlier builds.
         */
        private val customConfiguration: MutableMap<String?, Any?> = HashMap()

        /**
         * Adds a custom HESP configuration property.
         */
        fun addCustomConfigurationProperty(key: String?, value: Any?) = apply {
            // A repeated key replaces the earlier value. HashMap also accepts null keys and
            // values.
            customConfiguration[key] = value
        }

        /**
         * Build HespPlaybackConfiguration object.
         */
        fun build(): HespPlaybackConfiguration {
            return HespPlaybackConfiguration(
                customConfiguration = customConfiguration
            )
        }
    }
}
