/* MPAndroidChart stand-in: what a line chart reads from one data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import java.util.List;

public interface ILineDataSet {
  String getLabel();
  List<Entry> getValues();
  int getColor();
  float getLineWidth();
  boolean isDashedLineEnabled();
  boolean isDrawCirclesEnabled();
  float getCircleRadius();
  int getCircleColor();
}
