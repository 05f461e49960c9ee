/*
 * Bundles the descriptive fields of one piece of streamed content and converts them into a
 * comScore ContentMetadata object. Callers supply every field through the constructor, then call
 * toContentMetadata, which copies each field onto a ContentMetadata.Builder and builds the result.
 * Only length is publicly readable; the other fields leave the class only through that conversion.
 * Enum-typed fields are translated through their comscoreType value, and date, time and dimension
 * fields are split into their numeric parts.
 */
package analytics

import com.comscore.streaming.ContentMetadata

/**
 * Immutable holder in which nullable fields mark optional metadata, while mediaType, length,
 * classifyAsAudioStream and customLabels are always supplied.
 */
class ContentDescriptor (
  private val mediaType: MediaType,
  private val uniqueId: String?,
  val length: Long,
  private val dictionaryClassification3: String?,
  private val dictionaryClassification4: String?,
  private val dictionaryClassification6: String?,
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
  private val dateOfProduction: DateValue?,
  private val timeOfProduction: TimeValue?,
  private val dateOfTvAiring: DateValue?,
  private val timeOfTvAiring: TimeValue?,
  private val dateOfDigitalAiring: DateValue?,
  private val timeOfDigitalAiring: TimeValue?,
  private val feedType: FeedType?,
  private val classifyAsAudioStream: Boolean,
  private val deliveryMode: DeliveryMode?,
  private val deliverySubscriptionType: SubscriptionType?,
  private val deliveryComposition: DeliveryComposition?,
  private val deliveryAdvertisementCapability: AdvertisementCapability?,
  private val mediaFormat: MediaFormat?,
  private val distributionModel: DistributionModel?,
  private val playlistTitle: String?,
  private val totalSegments: Int?,
  private val clipUrl: String?,
  private val videoDimensions: VideoDimensions?,
  private val customLabels: Map<String, String>
) {

  // Builds a new ContentMetadata on every call without changing the descriptor, so repeated calls
  // feed identical values to the builder.
  fun toContentMetadata(): ContentMetadata {
    val builder = ContentMetadata.Builder()
    builder.mediaType(mediaType.comscoreType)
    // uniqueId, stationTitle, programTitle, episodeTitle and genreName are passed to the builder
    // as they are, null included, whereas the other optional fields are skipped entirely when
    // null.
    builder.uniqueId(uniqueId)
    builder.length(length)
    dictionaryClassification3?.let { builder.dictionaryClassificationC3(it) }
    dictionaryClassification4?.let { builder.dictionaryClassificationC4(it) }
    dictionaryClassification6?.let { builder.dictionaryClassificationC6(it) }
    builder.stationTitle(stationTitle)
    stationCode?.let { builder.stationCode(it) }
    networkAffiliate?.let { builder.networkAffiliate(it) }
    publisherName?.let { builder.publisherName(it) }
    builder.programTitle(programTitle)
    programId?.let { builder.programId(it) }
    builder.episodeTitle(episodeTitle)
    episodeId?.let { builder.episodeId(it) }
    episodeSeasonNumber?.let { builder.episodeSeasonNumber(it) }
    episodeNumber?.let { builder.episodeNumber(it) }
    builder.genreName(genreName)
    genreId?.let { builder.genreId(it) }
    carryTvAdvertisementLoad?.let { builder.carryTvAdvertisementLoad(it) }
    classifyAsCompleteEpisode?.let { builder.classifyAsCompleteEpisode(it) }
    // Dates go in as separate year, month and day values and times as hour and minute; each date
    // and its matching time are set independently, so either may be present alone.
    dateOfProduction?.let { builder.dateOfProduction(it.year, it.month, it.day) }
    timeOfProduction?.let { builder.timeOfProduction(it.hour, it.minute) }
    dateOfTvAiring?.let { builder.dateOfTvAiring(it.year, it.month, it.day) }
    timeOfTvAiring?.let { builder.timeOfTvAiring(it.hour, it.minute) }
    dateOfDigitalAiring?.let { builder.dateOfDigitalAiring(it.year, it.month, it.day) }
    timeOfDigitalAiring?.let { builder.timeOfDigitalAiring(it.hour, it.minute) }
    feedType?.let { builder.feedType(it.comscoreType) }
    // The audio-stream flag is non-nullable, so it is set on every build, false included.
    builder.classifyAsAudioStream(classifyAsAudioStream)
    deliveryMode?.let { builder.deliveryMode(it.comscoreType) }
    deliverySubscriptionType?.let { builder.deliverySubscriptionType(it.comscoreType) }
    deliveryComposition?.let { builder.deliveryComposition(it.comscoreType) }
    deliveryAdvertisementCapability?.let { builder.deliveryAdvertisementCapability(it.comscoreType) }
    mediaFormat?.let { builder.mediaFormat(it.comscoreType) }
    distributionModel?.let { builder.distributionModel(it.comscoreType) }
    playlistTitle?.let { builder.playlistTitle(it) }
    totalSegments?.let { builder.totalSegments(it) }
    clipUrl?.let { builder.clipUrl(it) }
    videoDimensions?.let { builder.videoDimensions(it.width, it.height) }

    // An empty label map is never handed to the builder.
    if (customLabels.isNotEmpty()) {
      builder.customLabels(customLabels)
    }

    return builder.build()
  }

}
