// Stand-in for the Baidu location SDK (native, not served): the listener that receives location fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
