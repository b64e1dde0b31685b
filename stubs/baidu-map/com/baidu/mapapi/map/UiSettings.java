// Stand-in for the Baidu map SDK (not served): the map's gesture settings, only kept.
package com.baidu.mapapi.map;

public class UiSettings {
  private boolean rotateGesturesEnabled = true;

  public boolean isRotateGesturesEnabled() {
    return rotateGesturesEnabled;
  }

  public void setRotateGesturesEnabled(boolean enabled) {
    rotateGesturesEnabled = enabled;
  }
}
