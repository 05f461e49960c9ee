/*
 * Moves a Room database from schema version 1 to 2 by creating two tables for engage metrics;
 * MIGRATION_1_2 is the shared instance of that migration.
 */
package com.mirivan.internal

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object EngageDatabaseMigrations {
    class EngageMigration1To2: Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS leaves an already present table untouched instead of failing the
            // migration.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS engage_times (
                    volume INTEGER NOT NULL, 
                    start_time INTEGER NOT NULL, 
                    end_time INTEGER NOT NULL, 
                    metric_name TEXT NOT NULL, 
                    developer_labels TEXT NOT NULL, 
                    screen_name TEXT NOT NULL, 
                    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)
                """.trimIndent()
            )

            // The composite primary key allows one volume row per metric_name and developer_labels
            // pair.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS engage_times_volume (
                    metric_name TEXT NOT NULL, 
                    developer_labels TEXT NOT NULL, 
                    volume INTEGER NOT NULL, 
                    PRIMARY KEY(metric_name, developer_labels))
                """.trimIndent()
            )
        }
    }

    @JvmField val MIGRATION_1_2 = EngageMigration1To2()
}
