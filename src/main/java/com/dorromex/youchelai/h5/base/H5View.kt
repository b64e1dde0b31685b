package com.dorromex.youchelai.h5.base

import android.net.Uri
import android.view.View
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest

/**
 * The screen that shows an H5 page, as its web view clients and bridge call it.
 */
interface H5View {
    fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback)

    fun onHideCustomView()

    /**
     * The page asks for images (file chooser); [action] gets the chosen files, an empty list when
     * none was chosen.
     */
    fun selectImages(action: (ArrayList<Uri>) -> Unit)

    fun onProgressChanged(progress: Int)

    /**
     * The page failed to load.
     */
    fun onReceivedError(request: WebResourceRequest, error: WebResourceError)

    /**
     * The page has loaded: hand it the app's start data.
     */
    fun initBridge()

    /**
     * The screen's title bar, where it has one.
     */
    fun setTitle(title: String) {
    }

    fun setBackVisible(visible: Boolean) {
    }

    fun setTitleLayoutVisible(visible: Boolean) {
    }

    fun setTitleBackgroundColor(color: Int) {
    }

    /** The page's loading started ([isLoading] true) or ended; no web view client reports it. */
    fun onLoadingChanged(isLoading: Boolean) {
    }

    /** The page's input took or lost the focus; no web view client reports it. */
    fun onFocusChanged(isFocused: Boolean) {
    }

    /** The page switched to its tab [title]; no bridge method reports it. */
    fun onTabChanged(title: String) {
    }

    /** The page has loaded and has its start data ([initBridge] ran): the screen hands it the rest. */
    fun onPageFinished() {
    }
}
