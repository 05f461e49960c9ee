/*
 * An Abr that holds no state: it always reports the shared empty strategy from DummyAbrStrategies
 * and a target buffer of 0, and both setters ignore their input.
 */
package com.valsafen.android.internal.stub

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.abr.AbrStrategyConfiguration

class DummyAbr : Abr {

    override fun getAbrStrategy(): AbrStrategyConfiguration {
        return DummyAbrStrategies.getDummyAbrStrategy()
    }

    override fun setAbrStrategy(abrStrategyConfiguration: AbrStrategyConfiguration) {
        // do nothing
    }

    override fun getTargetBuffer(): Int = 0

    override fun setTargetBuffer(targetBuffer: Int) {
        // do nothing
    }

}
