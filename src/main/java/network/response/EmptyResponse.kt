package network.response

/**
 * A successful response without a body (or a 204).
 */
class EmptyResponse : ApiResponse()
