package com.dorromex.youchelai.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of business_dialog_input_mileage under the name the module's mapper builds it by: the data binding
 * compiler's binding of that layout (BusinessDialogInputMileageBindingImpl), which the pages use as BusinessDialogInputMileageBinding.
 */
public class DialogInputMileageBinding extends BusinessDialogInputMileageBindingImpl {
  public DialogInputMileageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
