/*
 * Declares storage for event history keyed by a numeric hash, holding one record per occurrence
 * with a millisecond timestamp. Callers insert occurrences, then query a hash within a from–to
 * timestamp window to get a count plus the oldest and newest matching timestamps. Delete removes a
 * hash's occurrences within a timestamp range in the same way.
 */
package com.adobe.marketing.mobile.internal.eventhub.history

/**
 * query returns a nullable QueryResult whose two timestamps are themselves nullable, so callers
 * must handle both a missing result and a result whose timestamps are absent.
 */
internal interface EventHistoryDatabase {

    /**
     * Inserts an event history record.
     *
     * @param hash      The unique identification of the event
     * @param timestampMS the event timestamp in milliseconds
     */
    fun insert(hash: Long, timestampMS: Long): Boolean

    /**
     * Queries the event history database and returns the result in [QueryResult] structure
     *
     * @param hash the unique identification of the event
     * @param from a timestamp, limit the results to only after this timestamp
     * @param to  a timestamp, limit the results to only before this timestamp
     * @see [QueryResult]
     */
    fun query(hash: Long, from: Long, to: Long): QueryResult?

    /**
     * Deletes events that match hash passed in as the parameter.
     *
     * @param hash event hash for which the database entries needs to be deleted.
     * @param from a timestamp, limit the deletion to only after this timestamp
     * @param to a timestamp, limit the deletion to only before this timestamp
     */
    fun delete(hash: Long, from: Long, to: Long): Int

    /**
     * The result of an event history query.
     * @property oldestTimestamp - the `timestamp` of the oldest occurrence of this `eventHash` in the db
     * @property newestTimeStamp - the `timestamp` of the most recent occurrence of this `eventHash` in the db
     * @property count - the number of occurrences of this `eventHash` in the db
     */
    data class QueryResult(
        val count: Int,
        val oldestTimestamp: Long?,
        val newestTimeStamp: Long?
    )
}
