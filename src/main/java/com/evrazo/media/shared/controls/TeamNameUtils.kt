/*
 * Chooses the two lines of a competitor's display name.
 */
package com.evrazo.media.shared.controls

import com.evrazo.media.shared.models.Competitor

/**
 * Uses the first displayName entry, then firstName, then officialName, and falls back to an empty
 * string.
 */
internal fun getCompetitorDisplayNameFirstLine(competitor: Competitor): String = if (!competitor.displayName?.firstOrNull().isNullOrEmpty())
        competitor.displayName!!.first()
    else if(!competitor.firstName.isNullOrEmpty())
        competitor.firstName
    else if(competitor.officialName.isNotEmpty())
        competitor.officialName
    else ""

/**
 * secondName is used only when displayName is null; a displayName of ["Reds"] gives an empty
 * second line.
 */
internal fun getCompetitorDisplayNameSecondLine(competitor: Competitor): String = if (competitor.displayName == null || competitor.displayName!!.size <= 1 || competitor.displayName!![1].isEmpty())
        if(competitor.displayName != null || competitor.firstName.isNullOrEmpty() || competitor.secondName.isNullOrEmpty())
            ""
        else
            competitor.secondName
    else
        competitor.displayName!![1]
