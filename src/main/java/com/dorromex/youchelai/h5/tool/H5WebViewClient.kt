package com.dorromex.youchelai.h5.tool

import com.dorromex.youchelai.h5.base.H5View
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Follows one page load of an H5 screen: when the page has finished without an error of its own
 * document, the screen hands the page its start data ([H5View.initBridge]); an error of the
 * document goes to [H5View.onReceivedError].
 */
class H5WebViewClient(private val h5View: H5View) : WebViewClient() {
    private var loading = false
    private var failed = false

    /**
     * Forgets the last load's outcome; called before a new load.
     */
    fun reset() {
        loading = false
        failed = false
    }

    /**
     * Marks that a load was issued.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (loading && !failed) {
            loading = false
            h5View.initBridge()
            h5View.onPageFinished()
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Errors of sub-resources (images, scripts) leave the page up.
        if (request.isForMainFrame) {
            failed = true
            h5View.onReceivedError(request, error)
        }
    }
}
