/*
 * Bottom sheet that shows the maximum-discount explanation layout; its only behaviour is closing
 * itself through dismissSafely when the close button is tapped.
 */
package com.dorromex.youchelai.card.introduce

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.card.databinding.CardDialogDiscountExplainBinding

class MaxDiscountExplainDialog : BaseBottomSheetDialog<BaseViewModel, CardDialogDiscountExplainBinding>() {
    override fun getLayoutId() = R.layout.card_dialog_discount_explain

    override fun initData() {
        super.initData()

        binding.ibClose.onClick{
            dismissSafely()
        }
    }
}
