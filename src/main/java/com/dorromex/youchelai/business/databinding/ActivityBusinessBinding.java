package com.dorromex.youchelai.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of business_activity_business under the name the module's mapper builds it by: the data binding
 * compiler's binding of that layout (BusinessActivityBusinessBindingImpl), which the pages use as BusinessActivityBusinessBinding.
 */
public class ActivityBusinessBinding extends BusinessActivityBusinessBindingImpl {
  public ActivityBusinessBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
