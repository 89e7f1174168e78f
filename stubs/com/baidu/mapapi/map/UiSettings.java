// Stand-in for the Baidu map SDK (native, not served): the map's gesture and control switches.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean compassEnabled;

    public boolean isCompassEnabled() { return compassEnabled; }

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
}
