// Stand-in for the Baidu map SDK (native, not served): something drawn on the map, with the extra data the app attaches to it.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    private Bundle extraInfo;
    private boolean visible = true;
    BaiduMap map;

    public Bundle getExtraInfo() { return extraInfo; }

    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public void remove() { if (map != null) map.removeOverlay(this); }
}
