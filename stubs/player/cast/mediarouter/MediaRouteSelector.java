// Stand-in for androidx.mediarouter's MediaRouteSelector (refused here): which routes a caller wants; the
// cast framework stand-in's selector matches the cast device's route.
package androidx.mediarouter.media;

public final class MediaRouteSelector {
}
