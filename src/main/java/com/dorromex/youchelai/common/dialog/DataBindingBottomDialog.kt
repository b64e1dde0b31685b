/*
 * A data-binding dialog base that turns the dialog into a bottom sheet by giving it bottom gravity
 * and the shared bottom enter and exit animation style.
 */
package com.dorromex.youchelai.common.dialog

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel

/**
 * 带viewmodel和viewBing的底部弹出缩,提供动画资源
 */
abstract class DataBindingBottomDialog<VM : BaseViewModel, VB : ViewDataBinding> : BaseDataBindingDialog<VM, VB>() {
    /**
     * This style is returned for every subclass unless a subclass overrides it again.
     */
    override fun getWindowAnimRes(): Int {
        return R.style.CommonBottomDialogAnimation
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    /** The dialog's binding, as the bottom sheets name it */
    val viewBinding: VB
        get() = binding
}
