// Stand-in for the Baidu location SDK (native, not served): the location request settings.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAltitude;

    public boolean isOpenGps() { return openGps; }

    public void setOpenGps(boolean open) { openGps = open; }

    public String getCoorType() { return coorType; }

    public void setCoorType(String type) { coorType = type; }

    public int getScanSpan() { return scanSpan; }

    public void setScanSpan(int millis) { scanSpan = millis; }

    public boolean isNeedAltitude() { return needAltitude; }

    public void setNeedAltitude(boolean need) { needAltitude = need; }
}
