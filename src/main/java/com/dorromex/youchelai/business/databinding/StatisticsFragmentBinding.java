package com.dorromex.youchelai.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of business_fragment_statistics under the name the module's mapper builds it by: the data binding
 * compiler's binding of that layout (BusinessFragmentStatisticsBindingImpl), which the pages use as BusinessFragmentStatisticsBinding.
 */
public class StatisticsFragmentBinding extends BusinessFragmentStatisticsBindingImpl {
  public StatisticsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
