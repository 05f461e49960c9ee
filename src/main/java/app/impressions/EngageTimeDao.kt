/*
 * Suspending calls that store engage-time entities and return them all.
 */
package app.impressions

interface EngageTimeDao {
    suspend fun insertEngageTime(engageTime: EngageTimeEntity)
    suspend fun getAllEngageTimes(): List<EngageTimeEntity>
}
