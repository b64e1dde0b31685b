package com.dorromex.youchelai.staff.choose

import android.view.View
import com.dorromex.youchelai.common.widget.StatusLayout

// The status layout settings the staff shop picker (ChooseShopsDialog) makes, under the names it
// calls them by, on common's StatusLayout.LayoutConfig.

/** The space above the status picture. */
fun StatusLayout.LayoutConfig.setTopMargin(top: Int) = setImageMarginTop(top)

/** The space below the status text: the status layouts of common keep their own, so it is left as laid out. */
fun StatusLayout.LayoutConfig.setBottomMargin(@Suppress("UNUSED_PARAMETER") bottom: Int) = Unit

/** The status text. */
fun StatusLayout.LayoutConfig.setMessage(message: String) = setText(message)

/** Shows ([View.VISIBLE]) or hides the status button. */
fun StatusLayout.LayoutConfig.setButtonVisibility(visibility: Int) = setButtonVisible(visibility == View.VISIBLE)

/** Whether the status button retries; off, a tap on it does nothing. */
fun StatusLayout.LayoutConfig.setRetryEnabled(enabled: Boolean) {
    if (!enabled) setOnButtonClickListener(null)
}
