// Stand-in for the Tencent map SDK (a renderer): a plain view holding its TencentMap.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

public class MapView extends View {
    private final TencentMap map = new TencentMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public TencentMap getMap() {
        return map;
    }

    public Marker addMarker(MarkerOptions options) {
        return map.addMarker(options);
    }

    public void clearAllOverlays() {
        map.clearAllOverlays();
    }

    /**
     * These lifecycle hooks do nothing, and the overlays kept in the TencentMap are never drawn.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
