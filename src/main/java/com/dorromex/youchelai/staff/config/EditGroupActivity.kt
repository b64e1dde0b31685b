/*
 * Drives a screen that adds or edits a group. Mode 0 shows the add title and loads categories.
 * Mode 1 shows the edit title, loads the group and locks the group choice. The head man, member
 * list, chosen services and percentage live in EditGroupViewModel, and the selection dialogs
 * opened through CommissionNavigator write their results back into those fields and into the two
 * adapters. The arguments read in initData(bundle) set the mode and ids that the title choice, the
 * load call and the group lock read later, while publishing is left to the view model.
 */
package com.dorromex.youchelai.staff.config

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.translate
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.GroupDetailsEntity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.staff.constant.StaffConstants
import com.dorromex.youchelai.staff.databinding.StaffActivityEditGroupBinding as ActivityEditGroupBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.youchelai.common.dialog.BottomExplainDialog as HelpDialogs
import com.dorromex.lib.lifecycle.LiveDataObserver.observe

import com.dorromex.youchelai.staff.route.CommissionNavigator
import com.dorromex.youchelai.common.constant.Dimens

class EditGroupActivity : BaseDataBindingActivity<EditGroupViewModel, ActivityEditGroupBinding>() {
    /**
     * Shows service names as wrapping chips in rvService; it is filled from the service dialog
     * result and again on refreshEvent.
     */
    private val serviceAdapter = ServiceAdapter()
    /**
     * Lists mViewModel.technicians in rvMember and is handed that same list again after each
     * change.
     */
    private val memberAdapter = MemberAdapter()

    override fun getLayoutId(): Int {
        return R.layout.staff_activity_edit_group
    }

    override fun getVariableId(): Int {
        return StaffConstants.viewModel
    }

    override fun initListeners() {
        super.initListeners()

        with(mBinding) {
            ivHeadManDelete.onClick {
                // The head man is replaced with an empty entity rather than null. The percentage
                // is reset both in the field and in the view model so no commission stays tied to
                // a removed head man.
                mViewModel.headMan.set(GroupDetailsEntity())
                etPercentage.setText("")
                mViewModel.percentage = 0
            }
            ivQuestion.onClick {
                HelpDialogs.show(this@EditGroupActivity, translate("\u7ba1\u7406\u63d0\u6210\u8bf4\u660e"), "")
            }
            ivHeadAdd.onClick {
                // The dialog receives the current head man, or an empty entity when none is set,
                // as a one-element selected list.
                val list = ArrayList<GroupDetailsEntity>()
                list.add(mViewModel.headMan.get() ?: GroupDetailsEntity())
                CommissionNavigator.showSelectTechnicianDialog(
                    this@EditGroupActivity,
                    1,
                    mViewModel.categoryId,
                    mViewModel.groupId,
                    list
                ) { headMan ->
                    val technician = headMan.firstOrNull() ?: return@showSelectTechnicianDialog
                    // Only the first returned technician is used, and an empty result leaves the
                    // head man unchanged. Members are built the same way but with trailing values
                    // 0, 0, 1 instead of 0, 1, 0.
                    mViewModel.headMan.set(
                        GroupDetailsEntity(technician.id, technician.photo, technician.name, technician.level, 0, 1, 0)
                    )
                }
            }
            ivMemberAdd.onClick {
                // The current technicians list is passed as the preselection, and returned
                // technicians are appended to that list rather than replacing it.
                CommissionNavigator.showSelectTechnicianDialog(
                    this@EditGroupActivity,
                    categoryId = mViewModel.categoryId,
                    groupId = mViewModel.groupId,
                    selectedList = mViewModel.technicians
                ) { memberList ->
                    for (technician in memberList) {
                        mViewModel.technicians.add(
                            GroupDetailsEntity(technician.id, technician.photo, technician.name, technician.level, 0, 0, 1)
                        )
                        memberAdapter.setNewData(mViewModel.technicians)
                    }
                }
            }
            clGroupList.onClick {
                // The group can't be changed while editing an existing one
                if (mViewModel.mode == 1) {
                    return@onClick
                }
                // The chosen group's id overwrites categoryId, which the head man and member
                // dialogs read later.
                CommissionNavigator.showSelectGroupDialog(this@EditGroupActivity, mViewModel.categoryId) {
                    tvGroupName.setText(it.name)
                    mViewModel.categoryId = it.id
                }
            }
            // Restricts typed input through DecimalInputFilter with bounds 0.0 and 100.0.
            etPercentage.addInputFilter(DecimalInputFilter(0.0, 100.0, 0))

            // Drop a watcher attached earlier before adding a new one
            ((etPercentage.tag) as? TextWatcher)?.let {
                etPercentage.removeTextChangedListener(it)
            }

            // The watcher is stored in the view's tag below so the removal above can find it if
            // initListeners runs again, which keeps percentage updates from being applied twice.
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Empty text means 0. A lone "0" is also stored as 0 and the field is cleared,
                    // so a zero shows as an empty field; that setText re-enters the watcher with
                    // empty text, which just sets 0 again. Any other text is parsed with toInt, so
                    // "35" gives 35.
                    s?.let {
                        if (it.isEmpty()) {
                            mViewModel.percentage = 0
                        }
                        if (it.isNotEmpty()) {
                            if (it.toString() == "0" || it.toString().isEmpty()) {
                                mViewModel.percentage = 0
                                etPercentage.setText("")
                            } else {
                                mViewModel.percentage = s.toString().ifEmpty { "0" }.toInt()
                            }
                        }
                    }
                }
            }
            etPercentage.addTextChangedListener(textWatcher)
            etPercentage.tag = textWatcher

            // Validation and submission happen in the view model.
            btnPublish.onClick { mViewModel.onPublishClick() }
            flService.onClick {
                CommissionNavigator.showSelectServiceDialog(
                    this@EditGroupActivity,
                    mViewModel.selectedServices
                ) { list, _ ->
                    mViewModel.selectedServices.clear()
                    // The chosen services replace the old selection in place, because the same
                    // list object was given to the dialog as its preselection; the adapter
                    // receives only their names.
                    mViewModel.selectedServices.addAll(list)
                    serviceAdapter.setNewData(list.map { it.name })
                }
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The type argument becomes mode (0 add, 1 edit, as the branches below use it), and the
        // parcelable staff entry is stored in detail.
        val data = ArgumentReader(this)
        mViewModel.run {
            mode = data.getInt("type")
            groupId = data.getInt("group_id")
            categoryId = data.getInt("cate_id")
            detail.set(data.getParcelable("staff"))
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        // Both the error layout and the empty layout retry through loadData().
        mBinding.rlLayout.setOnErrorLayoutButtonClick {
            loadData()
        }

        mBinding.rlLayout.setOnEmptyLayoutButtonClick {
            loadData()
        }

        if (mViewModel.mode == 0) {
            mBinding.toolbar.setTitleText(R.string.staff_grouping_add_group)
        } else {
            mBinding.toolbar.setTitleText(R.string.staff_grouping_edit_group)
        }

        // Services wrap across rows, while members stack vertically with spacing above and below
        // each row.
        mBinding.rvService.layoutManager = FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvService.adapter = serviceAdapter
        mBinding.rvService.addItemOffsets(item = {
            it.bottom = Dimens.spacing()
        })

        mBinding.rvMember.layoutManager = LinearLayoutManager(this)
        mBinding.rvMember.adapter = memberAdapter
        mBinding.rvMember.addItemOffsets(item = {
            it.top = Dimens.spacing()
            it.bottom = Dimens.spacing()
        })

        // A percentage of 0 shows as an empty field, matching how the watcher clears a typed 0.
        mBinding.etPercentage.setText(if (mViewModel.percentage == 0) "" else "${mViewModel.percentage}")
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(this, mViewModel.groups) {
            // The emitted list must be non-null and contain a selected group, because first with a
            // predicate throws when nothing matches.
            mBinding.tvGroupName.setText(it!!.first { group -> group.isSelected }.name)
        }

        observe(
            this,
            mViewModel.refreshEvent
        ) {
            // After a load, a non-zero percentage is written back into the field, and 0 is left as
            // the empty field.
            if (mViewModel.percentage != 0) {
                mBinding.etPercentage.setText("${mViewModel.percentage}")
            }
            mViewModel.run {
                // Service names come from the loaded group's services, and the member adapter is
                // handed the view model's technicians list.
                val dataList = group.get()?.services
                val serviceList = dataList?.map { serviceData ->
                    serviceData.name
                } as ArrayList<String>
                memberAdapter.setNewData(technicians)
                serviceAdapter.setNewData(serviceList)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Edit mode loads the existing group, and add mode only needs the category list.
        if (mViewModel.mode == 1) {
            mViewModel.loadGroup()
        } else {
            mViewModel.loadCategories()
        }
    }

    companion object
}
