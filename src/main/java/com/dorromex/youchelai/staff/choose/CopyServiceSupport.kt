package com.dorromex.youchelai.staff.choose

import androidx.annotation.StringRes
import com.dorromex.youchelai.common.databinding.CommonRecycleItemSelectServiceBinding
import com.dorromex.youchelai.common.dialog.PromptDialog

// What the copy-service picker (ChooseCopyServiceDialog, CopyServiceAdapter) calls under other
// names than common's.

/** The row's select area (the tick and the name) of common's service row. */
val CommonRecycleItemSelectServiceBinding.llSelect
    get() = layoutSelect

/** Whether a tap outside the prompt closes it. */
fun PromptDialog.Builder.setCanceledOnTouchOutside(cancelable: Boolean) = setCancelableOnTouchOutside(cancelable)

/** The prompt's cancel button, its text a string resource. */
fun PromptDialog.Builder.setNegativeButton(@StringRes text: Int, listener: ((PromptDialog) -> Unit)? = null) =
    setNegativeButtonRes(text, listener)

/** The prompt's confirm button, its text a string resource. */
fun PromptDialog.Builder.setPositiveButton(@StringRes text: Int, listener: ((PromptDialog) -> Unit)? = null) =
    setPositiveButtonRes(text, listener)
