/*
 * Holds two Logo values, light and dark, serializable with kotlinx.serialization.
 */
package com.evrazo.media.shared.models

import kotlinx.serialization.Serializable

@Serializable
class ThemeLogo(val light: Logo, val dark: Logo)
