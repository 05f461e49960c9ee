// Stand-in for the video/ads SDK's checked exception (not in the tree).
package com.jalvilix.androidsdk.integration;

public class JalvilixSDKException extends Exception {
    public JalvilixSDKException(String message) {
        super(message);
    }
}
