package com.dorromex.youchelai.search.collection

import android.widget.EditText
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.businessweak.paging.PagingHelper
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.keyboard.BaseKeyboard
import com.dorromex.youchelai.search.databinding.SearchDialogPendingCollectionBinding
import com.dorromex.youchelai.search.keyboard.ProvinceKeyboard

// The calls of the pending-collection sheet under the names it uses, on the existing members.

/** The sheet's order list: the paging base's list (id recyclerView, which the base looks up). */
val SearchDialogPendingCollectionBinding.rvOrder: RecyclerView
    get() = recyclerView

/** Whether the keyboard is up ([BaseKeyboard.isKeyboardShown]). */
fun BaseKeyboard<*>.isShowing(): Boolean = isKeyboardShown()

/** Shows the province keyboard with [province] marked ([ProvinceKeyboard.highlightProvince]). */
fun ProvinceKeyboard.show(province: String) = highlightProvince(province)

/** The field the keyboard types into. */
fun BaseKeyboard<*>.setEditText(field: EditText) {
    editText = field
}

/** Pull-to-refresh on or off ([PagingHelper.setRefreshEnabled]). */
fun PagingHelper<*, *>.setEnableRefresh(enabled: Boolean) = setRefreshEnabled(enabled)

/** Loads the first page again, the loading view showing while the list is empty. */
fun PagingHelper<*, *>.autoRefresh() = refresh()

/** A failure told by the message [resId] (a toast; the list stays). */
fun BaseViewModel.showError(@StringRes resId: Int) = showToast(resId)

/** A row's click with the row's item and position ([LibBaseAdapter.setOnItemClickBound]). */
fun <T> LibBaseAdapter<T, *>.setOnItemClickListener(listener: (T, Int) -> Unit) = setOnItemClickBound(listener)
