// Stand-in for the Baidu map SDK (not served): the map view of the outside clock-in page. No map
// is drawn; it holds one BaiduMap, which reports itself loaded once the view has been laid out.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
  private final BaiduMap map = new BaiduMap();
  private boolean scaleControl = true;
  private boolean zoomControls = true;
  private LogoPosition logoPosition = LogoPosition.logoPostionleftBottom;

  public MapView(Context context) {
    super(context);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaiduMap getMap() {
    return map;
  }

  public void showScaleControl(boolean show) {
    scaleControl = show;
  }

  public void showZoomControls(boolean show) {
    zoomControls = show;
  }

  public void setLogoPosition(LogoPosition position) {
    logoPosition = position;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    map.loaded();
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
  }
}
