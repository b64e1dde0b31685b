package com.dorromex.youchelai.staff.setting

import androidx.databinding.ViewDataBinding
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.lib.databinding.view.LibBaseDataBindingActivity
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel

// What the commission settings pages (CatalogSettingActivity, CardSettingActivity) call beside
// their bases' and view models' members, under the names they call.

/** The page's view model and binding as the functions the card setting page calls. */
fun <VM : LibBaseViewModel, VB : ViewDataBinding> LibBaseDataBindingActivity<VM, VB>.getViewModel(): VM = viewModel

fun <VM : LibBaseViewModel, VB : ViewDataBinding> LibBaseDataBindingActivity<VM, VB>.getBinding(): VB = binding

/** The unified ratio (the view model's [CatalogSettingViewModel.ratio]). */
val CatalogSettingViewModel.ratio2
    get() = ratio

/** The ladder switch of a card's setting (the view model's [CardSettingViewModel.ladderCommission]). */
val CardSettingViewModel.ladderEnabled
    get() = ladderCommission

/** Saves the card's setting once it is checked ([CardSettingViewModel.save]). */
fun CardSettingViewModel.commitSetting() = save()

/** The ladder rows' mode, unit (1 件, 2 个) and type (21 ratio, 22 amount), set as the pages call them. */
fun LadderListAdapter.setOpenCard(open: Boolean) {
    openCard = open
}

fun LadderListAdapter.setUnit(unit: Int) {
    this.unit = unit
}

fun LadderListAdapter.setType(type: Int) {
    this.type = type
}

/** A package card's discount as its row shows it ("8.5折"). */
val CardEntity.packageCardMaxDiscount
    get() = CardStyleHelper.getDiscountText(discount)
