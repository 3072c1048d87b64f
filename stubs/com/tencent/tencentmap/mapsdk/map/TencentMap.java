// Stand-in for the Tencent map SDK (a renderer): keeps the markers, polygons, centre and zoom it is given.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public final List<Marker> markers = new ArrayList<Marker>();
    public final List<PolygonOptions> polygons = new ArrayList<PolygonOptions>();
    public LatLng center;
    public int zoom;
    public OnMarkerClickListener markerClickListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void addPolygon(PolygonOptions options) {
        polygons.add(options);
    }

    public void clearAllOverlays() {
        markers.clear();
        polygons.clear();
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /**
     * This sets the centre at once; the SDK moves the camera there with an animation.
     */
    public void animateTo(LatLng center) {
        this.center = center;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    /**
     * The listener is only stored; with nothing drawn, no tap ever calls it.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
