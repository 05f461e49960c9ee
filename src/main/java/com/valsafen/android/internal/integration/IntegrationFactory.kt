/*
 * Declares a factory that may build an Integration for a ValsaFenView; a null result means none
 * was built.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.api.ValsaFenView

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
interface IntegrationFactory {
    @ApiStatus.Internal
    fun createIntegration(valsafenView: ValsaFenView): Integration?
}
