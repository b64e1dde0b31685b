/*
 * Bottom sheet that lists groups from ChooseGroupViewModel, lets the user mark one, and hands the
 * marked GroupEntity to a callback on confirm. initParams copies the "cate_id" argument into the
 * view model so the matching group can arrive preselected. initData then starts the load, and
 * observeData feeds each posted list into the adapter. Selection state lives on the GroupEntity
 * objects themselves, and both the adapter's row clicks and the confirm handler read it.
 */
package com.dorromex.youchelai.staff.config

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.GroupEntity

import com.dorromex.youchelai.staff.databinding.StaffDialogChooseGroupBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemChooseGroupBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.observe
class ChooseGroupDialog : BaseBottomSheetDialog<ChooseGroupViewModel, StaffDialogChooseGroupBinding>() {

    companion object

    private var listener: ((GroupEntity) -> Unit)? = null
    private val adapter = GroupAdapter()


    override fun getLayoutId() = R.layout.staff_dialog_choose_group

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        mViewModel.groupId = ArgumentReader(this).getInt("cate_id")
    }

    override fun init(bundle: Bundle?) {
        super.init(bundle)

        mBinding.rvList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvList.adapter = adapter
    }

    override fun initData() {
        super.initData()

        mViewModel.loadGroups()
    }

    override fun observeData() {
        super.observeData()

        // Each posted list replaces the adapter's whole data, so a retry's result overwrites what
        // was shown before.
        observe(mViewModel.groupList) {
            setGroupList(it)
        }
    }

    fun setOnGroupSelectedListener(listener: (GroupEntity) -> Unit) {
        this.listener = listener
    }

    private fun setGroupList(list: ArrayList<GroupEntity>) {
        adapter.setNewData(list)
    }

    override fun initView() {
        super.initView()

        // The empty and error buttons rerun the same load. The view model decides whether the
        // loading layout appears again.
        mBinding.multipleStatusView.setOnEmptyLayoutButtonClick {
            onEmptyRetryClick(it)
        }
        mBinding.multipleStatusView.setOnErrorLayoutButtonClick { onErrorRetryClick(it) }

        mBinding.ibClose.onClick {
            onCloseClick(it)
        }

        // 拦截关闭事件
        mBinding.flContainer.setOnClickListener { }
        // Tapping the placeholder view dismisses the sheet, just as the close button does.
        mBinding.viewPlaceholder.setOnClickListener {
            onDismissClick(it)
        }

        mBinding.btnConfirm.onClick {
            onConfirmClick(it)
        }
    }

    private fun onEmptyRetryClick(it: View) {
        mViewModel.loadGroups()
    }

    private fun onErrorRetryClick(it: View) {
        mViewModel.loadGroups()
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }


    private fun onDismissClick(it: View) {
        dismiss()
    }

    private fun onConfirmClick(it: View) {
        // Picks the first entity flagged as selected. If none is flagged, or its name is null or
        // empty, the listener is skipped but the sheet still closes.
        val selectedEntity = adapter.data.firstOrNull { it.isSelected }
        if (selectedEntity != null && !selectedEntity.name.isNullOrEmpty()) {
            listener?.invoke(selectedEntity)
        }
        dismiss()
    }

    /**
     * Binds each group to a row and keeps single selection by mutating the entities' isSelected
     * flags in place.
     */
    class GroupAdapter :
        BaseDataBindingAdapter<GroupEntity, StaffRecycleItemChooseGroupBinding>(
            R.layout.staff_recycle_item_choose_group,
        ) {
        @SuppressLint("NotifyDataSetChanged")
        override fun convert(helper: DataBindingViewHolder<StaffRecycleItemChooseGroupBinding>, item: GroupEntity) {
            super.convert(helper, item)

            helper.itemView.setOnClickListener {
                // Re-tapping the already selected row does nothing. Any other tap clears every
                // entity, sets this one, and redraws the whole list, because both the old and the
                // new row change.
                if (item.isSelected) {
                    return@setOnClickListener
                }

                data.forEach { entity ->
                    entity.isSelected = false
                }
                item.isSelected = true
                notifyDataSetChanged()
            }

            helper.binding.run {
                tvName.text = item.name
                ivCheck.isSelected = item.isSelected
                // Hides the divider only on the last row. With three items, positions 0 and 1 show
                // it and position 2 hides it.
                viewDriverLine.isGone = helper.layoutPosition == data.lastIndex
            }
        }
    }
}
