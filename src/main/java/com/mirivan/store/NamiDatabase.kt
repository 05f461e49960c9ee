/*
 * Abstract Room database with four DAO accessors. Room supplies their bodies, so callers get each
 * DAO here instead of building one.
 */
package com.mirivan.store

import app.impressions.EngageTimeDao
import app.impressions.ImpressionDao
import app.impressions.VolumeDao
import app.impressions.ImpressionVolumeDao
import androidx.room.RoomDatabase

abstract class NamiDatabase : RoomDatabase() {
    abstract fun purchaseDao(): EngageTimeDao
    abstract fun skuDao(): VolumeDao
    abstract fun campaignDao(): ImpressionDao
    abstract fun paywallDao(): ImpressionVolumeDao
}
