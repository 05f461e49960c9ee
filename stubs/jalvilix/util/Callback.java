// Stand-in for the video/ads SDK's network callback (not in the tree): JalvilixAsyncUtil hands a
// downloaded text (or null) to it.
package com.jalvilix.androidsdk.util;

public interface Callback {
    void call(String result);
}
