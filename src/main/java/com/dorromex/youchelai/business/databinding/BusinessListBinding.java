package com.dorromex.youchelai.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of business_fragment_business_list under the name the module's mapper builds it by: the data binding
 * compiler's binding of that layout (BusinessFragmentBusinessListBindingImpl), which the pages use as BusinessFragmentBusinessListBinding.
 */
public class BusinessListBinding extends BusinessFragmentBusinessListBindingImpl {
  public BusinessListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
