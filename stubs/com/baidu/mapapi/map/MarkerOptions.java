// Stand-in for the Baidu map SDK (native, not served): what a marker is made from.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Bundle;
import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int yOffset;
    private boolean perspective;
    private Point fixedScreenPosition;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public LatLng getPosition() { return position; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions yOffset(int offset) { yOffset = offset; return this; }

    public MarkerOptions perspective(boolean perspective) { this.perspective = perspective; return this; }

    public MarkerOptions fixedScreenPosition(Point point) { fixedScreenPosition = point; return this; }

    public MarkerOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }

    /**
     * Builds a marker even when no position or icon was set, leaving them null; the Baidu SDK's
     * MarkerOptions throws on either instead.
     */
    @Override
    Overlay create() {
        Marker marker = new Marker(position, icon, yOffset, perspective, fixedScreenPosition);
        marker.setExtraInfo(extraInfo);
        return marker;
    }
}
