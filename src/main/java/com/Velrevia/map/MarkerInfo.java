/*
 * Plain data holder for one map marker, read by MarkerOverlay.addMarker. Latitude and longitude
 * are in degrees, which addMarker scales to integer microdegrees.
 */
package com.Velrevia.map;

/**
 * A marker to show on the school map: position, icon resource, title and snippet.
 */
public class MarkerInfo {

    public double latitude;
    public double longitude;
    public int iconRes;
    public String title;
    public String snippet;

    public MarkerInfo(double latitude, double longitude, int iconRes, String title, String snippet) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.iconRes = iconRes;
        this.title = title;
        this.snippet = snippet;
    }
}
