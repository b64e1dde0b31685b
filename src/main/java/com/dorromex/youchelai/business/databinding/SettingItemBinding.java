package com.dorromex.youchelai.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of business_recycle_item_setting under the name the module's mapper builds it by: the data binding
 * compiler's binding of that layout (BusinessRecycleItemSettingBindingImpl), which the pages use as BusinessRecycleItemSettingBinding.
 */
public class SettingItemBinding extends BusinessRecycleItemSettingBindingImpl {
  public SettingItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
