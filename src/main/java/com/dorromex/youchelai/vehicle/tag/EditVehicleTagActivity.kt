/*
 * Shows the tags for one tag type and lets the user add, edit or delete them. initParams reads the
 * "type" argument into the view model's page. The view model loads the list into its tags
 * LiveData, which observeViewModel pushes into the adapter. The adapter's edit and delete buttons
 * lead back here to the edit dialog or a delete prompt, and each resulting view model call reloads
 * the list when it succeeds. Loading starts from initListeners, which the error layout's retry
 * button also calls.
 */
package com.dorromex.youchelai.vehicle.tag

import com.dorromex.lib.util.ResourcesUtil
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleTagEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityEditVehicleTagBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import com.dorromex.lib.lifecycle.LiveDataObserver.observe

/**
 * 编辑车辆标签
 * type 1 共享给商户下全部门店，2 按门店进行设置
 * */
class EditVehicleTagActivity : BaseDataBindingActivity<EditVehicleTagViewModel, VehicleActivityEditVehicleTagBinding>() {
    private val adapter = EditVehicleTagAdapter()

    override fun getLayoutId(): Int = R.layout.vehicle_activity_edit_vehicle_tag

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Picks the explanatory text from page; any value other than 1 or 2 leaves the text empty.
        mBinding.tvContent.text = when (mViewModel.page) {
            1 ->
                "共享给商户下全部门店，店员可快速进行选择标签。编辑和删除，将同步对已有车辆的标签进行修改。"
            2 ->
                "按门店进行设置，店员可快速进行选择标签、编辑和删除，将同步对门店已有车辆的标签进行修改"
            else -> ""
        }

        mBinding.rvTagList.run {
            layoutManager = LinearLayoutManager(this@EditVehicleTagActivity)
            addItemOffsets(null, null, { it.bottom = Dimens.itemSpacing() })
            adapter = this@EditVehicleTagActivity.adapter
        }
        // A zero-width footer whose height is the bottom spacing leaves blank room below the last
        // tag.
        this@EditVehicleTagActivity.adapter.addFooterView(View(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                0,
                Dimens.bottomSpacing()
            )
        })
        mBinding.layoutEmpty.tvEmpty.text = "暂无标签"
    }

    override fun initParams(params: Bundle?) {
        super.initParams(params)
        // page is sent with every list and add request, so it decides which set of tags this
        // screen edits.
        mViewModel.page = ArgumentReader(this).getInt("type")
    }

    override fun initListeners() {
        super.initListeners()
        // Starts the first load; the error layout's retry button calls this method again to
        // reload.
        mViewModel.loadTags()
    }

    override fun initData() {
        super.initData()
        mBinding.layoutLoading.run {
            setOnErrorLayoutButtonClick { initListeners() }
            // Gives the loading layout a rounded gray background in every state except 3; in that
            // state the background is left as it is.
            setOnLayoutChangeListener {
                if (it != 3) {
                    background = DrawableHelper.createRoundDrawable(
                        R.color.common_gray_F2,
                        R.dimen.dp_10
                    )
                }
            }
        }
        mBinding.ibAddTag.onClick{
            // A freshly built entity goes through the same dialog as an edit, and showEditDialog
            // tells the two apart by id.
            showEditDialog(VehicleTagEntity())
        }
        adapter.setOnItemChildClick { view, entity, _ ->
            when (view.id) {
                R.id.ibEditGroup -> {
                    showEditDialog(entity)
                }
                R.id.ibDeleteGroup -> {
                    showDeleteConfirm(entity.id)
                }
            }
        }
    }

    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun observeViewModel() {
        super.observeViewModel()
        observe(this, mViewModel.tags) {
            adapter.setNewData(it)
        }
    }

    fun showEditDialog(entity: VehicleTagEntity) {
        Navigator.showEditTagDialog(this, entity) {
            // A non-zero id means an existing tag, so the whole entity is sent as an update. Id 0
            // means a new tag, and only its name is sent to addTag.
            if (it.id != 0) {
                mViewModel.updateTag(it)
            } else {
                mViewModel.addTag(it.name)
            }
        }
    }

    private fun showDeleteConfirm(id: Int) {
        // The negative button has the confirm label and green style, and it performs the delete;
        // the positive button is cancel and only closes the prompt. Back and outside touches are
        // disabled, so the user must pick one of the two.
        PromptDialog
            .Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setMessageRes(R.string.vehicle_delete_tag_prompt)
            .setNegativeDrawable(DrawableHelper.createRoundDrawable(R.color.common_green_12, R.dimen.dp_8))
            .setPositiveDrawable(DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_8))
            .setNegativeTextColor(R.color.common_white)
            .setPositiveTextColor(R.color.common_black_1F)
            .setNegativeButtonRes(R.string.common_confirm) {
                mViewModel.deleteTag(id)
            }
            .setPositiveButtonRes(R.string.common_cancel)
            .show()
    }

    companion object
}
