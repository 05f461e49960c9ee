/*
 * Holds the descriptive fields of one media item and turns them into a comScore streaming
 * ContentMetadata through its builder. toContentMetadata copies the fields in declaration order.
 * The media type, length and audio-stream flag are non-null and always set, and uniqueId and the
 * station, program, episode and genre titles are passed even when null. Every other nullable field
 * reaches the builder only when present. Typed settings go in as their code(), dates as year,
 * month and day, times as hour and minute, and dimensions as width and height.
 */
package app.analytics

import com.comscore.streaming.ContentMetadata

internal class MediaMetadata(
    private val mediaType: VideoFormat,
    private val uniqueId: String?,
    private val length: Long,
    private val dictionaryClassificationC3: String?,
    private val dictionaryClassificationC4: String?,
    private val dictionaryClassificationC6: String?,
    private val stationTitle: String?,
    private val stationCode: String?,
    private val networkAffiliate: String?,
    private val publisherName: String?,
    private val programTitle: String?,
    private val programId: String?,
    private val episodeTitle: String?,
    private val episodeId: String?,
    private val episodeSeasonNumber: String?,
    private val episodeNumber: String?,
    private val genreName: String?,
    private val genreId: String?,
    private val carryTvAdvertisementLoad: Boolean?,
    private val classifyAsCompleteEpisode: Boolean?,
    private val dateOfProduction: ComscoreDate?,
    private val timeOfProduction: TimeValue?,
    private val dateOfTvAiring: ComscoreDate?,
    private val timeOfTvAiring: TimeValue?,
    private val dateOfDigitalAiring: ComscoreDate?,
    private val timeOfDigitalAiring: TimeValue?,
    private val feedType: EastWestFormat?,
    private val classifyAsAudioStream: Boolean,
    private val deliveryMode: DeliveryMode?,
    private val deliverySubscriptionType: DistributionModel?,
    private val deliveryComposition: EmbedMode?,
    private val deliveryAdvertisementCapability: AvailWindow?,
    private val mediaFormat: ContentAvailability?,
    private val distributionModel: Availability?,
    private val playlistTitle: String?,
    private val totalSegments: Int?,
    private val clipUrl: String?,
    private val videoDimensions: VideoDimensions?,
    private val customLabels: Map<String, String>
) {
    // Returns the same length that toContentMetadata passes to the builder, so callers can read it
    // without building metadata.
    internal fun getLength(): Long {
        return length
    }

    // Each call makes a new builder and returns its build() result; nothing on this object
    // changes, so repeated calls send the same values.
    internal fun toContentMetadata(): ContentMetadata {
        val contentMetadataBuilder = ContentMetadata.Builder()
        contentMetadataBuilder.mediaType(mediaType.code())
        // Passed without a null check, like stationTitle, programTitle, episodeTitle and genreName
        // below, so a null here reaches the builder as null.
        contentMetadataBuilder.uniqueId(uniqueId)
        contentMetadataBuilder.length(length)
        // Against null, !== acts like !=, and the check smart-casts the private val; a null field
        // leaves the builder untouched for that setting.
        if (dictionaryClassificationC3 !== null) {
            contentMetadataBuilder.dictionaryClassificationC3(dictionaryClassificationC3)
        }
        if (dictionaryClassificationC4 !== null) {
            contentMetadataBuilder.dictionaryClassificationC4(dictionaryClassificationC4)
        }
        if (dictionaryClassificationC6 !== null) {
            contentMetadataBuilder.dictionaryClassificationC6(dictionaryClassificationC6)
        }
        contentMetadataBuilder.stationTitle(stationTitle)
        if (stationCode !== null) {
            contentMetadataBuilder.stationCode(stationCode)
        }
        if (networkAffiliate !== null) {
            contentMetadataBuilder.networkAffiliate(networkAffiliate)
        }
        if (publisherName !== null) {
            contentMetadataBuilder.publisherName(publisherName)
        }
        contentMetadataBuilder.programTitle(programTitle)
        if (programId !== null) {
            contentMetadataBuilder.programId(programId)
        }
        contentMetadataBuilder.episodeTitle(episodeTitle)
        if (episodeId !== null) {
            contentMetadataBuilder.episodeId(episodeId)
        }
        if (episodeSeasonNumber !== null) {
            contentMetadataBuilder.episodeSeasonNumber(episodeSeasonNumber)
        }
        if (episodeNumber !== null) {
            contentMetadataBuilder.episodeNumber(episodeNumber)
        }
        contentMetadataBuilder.genreName(genreName)
        if (genreId !== null) {
            contentMetadataBuilder.genreId(genreId)
        }
        if (carryTvAdvertisementLoad !== null) {
            contentMetadataBuilder.carryTvAdvertisementLoad(carryTvAdvertisementLoad)
        }
        if (classifyAsCompleteEpisode !== null) {
            contentMetadataBuilder.classifyAsCompleteEpisode(classifyAsCompleteEpisode)
        }
        // A date is set only as a whole: a null date sends none of year, month or day, and a
        // non-null one sends all three in that order.
        if (dateOfProduction !== null) {
            contentMetadataBuilder.dateOfProduction(
                dateOfProduction.getYear(),
                dateOfProduction.getMonth(),
                dateOfProduction.getDay()
            )
        }
        // Times send only hour and minute; no seconds are passed.
        if (timeOfProduction !== null) {
            contentMetadataBuilder.timeOfProduction(timeOfProduction.hour(), timeOfProduction.minute())
        }
        if (dateOfTvAiring !== null) {
            contentMetadataBuilder.dateOfTvAiring(
                dateOfTvAiring.getYear(),
                dateOfTvAiring.getMonth(),
                dateOfTvAiring.getDay()
            )
        }
        if (timeOfTvAiring !== null) {
            contentMetadataBuilder.timeOfTvAiring(timeOfTvAiring.hour(), timeOfTvAiring.minute())
        }
        if (dateOfDigitalAiring !== null) {
            contentMetadataBuilder.dateOfDigitalAiring(
                dateOfDigitalAiring.getYear(),
                dateOfDigitalAiring.getMonth(),
                dateOfDigitalAiring.getDay()
            )
        }
        if (timeOfDigitalAiring !== null) {
            contentMetadataBuilder.timeOfDigitalAiring(
                timeOfDigitalAiring.hour(),
                timeOfDigitalAiring.minute()
            )
        }
        // From here on, typed settings are sent as the value of their code(), not as the object
        // itself.
        if (feedType !== null) {
            contentMetadataBuilder.feedType(feedType.code())
        }
        // Non-null, so false is sent explicitly rather than skipped.
        contentMetadataBuilder.classifyAsAudioStream(classifyAsAudioStream)
        if (deliveryMode !== null) {
            contentMetadataBuilder.deliveryMode(deliveryMode.code())
        }
        if (deliverySubscriptionType !== null) {
            contentMetadataBuilder.deliverySubscriptionType(deliverySubscriptionType.code())
        }
        if (deliveryComposition !== null) {
            contentMetadataBuilder.deliveryComposition(deliveryComposition.code())
        }
        if (deliveryAdvertisementCapability !== null) {
            contentMetadataBuilder.deliveryAdvertisementCapability(deliveryAdvertisementCapability.code())
        }
        if (mediaFormat !== null) {
            contentMetadataBuilder.mediaFormat(mediaFormat.code())
        }
        if (distributionModel !== null) {
            contentMetadataBuilder.distributionModel(distributionModel.code())
        }
        if (playlistTitle !== null) {
            contentMetadataBuilder.playlistTitle(playlistTitle)
        }
        if (totalSegments !== null) {
            contentMetadataBuilder.totalSegments(totalSegments)
        }
        if (clipUrl !== null) {
            contentMetadataBuilder.clipUrl(clipUrl)
        }
        if (videoDimensions !== null) {
            // Width and height go in one call, so both always come from the same VideoDimensions.
            contentMetadataBuilder.videoDimensions(videoDimensions.width(), videoDimensions.height())
        }
        // An empty map skips the call, so with emptyMap() the builder gets no custom labels; one
        // entry or more passes the whole map.
        if (!customLabels.isEmpty()) {
            contentMetadataBuilder.customLabels(customLabels)
        }
        return contentMetadataBuilder.build()
    }
}
