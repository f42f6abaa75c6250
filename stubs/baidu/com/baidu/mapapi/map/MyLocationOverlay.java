// Stand-in for the Baidu map SDK's MyLocationOverlay (not the real SDK class): holds the fix for MapView's placeholder.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

    private LocationData data;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    LocationData getData() {
        return data;
    }

    /**
     * The placeholder draws no compass.
     */
    public void enableCompass() {
    }
}
