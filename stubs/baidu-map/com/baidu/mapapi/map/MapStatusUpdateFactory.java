// Stand-in for the Baidu map SDK (not served): makes map status changes.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
  private MapStatusUpdateFactory() {
  }

  public static MapStatusUpdate newMapStatus(MapStatus status) {
    return new MapStatusUpdate(status);
  }
}
