// Stand-in for the Baidu map SDK's MapView (not the real SDK class): a plain placeholder that lists the map's state as text.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final TextView textView;
    private boolean satellite;
    private boolean traffic;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xD8, 0xEF, 0xC8));
        textView = new TextView(context);
        textView.setTextColor(Color.rgb(0x20, 0x40, 0x20));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    /**
     * The placeholder has no zoom controls.
     */
    public void setBuiltInZoomControls(boolean enabled) {
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public MapController getController() {
        return controller;
    }

    public void setSatellite(boolean on) {
        satellite = on;
    }

    public void setTraffic(boolean on) {
        traffic = on;
    }

    /**
     * Rewrites the text: one line per fact.
     */
    public void refresh() {
        StringBuilder text = new StringBuilder();
        GeoPoint center = controller.getCenter();
        if (center == null) {
            text.append("centre: -");
        } else {
            text.append("centre: ").append(center.getLatitudeE6() / 1e6).append(", ").append(center.getLongitudeE6() / 1e6);
        }
        text.append("\nzoom: ").append(controller.getZoom());
        text.append("\nsatellite: ").append(satellite ? "on" : "off");
        text.append("\ntraffic: ").append(traffic ? "on" : "off");
        for (Overlay overlay : overlays) {
            if (overlay instanceof ItemizedOverlay) {
                ItemizedOverlay<?> itemized = (ItemizedOverlay<?>) overlay;
                for (int i = 0; i < itemized.size(); i++) {
                    OverlayItem item = itemized.getItem(i);
                    text.append("\nmarker: ").append(item.getTitle()).append(" - ").append(item.getSnippet());
                }
            } else if (overlay instanceof MyLocationOverlay) {
                LocationData data = ((MyLocationOverlay) overlay).getData();
                if (data != null) {
                    text.append("\nmy location: ").append(data.latitude).append(", ").append(data.longitude);
                }
            }
        }
        textView.setText(text);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }
}
