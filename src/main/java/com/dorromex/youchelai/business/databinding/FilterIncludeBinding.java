package com.dorromex.youchelai.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of business_include_filter under the name the module's mapper builds it by: the data binding
 * compiler's binding of that layout (BusinessIncludeFilterBindingImpl), which the pages use as BusinessIncludeFilterBinding.
 */
public class FilterIncludeBinding extends BusinessIncludeFilterBindingImpl {
  public FilterIncludeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
