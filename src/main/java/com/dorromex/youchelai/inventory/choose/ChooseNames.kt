package com.dorromex.youchelai.inventory.choose

import com.dorromex.lib.databinding.view.LibBaseDataBindingDialog
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import com.dorromex.youchelai.inventory.entity.C3Service
import com.dorromex.youchelai.inventory.entity.FilterEntity

/*
 * Members the pickers call under other names than the ones their classes declare: each is the
 * declared member.
 */

/** [C2CategoryAdapter.setDataChangedListener]: a second-level row's tags changed. */
internal fun C2CategoryAdapter.setOnSubItemsChanged(action: () -> Unit) = setDataChangedListener(action)

/** [C3Service.isSelected]. */
var C3Service.selected: Boolean
    get() = isSelected
    set(value) {
        isSelected = value
    }

/** [LibBaseDataBindingDialog.setViewModelCallback]: [block] runs on the dialog's view model once it is made. */
fun <VM : LibBaseViewModel> LibBaseDataBindingDialog<VM, *>.setInitViewModelBlock(block: VM.() -> Unit) =
    setViewModelCallback(block)

/** Sets [ChooseBrandViewModel.defaultSelectedBrandIdList], in its setter's form. */
fun ChooseBrandViewModel.setDefaultSelectedBrandIdList(list: List<Int>) {
    defaultSelectedBrandIdList = list
}

/** Sets [ChooseBrandViewModel.onSelectedListener], in its setter's form. */
fun ChooseBrandViewModel.setOnSelectedListener(listener: (ArrayList<FilterEntity>) -> Unit) {
    onSelectedListener = listener
}
