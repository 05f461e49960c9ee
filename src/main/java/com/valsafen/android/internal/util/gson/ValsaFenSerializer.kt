/*
 * Holds the shared Gson instances. The base instance carries adapters for DRM, SSAI,
 * content-protection and ID3 types. Two copies of it add a TypedSource adapter, and one of those
 * also adds an AdDescription adapter. fromJson, toJson and toJsonTree use the source-description
 * copy only for SourceDescription and the base instance otherwise, while fromJsonCache always uses
 * the cached-source copy. Each register method swaps one instance for a rebuilt copy, so adapters
 * added later reach only that instance and not copies already derived from it.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.Response
import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.KeyOSDRMConfiguration
import com.valsafen.android.api.source.ssai.CustomSsaiDescription
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration
import com.valsafen.android.api.source.ssai.SsaiDescription
import com.valsafen.android.internal.util.ReadOnlyMap

class ValsaFenSerializer {
    companion object {
        /**
         * Hierarchy adapters also cover subclasses of ReadOnlyMap and CustomSsaiDescription,
         * whereas the others match their exact class only. HTML escaping is off, so characters
         * such as < and & are written as-is.
         */
        private var gson : Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(ReadOnlyMap::class.java, ReadOnlyMapSerializer())
            .registerTypeAdapter(DRMConfiguration::class.java, DRMConfigurationSerializer())
            .registerTypeAdapter(KeyOSDRMConfiguration::class.java, KeyOSDRMConfigurationSerializer())
            .registerTypeAdapter(SsaiDescription::class.java, SsaiDescriptionSerializer())
            .registerTypeHierarchyAdapter(CustomSsaiDescription::class.java, CustomSsaiDescriptionSerializer())
            .registerTypeAdapter(GoogleDaiConfiguration::class.java, DaiDescriptionSerializer())
            .registerTypeAdapter(Request::class.java, ContentProtectionIntegrationRequestSerializer())
            .registerTypeAdapter(Response::class.java, ContentProtectionIntegrationResponseSerializer())
            .registerTypeAdapter(ID3Frame::class.java, ID3FrameSerializer())
            .disableHtmlEscaping()
            .create()

        /**
         * This takes the base adapters as they stand at creation, and later registrations on gson
         * are not seen here.
         */
        private var gsonSourceDescription: Gson = gson.newBuilder()
            .registerTypeHierarchyAdapter(TypedSource::class.java, TypedSourceSerializer())
            .create()

        /**
         * This instance is used only by fromJsonCache, is the only one with
         * AdDescriptionSerializer, and is never replaced by the register methods.
         */
        private var gsonCachedSourceDescription: Gson = gson.newBuilder()
            .registerTypeHierarchyAdapter(TypedSource::class.java, TypedSourceSerializer())
            .registerTypeHierarchyAdapter(AdDescription::class.java, AdDescriptionSerializer())
            .create()

        // Common access points for serialization and deserialization.
        @JvmStatic
        fun <T> fromJson(json: String?, objectClass: Class<T>): T {
            // The comparison is by exact class, so a subclass of SourceDescription passed as
            // objectClass is parsed with the base gson.
            return if (objectClass == SourceDescription::class.java)
                gsonSourceDescription.fromJson(json, objectClass)
            else
                gson.fromJson(json, objectClass)
        }

        @JvmStatic
        fun fromJsonCache(json: String?): SourceDescription? {
            // A null json gives null, as Gson's fromJson does.
            return gsonCachedSourceDescription.fromJson(json, SourceDescription::class.java)
        }

        /**
         *
         * This method is used to register a type adapter for a specified type.
         *
         * @param T              the type of object for which the adapter will
         * be used for the de/serialization operation.
         * @param type           the class of type `T`.
         * @param adapter        the associated adapter.
         * @param forSourceDescription whether or not for [SourceDescription] instance.
         */
        @JvmStatic
        fun <T> registerTypeAdapter(type: Class<T>, adapter: Any?, forSourceDescription: Boolean) {
            // Gson instances are immutable, so registering builds a new instance from the current
            // one and swaps the reference, keeping every adapter registered before.
            if (forSourceDescription) {
                gsonSourceDescription = gsonSourceDescription.newBuilder().registerTypeAdapter(type, adapter).create()
            } else {
                gson = gson.newBuilder().registerTypeAdapter(type, adapter).create()
            }
        }

        /**
         * This does the same replacement as registerTypeAdapter, but the adapter also applies to
         * every subclass of type.
         */
        @JvmStatic
        fun <T> registerTypeHierarchyAdapter(type: Class<T>, adapter: Any?, forSourceDescription: Boolean) {
            if (forSourceDescription) {
                gsonSourceDescription = gsonSourceDescription.newBuilder().registerTypeHierarchyAdapter(type, adapter).create()
            } else {
                gson = gson.newBuilder().registerTypeHierarchyAdapter(type, adapter).create()
            }
        }

        @JvmStatic
        fun toJson(obj: Any?): String {
            // Unlike fromJson, this uses an is check, so an instance of any SourceDescription
            // subclass is written with the source-description instance.
            return if (obj is SourceDescription)
                gsonSourceDescription.toJson(obj)
            else
                gson.toJson(obj)
        }

        @JvmStatic
        fun toJsonTree(obj: Any?): JsonElement? {
            // The routing matches toJson but returns a tree, and for a null obj the base gson
            // gives JsonNull.
            return if (obj is SourceDescription)
                gsonSourceDescription.toJsonTree(obj)
            else
                gson.toJsonTree(obj)
        }
    }
}
