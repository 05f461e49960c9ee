// Stand-in for the video/ads SDK's pair type (not in the tree): two values, f1 and f2.
package com.jalvilix.androidsdk.util;

public class Duple<A, B> {
    public final A f1;
    public final B f2;

    public Duple(A f1, B f2) {
        this.f1 = f1;
        this.f2 = f2;
    }
}
