/*
 * Bottom dialog with a title, a description and two buttons. btnQuery dismisses the dialog and
 * then forwards the click to the listener set through setClickListener; btnCancel only dismisses.
 * showWithContent stores the texts in fields before showing, and initViews copies them into the
 * views.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.databinding.CommonDialogQueryPayConfirmBinding

class QueryPayConfirmDialog : DataBindingBottomDialog<BaseViewModel, CommonDialogQueryPayConfirmBinding>() {
    private var clickListener: View.OnClickListener? = null

    private var title = ""

    private var desc = ""

    override fun getLayoutId(): Int = R.layout.common_dialog_query_pay_confirm

    override fun initData() {
        super.initData()

        mBinding.btnQuery.onClick {
            dismissSafely()
            clickListener?.onClick(it)
        }
        mBinding.btnCancel.onClick {
            dismissSafely()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.tvTitle.text = title
        mBinding.tvDesc.text = desc
    }

    fun setClickListener(listener: View.OnClickListener) {
        this.clickListener = listener
    }

    /**
     * The title and description are plain fields, not arguments, so they stay as empty strings
     * unless they are set here before showDialog runs.
     */
    fun showWithContent(fragmentManager: FragmentManager, title: String, desc: String) {
        this.title = title
        this.desc = desc
        showDialog(fragmentManager)
    }
}
