/*
 * Hands out a single AbrStrategyConfiguration built from a default Builder, created by the factory
 * object on first request and reused for every later call; Kotlin's default lazy mode synchronizes
 * that first creation.
 */
package com.valsafen.android.internal.stub

import com.valsafen.android.api.abr.AbrStrategyConfiguration

internal object DummyAbrStrategies {
    private val dummyAbrStrategyConfiguration: AbrStrategyConfiguration by lazy(DummyAbrStrategyFactory)
    fun getDummyAbrStrategy(): AbrStrategyConfiguration {
        return dummyAbrStrategyConfiguration
    }
    private object DummyAbrStrategyFactory : () -> AbrStrategyConfiguration {
        override fun invoke(): AbrStrategyConfiguration {
            return AbrStrategyConfiguration.Builder()
                .build()
        }
    }
}
