package com.dorromex.youchelai.payapi;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The mapper of the Pay api module, which the feature modules' mappers list among their
 * dependencies. The module holds no data-bound layouts, so it answers every layout with null and
 * every tag with 0, and hands the rest on to its own dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The quick-pay record row (QuickPayRecordAdapter) is the one data-bound layout of this module.
    if (layoutId == R.layout.pay_recycle_item_quick_pay_record) {
      if ("layout/pay_recycle_item_quick_pay_record_0".equals(view.getTag())) {
        return new com.dorromex.youchelai.pay.databinding.PayRecycleItemQuickPayRecordBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for pay_recycle_item_quick_pay_record is invalid. Received: " + view.getTag());
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/pay_recycle_item_quick_pay_record_0".equals(tag)) {
      return R.layout.pay_recycle_item_quick_pay_record;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    return result;
  }
}
