/*
 * Bottom sheet that renames or deletes the group category passed in under the group_cate argument.
 * Typing writes straight into the view model's group name, while originalName keeps the name from
 * opening time so confirm can tell whether anything changed. Both confirm and delete refuse an
 * empty name with a toast, then ask through a prompt before calling the view model. Confirming an
 * unchanged name just dismisses.
 */
package com.dorromex.youchelai.staff.config

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.GroupEntity
import com.dorromex.youchelai.staff.databinding.StaffDialogEditGroupBinding as DialogEditGroupBinding
import com.dorromex.youchelai.staff.config.showToast

class EditGroupDialog : BaseBottomSheetDialog<EditGroupDialogViewModel, DialogEditGroupBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.staff_dialog_edit_group
    }

    override fun initListeners() {
        super.initListeners()

        with(mBinding.etSearch) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Every edit updates group.name directly, so the entity later sent by
                    // updateGroup holds the current text.
                    mViewModel.group.name = s.toString()
                }
            })
        }

        mBinding.ibClose.onClick { onCloseClick() }
        mBinding.btnConfirm.onClick { onConfirmClick() }
        mBinding.btDelete.onClick { onDeleteClick() }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        mViewModel.run {
            val data = ArgumentReader(this@EditGroupDialog)
            // The non-null assertion throws if group_cate is missing. originalName copies the name
            // before any typing changes group.name.
            group = data.getParcelable<GroupEntity>("group_cate")!!
            originalName = mViewModel.group.name
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        // Filling the field fires the watcher once, which writes the same name back.
        mBinding.etSearch.setText(mViewModel.group.name)
    }

    private fun onDeleteClick() {
        if (mViewModel.group.name.length == 0) {
            showToast(requireContext(), R.string.staff_grouping_name)
            return
        }

        // Deletion runs only from the prompt's positive button; the negative button has an empty
        // action.
        PromptDialog.Builder(this)
            .setTitle(R.string.common_prompt)
            .setContent("")
            .setNegativeButton(R.string.common_negative) {}
            .setPositiveButton(R.string.common_sure) { mViewModel.deleteGroup() }
            .show()
    }

    private fun onConfirmClick() {
        if (mViewModel.group.name.length == 0) {
            showToast(requireContext(), R.string.staff_grouping_name)
            return
        }

        // Only a changed name sends an update; for example, opening with "A" and confirming "A"
        // just closes.
        if (mViewModel.originalName != mViewModel.group.name) {
            PromptDialog.Builder(this)
                .setTitle(R.string.common_prompt)
                .setContent("" + mViewModel.group.name + "")
                .setNegativeButton(R.string.common_negative) {}
                .setPositiveButton(R.string.common_sure) { mViewModel.updateGroup() }
                .show()
        } else {
            dismissSafely()
        }
    }

    private fun onCloseClick() {
        dismissSafely()
    }

    companion object
}
