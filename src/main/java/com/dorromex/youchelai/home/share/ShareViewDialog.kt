package com.dorromex.youchelai.home.share

import android.view.View
import androidx.fragment.app.Fragment
import com.dorromex.lib.view.LibBaseDialog
import com.dorromex.youchelai.common.dialog.ForwardImageDialog
import com.dorromex.youchelai.common.route.CommonRoute

/**
 * The share-a-view sheet as home's share dialogs open it: common's ForwardImageDialog, titled
 * [titleRes], sharing (WeChat) or saving a picture of [view]; [onShared] runs once it is shared or saved.
 */
fun CommonRoute.showShareViewDialog(owner: Fragment, titleRes: Int, view: View, onShared: () -> Unit): ForwardImageDialog =
    ForwardImageDialog().apply {
        titleResId = titleRes
        mView = view
        mForwardSuccessListener = onShared
        showDialog(owner.childFragmentManager)
    }

/** Runs [block] when the dialog closes. */
fun LibBaseDialog.onDismiss(block: () -> Unit) = setDismissListener(block)
