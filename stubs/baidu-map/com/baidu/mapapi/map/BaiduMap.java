// Stand-in for the Baidu map SDK (not served): the map behind a MapView. It keeps what the page
// sets (my-location layer, its data and configuration, the map status) and draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {
  public interface OnMapLoadedCallback {
    void onMapLoaded();
  }

  private final UiSettings uiSettings = new UiSettings();
  private boolean myLocationEnabled;
  private MyLocationConfiguration myLocationConfiguration;
  private MyLocationData myLocationData;
  private MapStatus mapStatus;
  private OnMapLoadedCallback onMapLoadedCallback;
  private boolean loaded;

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    myLocationConfiguration = configuration;
  }

  public void setMyLocationData(MyLocationData data) {
    myLocationData = data;
  }

  public MyLocationData getLocationData() {
    return myLocationData;
  }

  public void animateMapStatus(MapStatusUpdate update) {
    mapStatus = update.status;
  }

  public MapStatus getMapStatus() {
    return mapStatus;
  }

  public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    onMapLoadedCallback = callback;
  }

  /** Called by MapView after its first layout: the map counts as loaded then. */
  void loaded() {
    if (loaded) {
      return;
    }
    loaded = true;
    if (onMapLoadedCallback != null) {
      onMapLoadedCallback.onMapLoaded();
    }
  }
}
