/* MPAndroidChart stand-in: the data sets a line chart shows. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

public class LineData {
  private final List<ILineDataSet> dataSets;

  public LineData(List<ILineDataSet> dataSets) {
    this.dataSets = new ArrayList<>(dataSets);
  }

  public int getDataSetCount() { return dataSets.size(); }

  public List<ILineDataSet> getDataSets() { return dataSets; }

  /** The first set whose label equals [label] (ignoring case when [ignoreCase]), or null. */
  public ILineDataSet getDataSetByLabel(String label, boolean ignoreCase) {
    for (ILineDataSet set : dataSets) {
      if (ignoreCase ? label.equalsIgnoreCase(set.getLabel()) : label.equals(set.getLabel())) {
        return set;
      }
    }
    return null;
  }

  /** Entries changed: nothing is cached here, the chart reads them when it draws. */
  public void notifyDataChanged() {
  }
}
