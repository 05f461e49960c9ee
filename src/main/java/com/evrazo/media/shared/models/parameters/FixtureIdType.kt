/*
 * Enum of two id kinds, stored in FixtureParameter's type field.
 */
package com.evrazo.media.shared.models.parameters

enum class FixtureIdType {
    GENIUS,
    EXTERNAL
}
