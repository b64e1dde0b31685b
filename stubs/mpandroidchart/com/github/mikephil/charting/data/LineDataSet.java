/* MPAndroidChart stand-in: one line of a line chart, its entries and drawing settings. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
  private final String label;
  private List<Entry> values;
  private float lineWidth = 2.5f;
  private int color = Color.rgb(140, 234, 255);
  private boolean dashed;
  private float[] dash;
  private boolean highlightEnabled = true;
  private boolean drawCircles = true;
  private boolean drawCircleHole = true;
  private boolean drawValues = true;
  private boolean drawIcons = true;
  private boolean drawHorizontalHighlight = true;
  private int circleColor = Color.rgb(140, 234, 255);
  private float circleRadius = 8f;
  private int fillAlpha = 85;
  private int fillColor = Color.rgb(140, 234, 255);
  private int highLightColor = Color.rgb(255, 187, 115);
  private float highlightLineWidth = 0.5f;

  public LineDataSet(List<Entry> values, String label) {
    this.values = values != null ? values : new ArrayList<>();
    this.label = label;
  }

  @Override public String getLabel() { return label; }
  @Override public List<Entry> getValues() { return values; }
  public void setValues(List<Entry> values) { this.values = values != null ? values : new ArrayList<>(); }
  @Override public float getLineWidth() { return lineWidth; }
  public void setLineWidth(float width) { lineWidth = width; }
  @Override public int getColor() { return color; }
  public void setColor(int color) { this.color = color; }
  public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    dashed = true;
    dash = new float[] {lineLength, spaceLength, phase};
  }
  @Override public boolean isDashedLineEnabled() { return dashed; }
  public boolean isHighlightEnabled() { return highlightEnabled; }
  public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
  public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
  @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
  public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
  public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
  public void setDrawValues(boolean enabled) { drawValues = enabled; }
  public boolean isDrawValuesEnabled() { return drawValues; }
  public void setDrawIcons(boolean enabled) { drawIcons = enabled; }
  public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlight = enabled; }
  public void setCircleColor(int color) { circleColor = color; }
  @Override public int getCircleColor() { return circleColor; }
  @Override public float getCircleRadius() { return circleRadius; }
  public void setCircleRadius(float radius) { circleRadius = radius; }
  public int getFillAlpha() { return fillAlpha; }
  public void setFillAlpha(int alpha) { fillAlpha = alpha; }
  public int getFillColor() { return fillColor; }
  public void setFillColor(int color) { fillColor = color; }
  public int getHighLightColor() { return highLightColor; }
  public void setHighLightColor(int color) { highLightColor = color; }
  public float getHighlightLineWidth() { return highlightLineWidth; }
  public void setHighlightLineWidth(float width) { highlightLineWidth = width; }
}
