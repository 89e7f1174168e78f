// Stand-in for the Baidu location SDK (native, not served): the location client. start() hands the listeners the device's last known
// fix from the platform's location service (GPS, else network; none without the location permission), unconverted.
package com.baidu.location;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static boolean agreePrivacy;
    private LocationClientOption option = new LocationClientOption();
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Context context;

    public LocationClient(Context context) { this.context = context; }

    public static void setAgreePrivacy(boolean agree) { agreePrivacy = agree; }

    public LocationClientOption getLocOption() { return option; }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }

    /**
     * Reports at most one fix, synchronously inside start(), and ignores the option's scan span;
     * Baidu's client reports asynchronously and, with a scan span of at least 1000 ms, keeps
     * reporting at that interval.
     */
    public void start() {
        started = true;
        android.location.Location fix = null;
        try {
            android.location.LocationManager manager =
                    (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fix = manager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            if (fix == null) fix = manager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | NullPointerException e) {
            // no permission or no location service: no fix
        }
        if (fix == null) return;
        BDLocation location = new BDLocation();
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setRadius(fix.getAccuracy());
        location.setDirection(fix.getBearing());
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
    }

    public void stop() { started = false; }

    public boolean isStarted() { return started; }
}
