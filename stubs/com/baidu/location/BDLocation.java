// Stand-in for the Baidu location SDK (native, not served): a location fix.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;
    private float direction;

    public double getLatitude() { return latitude; }

    public void setLatitude(double v) { latitude = v; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double v) { longitude = v; }

    public float getRadius() { return radius; }

    public void setRadius(float v) { radius = v; }

    public float getDirection() { return direction; }

    public void setDirection(float v) { direction = v; }
}
