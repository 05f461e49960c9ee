package com.valsafen.android.api.event.player.theolive;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event2.EventTypeImpl;

import com.valsafen.android.api.event.player.theolive.IntentToFallbackEvent;

/**
 * Each typed EventType is built from the Identifiers string of the same name. Renaming an
 * identifier therefore changes the name the matching event type carries. Listeners can use either
 * the typed constant or the plain string, and the two refer to the same event only while these
 * values stay in step. The class holds only constants.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class TheoLiveEventTypes {

    /**
     * TheoLiveEventTypes static class containing static texts for Events.
     */
    public static class Identifiers {
        /**
         * The PUBLICATIONLOADSTART event identifier.
         */
        public static final String PUBLICATIONLOADSTART = "publicationloadstart";
        /**
         * The PUBLICATIONLOADED event identifier.
         */
        public static final String PUBLICATIONLOADED = "publicationloaded";
        /**
         * The PUBLICATIONOFFLINE event identifier.
         */
        public static final String PUBLICATIONOFFLINE = "publicationoffline";
        /**
         * The INTENTTOFALLBACK event identifier.
         */
        public static final String INTENTTOFALLBACK = "intenttofallback";
        /**
         * The ENTERBADNETWORKMODE event identifier.
         */
        public static final String ENTERBADNETWORKMODE = "enterbadnetworkmode";
        /**
         * The EXITBADNETWORKMODE event identifier.
         */
        public static final String EXITBADNETWORKMODE = "exitbadnetworkmode";

    }

    /**
     * Triggered when the publication loading process starts.
     */
    public static final EventType<PublicationLoadStartEvent> PUBLICATIONLOADSTART = new EventTypeImpl<>(Identifiers.PUBLICATIONLOADSTART);
    /**
     * Triggered when the publication has been loaded.
     */
    public static final EventType<PublicationLoadedEvent> PUBLICATIONLOADED = new EventTypeImpl<>(Identifiers.PUBLICATIONLOADED);
    /**
     * Indicates that the publication has gone offline.
     */
    public static final EventType<PublicationOfflineEvent> PUBLICATIONOFFLINE = new EventTypeImpl<>(Identifiers.PUBLICATIONOFFLINE);
    /**
     * Intent To Fallback event.
     */
    public static final EventType<IntentToFallbackEvent> INTENTTOFALLBACK = new EventTypeImpl<>(Identifiers.INTENTTOFALLBACK);
}
