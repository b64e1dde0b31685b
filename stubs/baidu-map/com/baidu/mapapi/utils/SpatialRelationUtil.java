// Stand-in for the Baidu map SDK (not served): whether a point lies within a circle, by the
// great-circle distance between the centre and the point (metres on a sphere of the Earth's mean
// radius).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public final class SpatialRelationUtil {
  private static final double EARTH_RADIUS_M = 6371008.8;

  private SpatialRelationUtil() {
  }

  public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
    if (center == null || point == null) {
      return false;
    }
    double lat1 = Math.toRadians(center.latitude);
    double lat2 = Math.toRadians(point.latitude);
    double dLat = lat2 - lat1;
    double dLng = Math.toRadians(point.longitude - center.longitude);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    double distance = 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(a)));
    return distance <= radius;
  }
}
