// Stand-in for the video/ads SDK's NetworkAPI (not in the tree): JalvilixSDK only holds one; nothing in the
// tree calls a member of it, and the plain stand-in SDK gives none.
package com.jalvilix.androidsdk.integration.api;

public abstract class NetworkAPI {
}
