// Stand-in for the Tencent map SDK: what a marker is made from.
package com.tencent.mapsdk.raster.model;

public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Ignored, unlike the SDK.
     */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
