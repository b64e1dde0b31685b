/*
 * Shows a read-only bottom sheet with one franchisee's details, taken from the "info" argument.
 * initParams reads that argument into franchisee. initViews then fills the text views and image
 * rows from it, and initData makes each image open FilePreviewer.previewImage with the same URL.
 * Both later steps read franchisee, so initParams must have run first.
 */
package com.dorromex.youchelai.investment.info

import android.os.Bundle
import android.os.Parcelable

import androidx.core.view.isGone

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.entity.FranchiseeEntity

import com.dorromex.lib.util.FilePreviewer

import com.dorromex.youchelai.investment.databinding.InvestmentDialogFranchiseInfoBinding


import com.dorromex.lib.route.ArgumentReader
class FranchiseInfoDialog : BaseBottomSheetDialog<BaseViewModel, InvestmentDialogFranchiseInfoBinding>() {
    /**
     * Replaced in initParams; this default instance exists only until that runs.
     */
    private var franchisee = FranchiseeEntity()

    override fun getLayoutId() = R.layout.investment_dialog_franchise_info

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val info: Parcelable? = ArgumentReader(this).getParcelable("info")
        // Throws if the "info" argument is absent or is not a FranchiseeEntity, so the dialog
        // cannot be shown without one.
        franchisee = info!! as FranchiseeEntity
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.run {
            tvCompany.text = franchisee.company
            tvAddress.text = franchisee.address
            tvContactName.text = franchisee.contactName
            tvContactPhone.text = franchisee.contactPhone

            // The license row hides when its URL is empty, and loadImage is still called with that
            // empty string.
            llBusinessLicense.isGone = franchisee.businessLicense.isEmpty()
            ivBusinessLicense.loadImage(franchisee.businessLicense)

            // Both sides are needed: the ID card row hides if either the front or the back URL is
            // empty.
            llIdCard.isGone = franchisee.idCardFront.isEmpty() || franchisee.idCardBack.isEmpty()
			ivIdCardFront.loadImage(franchisee.idCardFront, R.drawable.investment_id_card_front_default, R.drawable.investment_id_card_front_default)
			ivIdCardBack.loadImage(franchisee.idCardBack, R.drawable.investment_id_card_back_default, R.drawable.investment_id_card_back_default)
        }
    }

    override fun initData() {
        super.initData()
        binding.run {
            ivBusinessLicense.onClick{
                FilePreviewer.previewImage(requireContext(), it, franchisee.businessLicense)
            }

            ivIdCardFront.onClick{
                FilePreviewer.previewImage(requireContext(), it, franchisee.idCardFront)
            }
            ivIdCardBack.onClick{
                FilePreviewer.previewImage(requireContext(), it, franchisee.idCardBack)
            }
        }
    }

    companion object
}
