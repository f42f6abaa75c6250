// Stand-in for the Baidu map SDK's Overlay (not the real SDK class): a plain base type for MapView's overlays.
package com.baidu.mapapi.map;

public class Overlay {
}
