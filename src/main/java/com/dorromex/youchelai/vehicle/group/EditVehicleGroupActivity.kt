/*
 * Screen that lists vehicle groups and lets the user add, rename and delete them. initViews hands
 * viewModel.groups to the adapter, and initData asks the view model to load them. Row buttons open
 * a delete confirmation or the edit dialog, and the add button opens the edit dialog with a fresh
 * group. The dialog's callback picks the view model call by id. Whenever viewModel.resultSubject
 * emits, the list scrolls back to its first row.
 */
package com.dorromex.youchelai.vehicle.group

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.BR
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleGroupEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityEditVehicleGroupBinding as EditVehicleGroupActivityBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator

class EditVehicleGroupActivity :
    BaseDataBindingActivity<EditVehicleGroupViewModel, EditVehicleGroupActivityBinding>() {
    private val adapter = EditVehicleGroupAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        val rvGroup = binding.rvGroup
        rvGroup.layoutManager = LinearLayoutManager(this)
        // Every row gets the same bottom gap from Dimens.bottomSpacing(), which keeps rows apart.
        rvGroup.addItemOffsets(item = { it.bottom = Dimens.bottomSpacing() })
        rvGroup.adapter = adapter
        // Only the collection is passed here; filling it is left to loadGroups in initData.
        adapter.setNewData(viewModel.groups)
        binding.layoutEmpty.tvEmpty.text = "暂无分组"
    }

    override fun initData() {
        super.initData()
        viewModel.loadGroups()
    }

    override fun initListeners() {
        super.initListeners()

        // Retry simply re-runs initData, so a failed load calls loadGroups again.
        binding.layoutState.setOnErrorLayoutButtonClick {
            initData()
        }

        binding.layoutState.setOnLayoutChangeListener {
            // Any layout state other than 3 gets the gray rounded background; state 3 keeps
            // whatever background it already has.
            if (it != 3) {
                binding.layoutState.background =
                    DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
            }
        }

        binding.btnAddGroup.onClick{
            // A new entity is passed, so the dialog and the callback in showEditDialog read its id
            // to choose between add and edit.
            showEditDialog(VehicleGroupEntity())
        }

        // The third argument (the row position) is unused; the clicked view's id alone selects the
        // action.
        adapter.setOnItemChildClick { view, group, _ ->
            when (view.id) {
                R.id.ibDeleteGroup -> {
                    showDeleteDialog(group.id)
                }
                R.id.ibEditGroup -> {
                    showEditDialog(group)
                }
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The emitted value is ignored; every emission scrolls to the top.
        observe(viewModel.resultSubject) {
            binding.rvGroup.smoothScrollToPosition(0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.vehicle_activity_edit_vehicle_group
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Confirm sits on the negative button, styled green with white text, and cancel on the
     * positive one in gray. Only confirm triggers deletion.
     */
    private fun showDeleteDialog(id: Int) {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.vehicle_delete_group_prompt)
            .setNegativeDrawable(
                DrawableHelper.createRoundDrawable(
                    R.color.common_green_12,
                    R.dimen.dp_8
                )
            )
            .setPositiveDrawable(
                DrawableHelper.createRoundDrawable(
                    R.color.common_gray_F2,
                    R.dimen.dp_8
                )
            )
            .setNegativeTextColor(R.color.common_white)
            .setPositiveTextColor(R.color.common_black_1F)
            .setNegativeButtonRes(R.string.common_confirm) {
                viewModel.deleteGroup(id)
            }
            .setPositiveButtonRes(R.string.common_cancel)
            .show()
    }

    private fun showEditDialog(vehicleGroup: VehicleGroupEntity) {
        // An id of 0 counts as new, so only the name goes to addGroup. Otherwise the whole entity,
        // for example id 5 with its new name, goes to updateGroup.
        Navigator.showEditVehicleGroupDialog(this, vehicleGroup) { group ->
            if (group.id != 0) {
                viewModel.updateGroup(group)
            } else {
                viewModel.addGroup(group.name)
            }
        }
    }
}
