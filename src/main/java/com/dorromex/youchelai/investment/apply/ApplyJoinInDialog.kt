/*
 * Bottom sheet that shows a franchisee's join terms and sends the join request. The franchisee
 * comes in as the "franchisee" parcelable argument and is set on the view model in initParams,
 * before loadData runs in initListeners. The close button dismisses the sheet, and the apply
 * button calls applyJoin.
 */
package com.dorromex.youchelai.investment.apply

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.entity.FranchiseeEntity
import com.dorromex.youchelai.investment.tool.ResourceIds
import com.dorromex.youchelai.investment.databinding.InvestmentDialogApplyJoinInBinding as DialogApplyJoinInBinding

import com.dorromex.lib.route.ArgumentReader
class ApplyJoinInDialog : BaseBottomSheetDialog<ApplyJoinInViewModel, DialogApplyJoinInBinding>() {
    override fun getLayoutId(): Int = R.layout.investment_dialog_apply_join_in

    override fun getBackgroundColor(): Int = ResourceIds.backgroundColor

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // The key must match the one the caller uses when writing the argument.
        viewModel.franchisee.set(reader.getParcelable<FranchiseeEntity>("franchisee"))
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.loadData()
    }

    override fun initData() {
        super.initData()
        binding.ibClose.onClick{
            dismissSafely()
        }
        binding.btnApplyJoinIn.onClick{
            viewModel.applyJoin()
        }
    }

    companion object {
    }
}
