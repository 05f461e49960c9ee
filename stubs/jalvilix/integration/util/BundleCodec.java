// Stand-in for the video/ads SDK's bundle codec (not in the tree): a Bundle stored as Parcel bytes, the
// form a download request's data carries.
package com.jalvilix.androidsdk.integration.util;

import android.os.Bundle;
import android.os.Parcel;

public final class BundleCodec {
    private BundleCodec() {
    }

    public static byte[] toBytes(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static Bundle fromBytes(byte[] data) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return parcel.readBundle(BundleCodec.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
