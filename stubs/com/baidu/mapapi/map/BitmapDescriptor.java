// Stand-in for the Baidu map SDK (native, not served): a marker icon (a drawable resource).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }
}
