// What the commission groups' pages (the group list, its adapters and dialogs) call beside
// their bases' members: the names they use for the adapters' listeners, the page's reload, the
// view model's status and message helpers and the prompt's message.
package com.dorromex.youchelai.staff.config

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.widget.recyclerview.BaseViewHolder
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.extension.showToast as showContextToast
import com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.entity.GroupStaffEntity

/** A click on one of a row's child views ([LibBaseAdapter.setOnItemChildClick]). */
fun <T> LibBaseAdapter<T, *>.setOnViewClickListener(listener: (View, T, Int) -> Unit) = setOnItemChildClick(listener)

/** The group rows' clicks: (category id, group) to join, (0, group) to delete. */
fun GroupAdapter.setOnChildClickListener(listener: (Pair<Int, GroupStaffEntity>) -> Unit) {
    onChildClickListener = listener
}

/** The staff member whose groups the list marks: their technician id ([GroupAdapter.spanCount]). */
fun GroupAdapter.setSpanCount(techId: Int) {
    spanCount = techId
}

/** Whether the group rows offer joining (a staff member is being placed). */
fun GroupAdapter.setEditable(editable: Boolean) {
    this.editable = editable
}

/** The list's retry: the categories are asked for again. */
fun GroupCateListActivity.loadData() = viewModel.fetchGroupList()

/** The status layout's loading state. */
fun BaseViewModel.showDefaultPage() = showLoadingLayout()

/** The status layout's error state. */
fun BaseViewModel.showFailPage(code: Int, message: String) = showError(code, message)

/** A failure's message as a toast. */
fun BaseViewModel.showError(message: String) = showMessage(message)

/** The prompt's message. */
fun PromptDialog.Builder.setContent(text: String) = setMessage(text)

/** Child views of a row whose clicks go to the adapter's child-click listener. */
fun BaseViewHolder.addClickViews(vararg viewIds: Int) = addChildClickViewIds(*viewIds)

/** Starts the page from [context]. */
fun ScreenNavigation.navigateContext(context: Context) = navigate(context)

/** A toast of [resId] shown from [context]. */
fun showToast(context: Context, @StringRes resId: Int) = context.showContextToast(resId)

/** A rounded rectangle filled with [colorRes], outlined in [strokeColorRes]. */
fun DrawableHelper.build(@ColorRes colorRes: Int, @ColorRes strokeColorRes: Int, @DimenRes radius: Int) =
    createStrokeDrawable(colorRes, strokeColorRes, radius)

/** The prompt's cancel button, titled [text]; [listener] runs on its tap. */
fun PromptDialog.Builder.setNegativeButton(@StringRes text: Int, listener: () -> Unit) =
    setNegativeButtonRes(text) { listener() }

/** The prompt's confirm button, titled [text]; [listener] runs on its tap. */
fun PromptDialog.Builder.setPositiveButton(@StringRes text: Int, listener: () -> Unit) =
    setPositiveButtonRes(text) { listener() }

/** A toast of the string [resId]. */
fun BaseViewModel.showMessage(@StringRes resId: Int) = showToast(resId)
