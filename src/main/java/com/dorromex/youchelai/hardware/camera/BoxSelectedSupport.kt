package com.dorromex.youchelai.hardware.camera

import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemChooseCabinetGroupBinding
import io.reactivex.rxjava3.disposables.Disposable

// What the edge-box picker (BoxSelectedDialog, BoxSelectViewModel) calls under names the common
// bases and the shared row layout do not have.

/**
 * A bottom sheet whose data load is [refreshData], run when the sheet sets up its data
 * ([initData]). (Not a member of DataBindingBottomDialog: home's ChooseServiceDialog has a private
 * `refreshData` of its own.)
 */
abstract class RefreshingBottomDialog<VM : BaseViewModel, VB : ViewDataBinding> : DataBindingBottomDialog<VM, VB>() {
    /** Loads the sheet's data. */
    open fun refreshData() = Unit

    override fun initData() {
        super.initData()
        refreshData()
    }
}

/** A request starts: the status layout shows its loading page (the base's [BaseViewModel.showLoadingLayout]). */
fun BaseViewModel.retryLoad() = showLoadingLayout()

/** Keeps a sent request until the view model is cleared ([LibBaseViewModel.addDisposable]). */
fun LibBaseViewModel.addSubscription(disposable: Disposable) = addDisposable(disposable)

/** The row's text, which the cabinet-group row layout names `tvName`. */
val HardwareRecycleItemChooseCabinetGroupBinding.tvLabel: TextView
    get() = tvName

/** The status text's size in pixels ([StatusLayout.LayoutConfig.setTextSize]). */
fun StatusLayout.LayoutConfig.setMessageTextSize(size: Float) = setTextSize(size)

/**
 * The status picture's size: common's status layout shows its picture at the picture's own size
 * and has no setting for it, so the size is left as laid out.
 */
fun StatusLayout.LayoutConfig.setImageSize(@Suppress("UNUSED_PARAMETER") size: Int) = Unit
