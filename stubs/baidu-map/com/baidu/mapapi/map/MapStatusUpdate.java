// Stand-in for the Baidu map SDK (not served): a change of the map's status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
  final MapStatus status;

  MapStatusUpdate(MapStatus status) {
    this.status = status;
  }
}
