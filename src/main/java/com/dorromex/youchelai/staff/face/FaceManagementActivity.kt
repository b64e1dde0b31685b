/*
 * Shows a staff member's details and opens the face editor for them. The staff and shop ids come
 * from the launch arguments, and the detail load depends on them. The editor opens in add mode
 * when no face is stored yet. After a successful edit, the shared event updates the loaded detail
 * in place instead of reloading it.
 */
package com.dorromex.youchelai.staff.face

import com.dorromex.lib.util.ResourcesUtil
import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.detail.StaffDetailViewModel

import com.dorromex.youchelai.staff.databinding.StaffActivityFaceManagementBinding
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
/**
 * 人脸管理
 */
class FaceManagementActivity :
    BaseDataBindingActivity<StaffDetailViewModel, StaffActivityFaceManagementBinding>() {

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        with(ArgumentReader(this)) {
            viewModel.staffId = getInt("uid")
            viewModel.shopId = getInt("sid")
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.loadStaffDetail()
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_activity_face_management
    }

    override fun initData() {
        super.initData()

        binding.btnEditFace.onClick{
            // This is true for an empty or missing face, including before the detail has loaded,
            // so the editor then shows its add wording.
            CatalogRouter.editFace(
                viewModel.staffId,
                viewModel.staffDetail.get()?.baseInfo?.face.isNullOrEmpty()
            ).navigate(this)
        }
    }

    override fun getBackgroundColor(): Int {
        return ResourcesUtil.getColor(R.color.common_gray_F2)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(StaffEvent.editFaceSuccessEvent) {
            val (staffId, faceUrl) = it
            // Events for other staff members are ignored.
            if (viewModel.staffId == staffId) {
                viewModel.staffDetail.get()?.let { entity ->
                    entity.baseInfo.face = faceUrl
                    // The face is changed on the existing object, so observers must be told
                    // explicitly that it changed.
                    viewModel.staffDetail.notifyChange()
                }
            }
        }
    }
}
