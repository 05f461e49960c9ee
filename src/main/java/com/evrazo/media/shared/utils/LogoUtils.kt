package com.evrazo.media.shared.utils

import com.evrazo.media.shared.models.Logo

/**
 * Utility functions for extracting logo URLs
 */

/**
 * Gets the appropriate logo URL based on resolution preference and availability
 * Priority:
 * 1. SVG
 * 2. Requested resolution (x2 or x3)
 * 3. Fallback to x1
 * 
 * @param logo The Logo object containing different resolution URLs
 * @param resolution Preferred resolution: "x1", "x2" or "x3"; anything else falls back to x1
 * @return The best available logo URL, or null if logo is null
 */
fun getLogoUrl(logo: Logo?, resolution: String): String? {
    if (logo == null) return null
    
    // Priority 1: SVG (if available and not blank)
    if (!logo.svg.isNullOrBlank()) {
        // SVG wins whatever resolution was asked for.
        return logo.svg
    }
    
    // Priority 2: Requested resolution (if available and not blank)
    return when (resolution) {
        "x2" -> logo.x2?.takeIf { it.isNotBlank() } ?: logo.x1
        "x3" -> logo.x3?.takeIf { it.isNotBlank() } ?: logo.x1
        // "x1" or any other value -> return x1
        else -> logo.x1
    }
}
