package com.dorromex.youchelai.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of business_recycle_item_business_group under the name the module's mapper builds it by: the data binding
 * compiler's binding of that layout (BusinessRecycleItemBusinessGroupBindingImpl), which the pages use as BusinessRecycleItemBusinessGroupBinding.
 */
public class BusinessGroupItemBinding extends BusinessRecycleItemBusinessGroupBindingImpl {
  public BusinessGroupItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
