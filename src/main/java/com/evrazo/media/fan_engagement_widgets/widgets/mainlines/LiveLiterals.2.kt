package com.evrazo.media.fan_engagement_widgets.widgets.mainlines

import com.valsafen.android.internal.b2.l3
import com.valsafen.android.internal.v2.n

/**
 * Live-literal holder for the mainlines component: stored state slots and default
 * literal values used by the component and its preview.
 */
object LiveLiterals {
    /**
     * Groups the stored slots and literal values for one component file. Every member is a private
     * var, so any value here can be reassigned while its type stays fixed.
     */
    @n(file = "/Users/developer/project/androidLibrary/src/main/java/com/evrazo/media/fan_engagement_widgets/widgets/mainlines/Component.kt")
    object ComponentKt {
        // region live literal state slots
        private var `stateCompetitor2Arg5`: l3<String>? = null
        /**
         * All slots start null, and each one holds a String.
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
        @JvmField
        private var `footerLink`: String = ""
        @JvmField
        private var `dividerPaddingBottomDp`: Int = 15
        @JvmField
        private var `roundedCornerRadiusDp`: Int = 4
        @JvmField
        private var `boxHeightDp`: Int = 277

        @JvmField
        private var `heightPaddingFillMaxWidth`: Int = 1
        @JvmField
        private var `ctaOfferHeightDp`: Int = 25


        @JvmField
        private var `columnWeight`: Float = 1.0f
        @JvmField
        private var `rowWeight`: Float = 1.0f
        @JvmField
        private var `marketLineWidthDp`: Int = 200
        @JvmField
        private var `marketLineHeightDp`: Int = 40
        @JvmField
        private var `marketLinePaddingDp`: Int = 20
        /**
         * This is a fraction of the available height, so it must stay between 0 and 1. The value
         * 0.98 leaves 2% of the height unused.
         */
        @JvmField
        private var `marketLineFillMaxHeight`: Float = 0.98f
        /**
         * The minimum and maximum bound the market-line height, and the minimum must not exceed
         * the maximum. Here the range is 74 to 222, and the maximum is exactly three times the
         * minimum.
         */
        @JvmField
        private var `marketLineMinHeightDp`: Int = 74
        @JvmField
        private var `marketLineMaxHeightDp`: Int = 222
        @JvmField
        private var `paddingTopDp`: Int = 8
        @JvmField
        private var `paddingStartDp`: Int = 20
        @JvmField
        private var `paddingEndDp`: Int = 20
        @JvmField
        private var `paddingBottomDp`: Int = 5
        // endregion

        // region preview literals

        @JvmField
        private var `logoUrlLight`: String = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo1.svg"
        @JvmField
        private var `logoUrlDark`: String = "https://en.wikipedia.org/wiki/FanDuel#/media/File:Fanduel_logo2.svg"
        @JvmField
        private var `bookmakerOffer`: String = "Earn 20$"
        @JvmField
        private var `bookmakerName`: String = "William Hill"
        @JvmField
        private var `bookmakerUrl`: String = "https://www.williamhill.es"
        @JvmField
        private var `teamLogoUrl`: String = "https://upload.wikimedia.org/wikipedia/en/e/eb/Manchester_City_FC_badge.svg"
        @JvmField
        private var competitor1HomeAway: String = "HOME"
        /**
         * The competitor ids are reused as keys below. Every "...CompetitorId" value equals either
         * this id (10136) or competitor2Id (10137), which ties each selection and record to one
         * side.
         */
        @JvmField
        private var `competitor1Id`: String = "10136"
        @JvmField
        private var `competitor1Name`: String = "Manchester City"
        @JvmField
        private var `competitor1ShortName`: String = "Manchester"
        @JvmField
        private var `competitor1Nickname`: String = "City"
        @JvmField
        private var `competitor1Abbreviation`: String = "Man City"
        @JvmField
        private var `competitor1Code`: String = "MNC"
        @JvmField
        private var `competitor1Tag`: String = "MVA"
        @JvmField
        private var `brandColorOne`: String = "#6CABDD"
        @JvmField
        private var `brandColorTwo`: String = "#1C2C5B"
        @JvmField
        private var `teamLogoUrl2`: String = "https://upload.wikimedia.org/wikipedia/en/7/7a/Manchester_United_FC_crest.svg"
        @JvmField
        private var `competitor2HomeAway`: String = "AWAY"
        /**
         * This must stay distinct from competitor1Id. It must also stay in step with the away-side
         * "...CompetitorId" values, which repeat 10137.
         */
        @JvmField
        private var `competitor2Id`: String = "10137"
        @JvmField
        private var `competitor2Name`: String = "Manchester United"
        @JvmField
        private var `competitor2ShortName`: String = "Manchester"
        @JvmField
        private var `competitor2Nickname`: String = "United"
        @JvmField
        private var `competitor2Abbreviation`: String = "Man United"
        @JvmField
        private var `competitor2Code`: String = "MNU"
        @JvmField
        private var `competitor2Tag`: String = "NY"
        @JvmField
        private var `brandColorThree`: String = "#DA291C"
        @JvmField
        private var `brandColorFour`: String = "#FBE122"
        @JvmField
        private var `matchStatus`: String = "InPlay"
        @JvmField
        private var `matchPeriod`: Int = 1
        @JvmField
        private var `matchHalfTime`: String = "HALF TIME"
        @JvmField
        private var `moneyLineId`: String = "82"
        @JvmField
        private var `moneyLineHomeName`: String = "Home"
        /**
         * Prices are kept as decimal strings with two decimals, such as "1.87". The lines further
         * down are Doubles instead.
         */
        @JvmField
        private var `moneyLineHomePrice`: String = "1.87"
        @JvmField
        private var `moneyLineHomeCompetitorId`: String = "10136"
        @JvmField
        private var `moneyLineHomeUrl`: String = "https://repo.example/project"
        @JvmField
        private var `moneyLineAwayName`: String = "Away"
        @JvmField
        private var `moneyLineAwayPrice`: String = "1.89"
        @JvmField
        private var `moneyLineAwayCompetitorId`: String = "10137"
        @JvmField
        private var `moneyLineAwayUrl`: String = "https://repo.example/project"
        @JvmField
        private var `moneyLineEventId`: String = "OB_EV20490315"
        /**
         * The count is a String here, while matchPeriod above is an Int.
         */
        @JvmField
        private var `moneyLineCount`: String = "4"
        @JvmField
        private var `overSelectionName`: String = "Over"
        @JvmField
        private var `overSelectionPrice`: String = "1.95"
        /**
         * Over and under share the same line, 51.5. Because of the half point, a whole-number
         * total cannot equal it, so one side always wins.
         */
        @JvmField
        private var `overLine`: Double = 51.5
        @JvmField
        private var `overCompetitorId`: String = "10136"
        @JvmField
        private var `overUrl`: String = "https://www.google.com/"
        @JvmField
        private var `overSelectionLabel`: String = "Over"
        @JvmField
        private var `underSelectionName`: String = "Under"
        @JvmField
        private var `underSelectionPrice`: String = "1.87"
        @JvmField
        private var `underLine`: Double = 51.5
        @JvmField
        private var `underCompetitorId`: String = "10137"
        @JvmField
        private var `underUrl`: String = "https://www.google.com/"
        @JvmField
        private var `underSelectionLabel`: String = "Under"
        @JvmField
        private var `overUnderId`: String = "283"
        @JvmField
        private var `overUnderTotal`: String = "49009604.3"
        @JvmField
        private var `overUnderSourceId`: String = "8030"
        @JvmField
        private var `spreadHomeName`: String = "Home"
        @JvmField
        private var `spreadHomePrice`: String = "2.00"
        /**
         * The home and away spread lines are opposites, -7.5 and 7.5, and they sum to 0. Change
         * both together to keep them mirrored.
         */
        @JvmField
        private var `spreadHomeLine`: Double = -7.5
        @JvmField
        private var `spreadHomeCompetitorId`: String = "10136"
        @JvmField
        private var `spreadHomeUrl`: String = "https://www.google.com/"
        @JvmField
        private var `spreadHomeSelectionLabel`: String = "Over"
        @JvmField
        private var `spreadAwayName`: String = "Away"
        @JvmField
        private var `spreadAwayPrice`: String = "1.83"
        @JvmField
        private var `spreadAwayLine`: Double = 7.5
        @JvmField
        private var `spreadAwayCompetitorId`: String = "10137"
        @JvmField
        private var `spreadAwayUrl`: String = "https://www.google.com/"
        @JvmField
        private var `spreadAwaySelectionLabel`: String = "Under"
        @JvmField
        private var `spreadId`: String = "106"
        @JvmField
        private var `spreadVolume`: String = "30520061-754.11462355"
        @JvmField
        private var `spreadSourceId`: String = "8030"
        /**
         * Each record pairs a value with a competitor id. Item 0 belongs to competitor 1 (10136),
         * and item 1 belongs to competitor 2 (10137).
         */
        @JvmField
        private var `recordsItem0Value`: Int = 1
        @JvmField
        private var `recordsItem0Value2`: Int = 2
        @JvmField
        private var `recordsItem0CompetitorId`: String = "10136"
        @JvmField
        private var `recordsItem1Value`: Int = 3
        @JvmField
        private var `recordsItem1CompetitorId`: String = "10137"
        // endregion
    }
}
