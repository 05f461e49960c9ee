/*
 * Transmux call result; data, metadata and error may each be null.
 */
package com.valsafen.android.internal.theomux

internal class Output(
    var data: OutputData?,
    var metadata: OutputMetadata?,
    var error: String?,
)
