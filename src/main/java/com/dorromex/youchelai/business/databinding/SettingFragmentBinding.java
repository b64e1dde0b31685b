package com.dorromex.youchelai.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of business_fragment_setting under the name the module's mapper builds it by: the data binding
 * compiler's binding of that layout (BusinessFragmentSettingBindingImpl), which the pages use as BusinessFragmentSettingBinding.
 */
public class SettingFragmentBinding extends BusinessFragmentSettingBindingImpl {
  public SettingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
