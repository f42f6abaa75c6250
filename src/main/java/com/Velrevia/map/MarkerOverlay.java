/*
 * Keeps the school map's markers in an overlay that adds itself to the MapView when it is
 * constructed, so each new instance adds one more overlay. addMarker builds an OverlayItem from a
 * MarkerInfo, swaps it in under its key and redraws the map.
 */
package com.Velrevia.map;

import android.app.Activity;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * The school map's markers, one per key; adding a marker under a key already used replaces it.
 */
public class MarkerOverlay extends ItemizedOverlay<OverlayItem> {

    private final Activity activity;
    private final MapView mapView;
    /**
     * Records the item currently shown for each key, so that a replaced item can be taken off the
     * overlay.
     */
    private final Map<String, OverlayItem> markers = new HashMap<String, OverlayItem>();

    public MarkerOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
        this.activity = activity;
        this.mapView = mapView;
        mapView.getOverlays().add(this);
    }

    /**
     * @param isSchool true for the school marker, false for my position
     */
    @SuppressWarnings("deprecation")
    public void addMarker(String key, MarkerInfo info, boolean isSchool) {
        OverlayItem item = new OverlayItem(
                new GeoPoint((int) (info.latitude * 1e6), (int) (info.longitude * 1e6)),
                info.title, info.snippet);
        item.setMarker(activity.getResources().getDrawable(info.iconRes));
        // put returns the item previously stored under this key, and that item must leave the
        // overlay before the new one is added.
        OverlayItem old = markers.put(key, item);
        if (old != null) {
            removeItem(old);
        }
        addItem(item);
        // Redraws the map so that the added or replaced marker shows.
        mapView.refresh();
    }
}
