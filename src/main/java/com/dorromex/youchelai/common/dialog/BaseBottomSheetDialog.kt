/*
 * Wraps a data-bound dialog's content in a bottom sheet. createContentView nests the content in a
 * sized FrameLayout from a shared layout and attaches a BottomSheetBehavior to it. initViews then
 * expands the sheet and applies the hideable flag. initData registers a callback that dismisses
 * the dialog once the sheet settles or collapses. Subclasses can opt out of the wrapping through
 * the open flag; without wrapping the behavior stays null and these steps are skipped.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * 底部抽屉弹窗
 */
abstract class BaseBottomSheetDialog<VM : BaseViewModel, VB : ViewDataBinding>
    : DataBindingBottomDialog<VM, VB>() {
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetBehavior?.setHideable(isHideable())
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val contentView = super.createContentView(inflater, container) ?: return null

        if (!isWrappedInBottomSheet()) {
            return contentView
        }

        val bottomView = inflater.inflate(
            R.layout.common_dialog_bottom_sheet, container, false
        )?.apply {
            val flBottomSheet = findViewById<FrameLayout>(R.id.flBottomSheet)!!
            val layoutParams = flBottomSheet.layoutParams
            // The container and the content both take getDialogHeight, and the content also takes
            // getDialogWidth.
            layoutParams.height = getDialogHeight()
            flBottomSheet.layoutParams = layoutParams
            flBottomSheet.addView(
                contentView, FrameLayout.LayoutParams(
                    getDialogWidth(), getDialogHeight()
                )
            )
            bottomSheetBehavior = BottomSheetBehavior.from(flBottomSheet)
        }
        return bottomSheetBehavior?.let {
            bottomView
        } ?: contentView
    }

    override fun initData() {
        super.initData()

        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Because settling or collapsing counts as closing, dragging the sheet down
                // dismisses the dialog rather than leaving a collapsed sheet on screen.
                if (newState == BottomSheetBehavior.STATE_SETTLING || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismissSafely()
                }
            }
        })
    }

    open fun isWrappedInBottomSheet() = true

    open fun isHideable() = true
}
