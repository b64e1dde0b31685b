package com.dorromex.youchelai.common.extension

import android.content.Context
import androidx.annotation.StringRes
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel

/*
 * The toasts of the app's forms. A field left empty is named in the toast: "请输入" + the field
 * for what is typed, "请选择" + the field for what is chosen (e.g. R.string.card_name →
 * "请输入卡名称"). A view model sends the text through its toast channel, a screen shows it.
 */

private fun inputHint(name: CharSequence): String = ResourcesUtil.getString2(R.string.common_hint_input) + name

private fun selectHint(name: CharSequence): String = ResourcesUtil.getString2(R.string.common_hint_select) + name

fun Context.showToast(@StringRes resId: Int) {
    ToastUtil.showResource(resId)
}

fun Context.showToast(msg: CharSequence) {
    ToastUtil.show(msg)
}

fun BaseViewModel.showToast(msg: CharSequence) {
    showMessage(msg)
}

fun BaseViewModel.showToast(@StringRes resId: Int) {
    showMessage(ResourcesUtil.getString2(resId))
}

/** "请输入" + the field named by [name]. */
fun BaseViewModel.showInputToast(@StringRes name: Int) {
    showMessage(inputHint(ResourcesUtil.getString2(name)))
}

fun BaseViewModel.showInputToast(name: CharSequence) {
    showMessage(inputHint(name))
}

fun Context.showInputToast(@StringRes name: Int) {
    ToastUtil.show(inputHint(ResourcesUtil.getString2(name)))
}

fun Context.showInputToast(name: CharSequence) {
    ToastUtil.show(inputHint(name))
}

/** "请选择" + the field named by [name]. */
fun BaseViewModel.showSelectToast(@StringRes name: Int) {
    showMessage(selectHint(ResourcesUtil.getString2(name)))
}

fun BaseViewModel.showSelectToast(name: CharSequence) {
    showMessage(selectHint(name))
}

fun Context.showSelectToast(@StringRes name: Int) {
    ToastUtil.show(selectHint(ResourcesUtil.getString2(name)))
}
