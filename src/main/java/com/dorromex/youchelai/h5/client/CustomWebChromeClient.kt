/*
 * Forwards the X5 web engine's chrome callbacks to the owning H5View: full-screen custom views,
 * load progress and file choosers. Each override calls the superclass first, except that image
 * file requests are answered by the view's image picker instead of the default chooser.
 */
package com.dorromex.youchelai.h5.client

import android.net.Uri
import android.view.View
import com.dorromex.youchelai.h5.base.H5View
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class CustomWebChromeClient(private val h5View: H5View) : WebChromeClient() {

    override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
        h5View.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        h5View.onHideCustomView()
    }

    override fun onShowFileChooser(view: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        // Image choosers are handled by the H5 view itself
        return if (fileChooserParams.acceptTypes.filter { it.contains("image") }.isNotEmpty()) {
            h5View.selectImages {
                filePathCallback.onReceiveValue(it.toTypedArray())
            }
            // Returning true tells the engine that the callback will be answered, which happens
            // here once selectImages delivers its list.
            true
        } else {
            super.onShowFileChooser(view, filePathCallback, fileChooserParams)
        }
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        h5View.onProgressChanged(newProgress)
    }
}
