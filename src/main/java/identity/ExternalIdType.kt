package identity

/** The kinds of external id the SDK sends with its RFV data ("external_id" as its twin tracker sends it). */
internal enum class ExternalIdType(val value: String) {
    EXTERNAL_ID("external_id"),
}
