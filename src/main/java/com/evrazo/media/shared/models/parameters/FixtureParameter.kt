/*
 * Data class pairing an id with its FixtureIdType; equality compares both.
 */
package com.evrazo.media.shared.models.parameters

data class FixtureParameter(val id: String, val type: FixtureIdType)
