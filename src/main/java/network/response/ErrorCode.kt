package network.response

/**
 * Error codes of the backend's error bodies ("code" field); DEVICE_ID_MISMATCH is also a key of a 400 body.
 */
enum class ErrorCode(val code: String) {
    DEVICE_ID_MISMATCH("device_id_mismatch"),
    BAD_CREDENTIALS("bad_credentials"),
    BAD_CREDENTIAL_ACCESS("bad_credential_access"),
    BAD_MARKETPLACE_APP_ID("bad_marketplace_app_id"),
    BAD_SKU_REF_ID("bad_sku_ref_id"),
    INVALID_TOKEN("invalid_token"),
    NO_CREDENTIALS("no_credentials"),
    SERVICE_UNAVAILABLE("service_unavailable"),
    UNKNOWN_ERROR("unknown_error"),
}
