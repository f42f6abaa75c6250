// Stand-in for the Baidu location SDK's BDLocationListener (not the real SDK interface).
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
