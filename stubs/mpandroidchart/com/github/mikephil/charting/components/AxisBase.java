/* MPAndroidChart stand-in: an axis's range, labels, grid and axis line settings, kept for drawing. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
  private boolean drawGridLines = true;
  private boolean drawAxisLine = true;
  private boolean drawLabels = true;
  private int labelCount = 6;
  private boolean forceLabels;
  private float axisMaximum = Float.NaN;
  private float axisMinimum = Float.NaN;
  private ValueFormatter valueFormatter;
  private float gridLineWidth = 1f;
  private int gridColor = Color.GRAY;

  public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
  public boolean isDrawGridLinesEnabled() { return drawGridLines; }
  public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
  public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
  public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
  public boolean isDrawLabelsEnabled() { return drawLabels; }
  public int getLabelCount() { return labelCount; }
  /**
   * Stored unclamped; MPAndroidChart clamps the count to 2 to 25.
   */
  public void setLabelCount(int count) { labelCount = count; }
  public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
  public boolean isForceLabelsEnabled() { return forceLabels; }
  public float getAxisMaximum() { return axisMaximum; }
  public void setAxisMaximum(float max) { axisMaximum = max; }
  public float getAxisMinimum() { return axisMinimum; }
  public void setAxisMinimum(float min) { axisMinimum = min; }
  /**
   * Null until set; MPAndroidChart then returns a default axis formatter.
   */
  public ValueFormatter getValueFormatter() { return valueFormatter; }
  public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
  public float getGridLineWidth() { return gridLineWidth; }
  /**
   * Kept as given; MPAndroidChart converts this width from dp to pixels.
   */
  public void setGridLineWidth(float width) { gridLineWidth = width; }
  public int getGridColor() { return gridColor; }
  public void setGridColor(int color) { gridColor = color; }

  /** The label shown for [value]: the formatter's text, or the value itself. */
  public String getFormattedLabel(float value) {
    return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(value);
  }
}
