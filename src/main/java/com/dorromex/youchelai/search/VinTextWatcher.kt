/*
 * Reacts to VIN edits in the dialog by toggling the clear button. Once the text is exactly 17
 * characters, it hides the keyboard and validates the text with VinUtils.checkVin; if valid, it
 * asks the view model for matching models, which the dialog then shows as a chooser.
 */
package com.dorromex.youchelai.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dorromex.youchelai.search.databinding.ImproveVehicleInfoBinding as LayoutVinInputBinding
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.search.tool.VinUtils

class VinTextWatcher(
    private val vinLayout: LayoutVinInputBinding,
    private val dialog: SearchVehicleDialog
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val enable = s != null && s.isNotEmpty()
        vinLayout.ibClearVin.setVisibility(if (enable) View.VISIBLE else View.GONE)

        // Only exactly 17 triggers the lookup; an 18th character or deleting back to 16 does
        // nothing beyond the clear-button toggle.
        if (s.toString().length == 17) {
            // 输入够17位，校验后自动搜索
            KeyboardUtils.hideKeyboard(dialog.requireActivity(), vinLayout.etVin)
            if (!VinUtils.checkVin(s.toString()).first) {
                dialog.showToast("请输入正确的17位车辆识别代码")
                return
            }
            dialog.viewModel.queryVehicleModels(s.toString())
        }
    }
}
