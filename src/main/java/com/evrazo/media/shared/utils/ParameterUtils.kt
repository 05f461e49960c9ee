package com.evrazo.media.shared.utils

import com.evrazo.media.shared.models.parameters.FixtureIdType
import com.evrazo.media.shared.models.parameters.FixtureParameter

/**
 * Shared utility functions for building widget parameters.
 */

/**
 * Builds widget parameters from basic inputs.
 *
 * @param competitionIds List of competition IDs (empty list for widgets that don't use competitions)
 * @param fixtureId Optional fixture ID configuration
 * @param fixtureSource Optional fixture source string
 * @param isLight Theme mode (defaults to true for light theme)
 * @param isMobile Whether the device is mobile (defaults to false)
 * @return Map of parameter key-value pairs ready for use in widget configurations
 */
fun getWidgetParameters(
    competitionIds: List<String>,
    fixtureId: FixtureParameter? = null,
    fixtureSource: String? = null,
    isLight: Boolean = true,
    isMobile: Boolean = false
): Map<String, String> {
    // mutableMapOf keeps insertion order, so keys come out in the order added below.
    val parameters = mutableMapOf<String, String>()

    if (fixtureId != null) {
        // Every type other than GENIUS is sent as sourceFixtureId.
        val fixtureIdKey = when (fixtureId.type) {
            FixtureIdType.GENIUS -> "fixtureId"
            else -> "sourceFixtureId"
        }
        parameters["group[0][$fixtureIdKey]"] = fixtureId.id
    }
    
    // Add competition segmentation if competitions exist (after the fixture group, if there is one)
    if (competitionIds.isNotEmpty()) {
        // Group indices stay contiguous. A fixture plus ["36","19"] gives group[0][fixtureId],
        // group[1][competitionId]=36 and group[2][competitionId]=19.
        val baseIndex = if (fixtureId != null) 1 else 0
        competitionIds.forEachIndexed { index, competitionId ->
            parameters["group[${index + baseIndex}][competitionId]"] = competitionId
        }
    }

    // Add fixture source parameter
    if (!fixtureSource.isNullOrEmpty()) {
        parameters["fixtureSource"] = fixtureSource
    }

    // Add theme mode
    parameters["themeMode"] = if (isLight) "light" else "dark"

    // Add isMobile parameter
    if (isMobile) {
        // When false the key is left out entirely, not sent as "false".
        parameters["isMobile"] = "true"
    }

    return parameters
}
