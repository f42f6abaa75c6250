// Stand-in for the Baidu map SDK's MapController (not the real SDK class): stores centre and zoom, then refreshes the view.
package com.baidu.mapapi.map;

import android.os.Message;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    private final MapView mapView;
    private GeoPoint center;
    private float zoom = 12;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        center = point;
        mapView.refresh();
    }

    public void setZoom(float level) {
        zoom = level;
        mapView.refresh();
    }

    /**
     * No animation: moves the centre at once, then sends the message if there is one.
     */
    public void animateTo(GeoPoint point, Message message) {
        setCenter(point);
        if (message != null) {
            message.sendToTarget();
        }
    }

    GeoPoint getCenter() {
        return center;
    }

    float getZoom() {
        return zoom;
    }
}
