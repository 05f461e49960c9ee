// Stand-in for the video/ads SDK's internal event hub (not in the tree): the internal events that
// JalvilixSDK.publishInternalEvent carries.
package com.jalvilix.androidsdk.core;

public interface EventHub {
    enum InternalEvent { EVENT_PING_REQUEST }
}
