package com.dorromex.youchelai.inventory.product

import androidx.databinding.ViewDataBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.inventory.constant.ProductStatusEnum
import com.dorromex.youchelai.inventory.tool.StatusTextFormatter

/*
 * Members the product list's files call under other names than the ones their classes declare:
 * each is the declared member.
 */

/** A product status's name ([StatusTextFormatter.getProductStatusName]). */
fun StatusTextFormatter.getStatusName(status: ProductStatusEnum): String = getProductStatusName(status)

/** Reloads the list from its first page ([com.dorromex.youchelai.common.paging.BasePagingViewModel.refreshList]). */
fun ProductViewModel.load() = refreshList()

/** The row's binding ([DataBindingViewHolder.binding]). */
fun <VB : ViewDataBinding> DataBindingViewHolder<VB>.getBinding(): VB = binding

/** Taps on the views [ids] go to the adapter's child click listener ([com.dorromex.lib.widget.recyclerview.BaseViewHolder.addChildClickViewIds]). */
fun DataBindingViewHolder<*>.addClickListeners(vararg ids: Int) {
    addChildClickViewIds(*ids)
}
