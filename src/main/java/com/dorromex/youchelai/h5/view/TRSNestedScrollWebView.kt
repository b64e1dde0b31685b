package com.dorromex.youchelai.h5.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/**
 * The H5 pages' web view: an X5 web view that takes part in nested scrolling, so a page inside a
 * scrolling parent (collapsing title, pull to refresh) scrolls together with it.
 */
class TRSNestedScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {
    init {
        view.isNestedScrollingEnabled = true
    }
}
