// Stand-in for the Baidu map SDK's ItemizedOverlay (not the real SDK class): holds items for MapView's placeholder.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {

    private final List<T> items = new ArrayList<T>();

    /**
     * The placeholder draws no markers, so the default marker and the view are not kept.
     */
    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
    }

    public void addItem(T item) {
        items.add(item);
    }

    public boolean removeItem(T item) {
        return items.remove(item);
    }

    public int size() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
