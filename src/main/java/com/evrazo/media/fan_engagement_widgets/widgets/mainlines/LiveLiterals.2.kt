/*
 * Holds a single nested singleton of private mutable values that other code in that object can
 * read or replace at run time. The first group is fifteen nullable slots typed l3<String>, each
 * starting as null. The second is numeric layout values: Int sizes with Dp in their names, plus
 * Float weights and fractions. The last group is sample strings and numbers describing two
 * competitors, one match, its market prices and records. Because all of this sits in Kotlin
 * objects, each field exists once per process, is set up on first access, and is shared by every
 * reader.
 */
package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n

/**
 * Live-literal holder for the mainlines component: stored state slots and default
 * literal values used by the component and its preview.
 */
object LiveLiterals {
    /**
     * The nested object carries the n annotation with a single file path string as its argument.
     */
    @n(file = "/Users/developer/project/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt")
    object ComponentKt {
        // region live literal state slots
        private var `stateCompetitor2Arg5`: l3<String>? = null
        /**
         * Every slot is declared nullable and set to null, so code reading one must handle the
         * unset case before using its String value.
         */
        private var `stateFixtureArg5`: l3<String>? = null
        private var `stateRecordsArg6Item0`: l3<String>? = null
        private var `stateRecordsArg6Item1`: l3<String>? = null
        private var `stateCompetitor1Arg6`: l3<String>? = null
        private var `stateCompetitor2Arg6`: l3<String>? = null
        private var `stateFixtureArg7`: l3<String>? = null
        private var `stateFixtureArg8`: l3<String>? = null
        private var `stateFixtureArg9`: l3<String>? = null
        private var `stateFooterLink`: l3<String>? = null
        private var `stateDisclaimer`: l3<String>? = null
        private var `stateLogoUrlDark`: l3<String>? = null
        private var `stateLogoUrlLight`: l3<String>? = null
        private var `stateTeamLogoUrl`: l3<String>? = null
        private var `stateTeamLogoUrl2`: l3<String>? = null
        // endregion
        // region component layout literals
        private var `footerLink`: String = ""
        /**
         * These sizes are plain Int values, so any unit conversion has to happen where they are
         * read.
         */
        private var `dividerPaddingBottomDp`: Int = 15
        private var `roundedCornerRadiusDp`: Int = 4
        private var `boxHeightDp`: Int = 277

        private var `heightPaddingFillMaxWidth`: Int = 1
        private var `ctaOfferHeightDp`: Int = 25


        /**
         * Both weights are 1.0f, so reading either one gives the same number.
         */
        private var `columnWeight`: Float = 1.0f
        private var `rowWeight`: Float = 1.0f
        private var `marketLineWidthDp`: Int = 200
        private var `marketLineHeightDp`: Int = 40
        private var `marketLinePaddingDp`: Int = 20
        /**
         * Unlike the Int sizes around it, this value is a Float fraction below 1.0f.
         */
        private var `marketLineFillMaxHeight`: Float = 0.98f
        /**
         * The minimum of 74 is below the maximum of 222 on the next line; keep that order when
         * changing either one.
         */
        private var `marketLineMinHeightDp`: Int = 74
        private var `marketLineMaxHeightDp`: Int = 222
        private var `paddingTopDp`: Int = 8
        private var `paddingStartDp`: Int = 20
        private var `paddingEndDp`: Int = 20
        private var `paddingBottomDp`: Int = 5
        // endregion

        // region preview literals

        private var `logoUrlLight`: String = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg"
        private var `logoUrlDark`: String = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg"
        private var `bookmakerOffer`: String = "Earn 20$"
        private var `bookmakerName`: String = "William Hill"
        private var `bookmakerUrl`: String = "https://www.williamhill.es"
        private var `teamLogoUrl`: String = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg"
        /**
         * This is the only field written without backticks; for a plain identifier Kotlin treats
         * both forms the same.
         */
        private var competitor1HomeAway: String = "HOME"
        private var `competitor1Id`: String = "10136"
        private var `competitor1Name`: String = "Manchester City"
        private var `competitor1ShortName`: String = "Manchester"
        private var `competitor1Nickname`: String = "City"
        private var `competitor1Abbreviation`: String = "Man City"
        private var `competitor1Code`: String = "MNC"
        private var `competitor1Tag`: String = "MVA"
        private var `brandColorOne`: String = "#6CABDD"
        private var `brandColorTwo`: String = "#1C2C5B"
        private var `teamLogoUrl2`: String = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg"
        private var `competitor2HomeAway`: String = "AWAY"
        private var `competitor2Id`: String = "10137"
        private var `competitor2Name`: String = "Manchester United"
        private var `competitor2ShortName`: String = "Manchester"
        private var `competitor2Nickname`: String = "United"
        private var `competitor2Abbreviation`: String = "Man United"
        private var `competitor2Code`: String = "MNU"
        private var `competitor2Tag`: String = "NY"
        private var `brandColorThree`: String = "#DA291C"
        private var `brandColorFour`: String = "#FBE122"
        private var `matchStatus`: String = "InPlay"
        /**
         * The match status is a String, but the period is an Int, so they need different
         * comparisons.
         */
        private var `matchPeriod`: Int = 1
        private var `matchHalfTime`: String = "HALF TIME"
        private var `moneyLineId`: String = "82"
        private var `moneyLineHomeName`: String = "Home"
        /**
         * Prices are stored as Strings such as "1.87", so any arithmetic on them needs parsing
         * first, and a malformed string would fail at that point.
         */
        private var `moneyLineHomePrice`: String = "1.87"
        /**
         * This competitor id repeats competitor1Id ("10136") as its own field, so changing
         * competitor1Id leaves this copy and the later "10136" copies unchanged.
         */
        private var `moneyLineHomeCompetitorId`: String = "10136"
        private var `moneyLineHomeUrl`: String = "https://repo.example/project"
        private var `moneyLineAwayName`: String = "Away"
        private var `moneyLineAwayPrice`: String = "1.89"
        /**
         * This value repeats competitor2Id ("10137") as a separate field, so the two must be
         * edited together to stay matched.
         */
        private var `moneyLineAwayCompetitorId`: String = "10137"
        private var `moneyLineAwayUrl`: String = "https://repo.example/project"
        private var `moneyLineEventId`: String = "OB_EV20490315"
        private var `moneyLineCount`: String = "4"
        private var `overSelectionName`: String = "Over"
        private var `overSelectionPrice`: String = "1.95"
        /**
         * The over line and the under line are both 51.5, so the two selections share one
         * threshold.
         */
        private var `overLine`: Double = 51.5
        private var `overCompetitorId`: String = "10136"
        private var `overUrl`: String = "https://www.google.com/"
        private var `overSelectionLabel`: String = "Over"
        private var `underSelectionName`: String = "Under"
        private var `underSelectionPrice`: String = "1.87"
        private var `underLine`: Double = 51.5
        private var `underCompetitorId`: String = "10137"
        private var `underUrl`: String = "https://www.google.com/"
        private var `underSelectionLabel`: String = "Under"
        private var `overUnderId`: String = "283"
        private var `overUnderTotal`: String = "49009604.3"
        private var `overUnderSourceId`: String = "8030"
        private var `spreadHomeName`: String = "Home"
        private var `spreadHomePrice`: String = "2.00"
        /**
         * The home line of -7.5 and the away line of 7.5 are negatives of each other and add up to
         * 0.
         */
        private var `spreadHomeLine`: Double = -7.5
        private var `spreadHomeCompetitorId`: String = "10136"
        private var `spreadHomeUrl`: String = "https://www.google.com/"
        private var `spreadHomeSelectionLabel`: String = "Over"
        private var `spreadAwayName`: String = "Away"
        private var `spreadAwayPrice`: String = "1.83"
        private var `spreadAwayLine`: Double = 7.5
        private var `spreadAwayCompetitorId`: String = "10137"
        private var `spreadAwayUrl`: String = "https://www.google.com/"
        private var `spreadAwaySelectionLabel`: String = "Under"
        private var `spreadId`: String = "106"
        private var `spreadVolume`: String = "30520061-754.11462355"
        private var `spreadSourceId`: String = "8030"
        /**
         * The first record has two Int values (1 and 2) and the second has one (3), so the two
         * record shapes are not symmetric.
         */
        private var `recordsItem0Value`: Int = 1
        private var `recordsItem0Value2`: Int = 2
        private var `recordsItem0CompetitorId`: String = "10136"
        private var `recordsItem1Value`: Int = 3
        /**
         * The record competitor ids reuse "10136" and "10137", matching competitor1Id and
         * competitor2Id only as long as all the copies are edited together.
         */
        private var `recordsItem1CompetitorId`: String = "10137"
        // endregion
    }
}
