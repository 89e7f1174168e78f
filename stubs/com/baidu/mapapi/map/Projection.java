// Stand-in for the Baidu map SDK (native, not served): turns a point on the map into a pixel of the map view (Web Mercator around the current centre and zoom).
package com.baidu.mapapi.map;

import android.graphics.Point;
import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) { this.map = map; }

    public Point toScreenLocation(LatLng point) {
        MapStatus status = map.getMapStatus();
        double worldSize = 256 * Math.pow(2, status.zoom);
        double x = worldX(point, worldSize) - worldX(status.target, worldSize);
        double y = worldY(point, worldSize) - worldY(status.target, worldSize);
        return new Point((int) Math.round(x + map.width / 2.0), (int) Math.round(y + map.height / 2.0));
    }

    private static double worldX(LatLng p, double size) { return (p.longitude + 180) / 360 * size; }

    private static double worldY(LatLng p, double size) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, p.latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size;
    }
}
