// Stand-in for the Baidu map SDK (native, not served): a plain view holding a BaiduMap. It draws no tiles; a tap near a marker goes to the marker listener, and the map reports itself loaded once laid out.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private boolean scaleControl = true;
    private boolean zoomControls = true;
    private boolean resumed;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener((v, e) -> {
            // Every touch is consumed and only ACTION_UP is read, so this map never pans or zooms
            // by gesture, unlike the SDK's MapView.
            if (e.getAction() != MotionEvent.ACTION_UP) return true;
            Marker marker = map.markerAt(e.getX(), e.getY(), 24 * getResources().getDisplayMetrics().density);
            if (marker != null) map.clickMarker(marker);
            return true;
        });
    }

    public BaiduMap getMap() { return map; }

    public void showScaleControl(boolean show) { scaleControl = show; }

    public void showZoomControls(boolean show) { zoomControls = show; }

    public void onResume() { resumed = true; }

    public void onPause() { resumed = false; }

    public void onDestroy() { map.clear(); }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.width = right - left;
        map.height = bottom - top;
        map.onLoaded();
    }
}
