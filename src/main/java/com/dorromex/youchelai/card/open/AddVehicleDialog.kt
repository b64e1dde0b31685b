/*
 * Bottom-sheet dialog that collects a vehicle plate as a province prefix plus the rest of the
 * number, typed on two on-screen keyboards, and passes the joined string to a listener. initParams
 * reads the known plates and the mode flags, initViews sets the prefix, the button and focus, and
 * initData wires the keyboards, the delete button and submission. The add button and the
 * keyboard's confirm key both go through submit, which checks the input with checkPlateNo before
 * notifying and dismissing.
 */
package com.dorromex.youchelai.card.open

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dorromex.lib.extension.textString
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.extension.getString

import com.dorromex.lib.extension.isTextNotEmpty
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.card.databinding.CardDialogAddVehicleBinding
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.lib.util.ValidationUtils
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.tool.PlateNoUtils
class AddVehicleDialog : BaseBottomSheetDialog<BaseViewModel, CardDialogAddVehicleBinding>() {
  /**
   * These are the plates already present, and a new entry matching one of them is rejected. The !!
   * throws if the "plate_no" argument is absent.
   */
  lateinit var mPlateNo: ArrayList<String>

  var isModify = false

  var showAddButton = true

  var fromH5 = false

  /**
   * Receives the unformatted prefix plus number on a successful submit. If no listener is set,
   * submit still validates and dismisses.
   */
  private var resultListener: ((String) -> Unit)? = null

  fun setResultListener(listener: (String) -> Unit) {
    resultListener = listener
  }

  override fun initParams(bundle: Bundle?) {
    super.initParams(bundle)
    val reader = ArgumentReader(this)
    @Suppress("UNCHECKED_CAST")
    mPlateNo = reader.getSerializable("plate_no")!! as ArrayList<String>
    isModify = reader.getBoolean("is_modify")
    showAddButton = reader.getBoolean("show_add_button")
    fromH5 = reader.getBoolean("from_h5")
  }

  /**
   * With no user or shop info the prefix text is set to null and shows empty, which checkPlateNo
   * then reports.
   */
  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)

    // An empty shop province falls back to the default prefix
    binding.tvProvince.text = UserManager.getUser()?.shopInfo?.province?.ifEmpty {
      "川"
    }
    // When the button is hidden, the plate keyboard's confirm key is the only way to submit.
    binding.btnAdd.visibility = if (showAddButton) View.VISIBLE else View.GONE
    binding.btnAdd.text =
      if (isModify) getString(R.string.common_modify) else getString(R.string.common_add)

    KeyboardUtils.showKeyboard(requireActivity(), binding.etPlateNumber)
    binding.plateNoKeyboard.editText = binding.etPlateNumber
    binding.etPlateNumber.requestFocus()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun initData() {
    super.initData()
    binding.clProvince.setOnClickListener {
      binding.provinceKeyboard.highlightProvince(binding.tvProvince.textString)
      binding.plateNoKeyboard.hide()
    }
    // Returning false leaves the touch unconsumed, so the field still handles focus and the cursor
    // while the keyboards are swapped.
    binding.etPlateNumber.setOnTouchListener { _, _ ->
      binding.provinceKeyboard.hide()
      binding.plateNoKeyboard.show()
      false
    }
    binding.provinceKeyboard.setProvinceSelectListener {
      binding.tvProvince.text = it
      binding.plateNoKeyboard.show()
    }
    binding.btnAdd.onClick{
      submit()
    }
    binding.plateNoKeyboard.setOnSureClickListener {
      submit()
    }
    binding.etPlateNumber.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}

      override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}

      override fun afterTextChanged(editable: Editable?) {
        binding.ibDeletePlateNumber.visibility =
          if (binding.etPlateNumber.isTextNotEmpty()) View.VISIBLE else View.GONE
      }
    })
    binding.ibDeletePlateNumber.onClick{
      // Clearing the text fires afterTextChanged, which hides this button again.
      binding.etPlateNumber.setText("")
    }
  }

  fun checkPlateNo(): Boolean {
    // An empty prefix is the only failure here that shows a message. An invalid plate returns
    // false silently.
    if (binding.tvProvince.textString.isEmpty()) {
      showToast(R.string.card_please_input_plate_no)
      return false
    }
    val plateNo = binding.tvProvince.textString + binding.etPlateNumber.textString
    if (!ValidationUtils.isPlateNo(plateNo)) {
      return false
    }

    // The comparison uses formatPlateNo output on both sides, not the raw strings.
    val existingPlateNo = mPlateNo.firstOrNull {
      PlateNoUtils.formatPlateNo(it) == PlateNoUtils.formatPlateNo(
        binding.tvProvince.textString,
        binding.etPlateNumber.textString
      )
    }
    if (existingPlateNo != null) {
      showToast(R.string.card_vehicle_is_added)
      return false
    }
    return true
  }

  fun submit() {
    if (checkPlateNo()) {
      if (!isModify) {
        // The success toast shows only when adding with the add button visible and not from_h5.
        // Modify mode stays silent.
        if (showAddButton && !fromH5) {
          showToast(R.string.common_add_success)
        }
      }
      resultListener?.invoke(
        binding.tvProvince.textString + binding.etPlateNumber.textString
      )
      dismissSafely()
    }
  }

  override fun getLayoutId(): Int = R.layout.card_dialog_add_vehicle

  companion object
}
