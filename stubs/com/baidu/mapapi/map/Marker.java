// Stand-in for the Baidu map SDK (native, not served): a marker overlay.
package com.baidu.mapapi.map;

import android.graphics.Point;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    final BitmapDescriptor icon;
    final int yOffset;
    final boolean perspective;
    final Point fixedScreenPosition;

    Marker(LatLng position, BitmapDescriptor icon, int yOffset, boolean perspective, Point fixedScreenPosition) {
        this.position = position;
        this.icon = icon;
        this.yOffset = yOffset;
        this.perspective = perspective;
        this.fixedScreenPosition = fixedScreenPosition;
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; }

    public BitmapDescriptor getIcon() { return icon; }
}
