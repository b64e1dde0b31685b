// Stand-in for the Baidu map SDK (not served): the map view of the outside clock-in page. No map
// is drawn; the page's calls on it come with that page.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
  public MapView(Context context) {
    super(context);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
