/*
 * Room migration from schema version 1 to 2 that creates the engage_times and engage_times_volume
 * tables; the database builder gets it through migration.
 */
package com.mirivan.internal

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object EngageTimesMigrations {

    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS leaves an existing table in place, so the step does not fail if the
            // table is already there.
            database.execSQL("CREATE TABLE IF NOT EXISTS engage_times (\n    volume INTEGER NOT NULL, \n    start_time INTEGER NOT NULL, \n    end_time INTEGER NOT NULL, \n    metric_name TEXT NOT NULL, \n    developer_labels TEXT NOT NULL, \n    screen_name TEXT NOT NULL, \n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            // The composite primary key allows one volume row per metric_name and developer_labels
            // pair.
            database.execSQL("CREATE TABLE IF NOT EXISTS engage_times_volume (\n    metric_name TEXT NOT NULL, \n    developer_labels TEXT NOT NULL, \n    volume INTEGER NOT NULL, \n    PRIMARY KEY(metric_name, developer_labels))")
        }
    }

    val migration: Migration
        get() {
            return MIGRATION_1_2
        }
}
