// Stand-in for the Baidu map SDK (native, not served): the coordinate converter. No datum shift is applied: the point comes back as given.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { GPS, COMMON }

    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter from(CoordType type) { from = type; return this; }

    public CoordinateConverter coord(LatLng point) { coord = point; return this; }

    public LatLng convert() { return coord; }
}
