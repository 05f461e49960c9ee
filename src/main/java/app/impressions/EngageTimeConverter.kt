package app.impressions

/**
 * Room's type converter instance for engage-time columns. The generated DAO inlines the conversions
 * (EngageTime.Start/End to and from epoch values), so the DAO only holds this instance.
 */
class EngageTimeConverter
