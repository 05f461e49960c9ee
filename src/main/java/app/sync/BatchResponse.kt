/*
 * Holds a sync batch result with optional id mappings, operations and a retry delay.
 */
package app.sync

class BatchResponse(
    val result: SyncResult,
    val idTranslations: Map<String, String>? = null,
    val operations: List<SyncOperation>? = null,
    val retryAfterSeconds: Int? = null,
)
