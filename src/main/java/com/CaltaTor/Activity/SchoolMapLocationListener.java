/*
 * Feeds Baidu location fixes into a SchoolMapActivity. Each non-null fix updates the shared
 * locationData, redraws the location overlay and sets currentPoint. While activity.located is
 * true, a fix also adds a marker and animates the map to it.
 */
package com.CaltaTor.Activity;

import com.Velrevia.map.MarkerInfo;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class SchoolMapLocationListener implements BDLocationListener {
  final SchoolMapActivity activity;

  public SchoolMapLocationListener(SchoolMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceiveLocation(BDLocation location) {
    if (location != null) {
      activity.locationData.latitude = location.getLatitude();
      activity.locationData.longitude = location.getLongitude();
      activity.locationData.accuracy = location.getRadius();
      activity.locationData.direction = location.getDerect();

      activity.locationOverlay.setData(activity.locationData);
      activity.mapView.refresh();
      // GeoPoint takes integer microdegrees, so degrees are multiplied by 1e6 and truncated: a
      // latitude of 39.9042 becomes 39904200.
      activity.currentPoint = new GeoPoint((int) (activity.locationData.latitude * 1e6), (int) (activity.locationData.longitude * 1e6));
      if (activity.located) {
        MarkerInfo info =
            new MarkerInfo(
                activity.locationData.latitude,
                activity.locationData.longitude,
                R.drawable.ic_launcher,
                "我的位置",
                location.getAddrStr());
        activity.schoolOverlay.addMarker("localoption", info, false);
        activity.mapController.animateTo(activity.currentPoint, activity.handler
            .obtainMessage(1));
        // Clearing the flag limits the marker and animation to the first fix after located is set;
        // later fixes only move the overlay.
        activity.located = false;
      }
    }
  }

  @Override
  public void onReceivePoi(BDLocation poiLocation) {
  }
}
