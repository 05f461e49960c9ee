/*
 * Suspending calls that insert impression entities and return every stored one.
 */
package app.impressions

interface ImpressionDao {
    suspend fun getAll(): List<ImpressionEntity>
    suspend fun insert(entity: ImpressionEntity)
}
