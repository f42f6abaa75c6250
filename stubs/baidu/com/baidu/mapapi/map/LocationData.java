// Stand-in for the Baidu map SDK's LocationData (not the real SDK class): a plain holder for a location fix.
package com.baidu.mapapi.map;

public class LocationData {

    public double latitude;
    public double longitude;
    public float accuracy;
    public float direction;
}
