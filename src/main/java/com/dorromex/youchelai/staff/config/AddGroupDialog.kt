/*
 * Bottom dialog that collects a typed group name and passes it to a registered callback on
 * confirm. Each edit overwrites the stored name. Confirm checks that name before it calls back.
 * Close only dismisses.
 */
package com.dorromex.youchelai.staff.config

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffDialogAddGroupBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.extension.showToast

class AddGroupDialog : DataBindingBottomDialog<BaseViewModel, StaffDialogAddGroupBinding>() {

    private var listener: ((String) -> Unit)? = null

    /**
     * Set from the text watcher after every edit, so confirm reads the latest text without
     * touching the view. A null Editable becomes an empty string.
     */
    private var groupName: String = ""


    override fun getLayoutId() = R.layout.staff_dialog_add_group

    override fun initView() {
        super.initView()

        mBinding.ibClose.onClick {
            onCloseClick(it)
        }

        mBinding.etStationName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                setGroupName(p0?.toString() ?: "")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        mBinding.btnConfirm.onClick {
            onConfirmClick(it)
        }
    }

    private fun onConfirmClick(it: View) {
        // Only an empty name is refused, so a name made only of spaces passes. On refusal the
        // dialog stays open, and the listener, if never set, is simply skipped.
        if (groupName.isEmpty()) {
            requireContext().showToast(R.string.staff_grouping_name)
            return
        }

        listener?.invoke(groupName)
        dismiss()
    }

    fun setOnConfirmListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    private fun setGroupName(name: String) {
        groupName = name
    }
}
