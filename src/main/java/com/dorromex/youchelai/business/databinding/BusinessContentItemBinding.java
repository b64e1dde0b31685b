package com.dorromex.youchelai.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of business_recycle_item_business_content under the name the module's mapper builds it by: the data binding
 * compiler's binding of that layout (BusinessRecycleItemBusinessContentBindingImpl), which the pages use as BusinessRecycleItemBusinessContentBinding.
 */
public class BusinessContentItemBinding extends BusinessRecycleItemBusinessContentBindingImpl {
  public BusinessContentItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
