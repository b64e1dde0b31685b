/*
 * MPAndroidChart stand-in: a line chart. It keeps its data, axes and settings and draws each data
 * set as a polyline (dashed where asked) with its points as dots, inside the axes' ranges.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineChart extends View {
  private final Description description = new Description();
  private final Legend legend = new Legend();
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
  private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private LineData data;
  private MarkerView marker;
  private boolean drawGridBackground = true;
  private boolean dragEnabled = true;
  private boolean scaleEnabled = true;

  public LineChart(Context context) {
    this(context, null);
  }

  public LineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Description getDescription() { return description; }
  public Legend getLegend() { return legend; }
  public XAxis getXAxis() { return xAxis; }
  public YAxis getAxisLeft() { return axisLeft; }
  public YAxis getAxisRight() { return axisRight; }
  public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
  public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
  public boolean isDragEnabled() { return dragEnabled; }
  public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
  public MarkerView getMarker() { return marker; }
  public void setMarker(MarkerView marker) { this.marker = marker; }
  public LineData getData() { return data; }

  public void setData(LineData data) {
    this.data = data;
    invalidate();
  }

  public void notifyDataSetChanged() {
    invalidate();
  }

  /**
   * Draws only lines and dots: no axes, grid, labels, legend, description or marker, all of which
   * MPAndroidChart draws.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    // Without data nothing is drawn, where MPAndroidChart shows its no-data text.
    if (data == null || getWidth() == 0 || getHeight() == 0) {
      return;
    }
    // Unset bounds become 0 and 1; MPAndroidChart computes them from the data.
    float minX = Float.isNaN(xAxis.getAxisMinimum()) ? 0f : xAxis.getAxisMinimum();
    float maxX = Float.isNaN(xAxis.getAxisMaximum()) ? 1f : xAxis.getAxisMaximum();
    float minY = Float.isNaN(axisLeft.getAxisMinimum()) ? 0f : axisLeft.getAxisMinimum();
    float maxY = Float.isNaN(axisLeft.getAxisMaximum()) ? 1f : axisLeft.getAxisMaximum();
    float w = getWidth() - getPaddingLeft() - getPaddingRight();
    float h = getHeight() - getPaddingTop() - getPaddingBottom();
    for (ILineDataSet set : data.getDataSets()) {
      List<Entry> values = set.getValues();
      paint.setColor(set.getColor());
      paint.setStrokeWidth(set.getLineWidth());
      paint.setStyle(Paint.Style.STROKE);
      // Dashes are fixed at 7 on and 7 off, where MPAndroidChart uses the lengths given to
      // enableDashedLine.
      paint.setPathEffect(set.isDashedLineEnabled() ? new DashPathEffect(new float[] {7f, 7f}, 0f) : null);
      float lastX = 0f;
      float lastY = 0f;
      for (int i = 0; i < values.size(); i++) {
        Entry e = values.get(i);
        float x = getPaddingLeft() + (e.getX() - minX) / (maxX - minX) * w;
        float y = getPaddingTop() + h - (e.getY() - minY) / (maxY - minY) * h;
        if (i > 0) {
          canvas.drawLine(lastX, lastY, x, y, paint);
        }
        if (set.isDrawCirclesEnabled()) {
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(set.getCircleColor());
          canvas.drawCircle(x, y, set.getCircleRadius(), paint);
          paint.setStyle(Paint.Style.STROKE);
          paint.setColor(set.getColor());
        }
        lastX = x;
        lastY = y;
      }
    }
  }
}
