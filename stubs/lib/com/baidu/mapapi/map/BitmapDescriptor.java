// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image (its own copy of the bitmap).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** No cache apart from the copy, which the markers showing this image still need. */
    public void clearCache() {
    }
}
