/*
 * Collects a new staff member's details and saves them in two steps. The first accepted tap checks
 * name and ID card through the view model's verification call. Later taps submit the account once
 * verification has passed. When the view model reports the created staff id, this screen opens the
 * edit-staff screen for that id in the current shop.
 */
package com.dorromex.youchelai.staff.add

import android.os.Bundle
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.extension.toIntOrZero
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.staff.databinding.StaffActivityAddStaffBinding as ActivityAddStaffBinding
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.route.CatalogRouter

class AddStaffActivity : BaseDataBindingActivity<AddStaffViewModel, ActivityAddStaffBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Gives the ID card field its dedicated keyboard.
        KeyboardUtils.setIdCardKeyboard(binding.etIdCard)
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_activity_add_staff
    }

    override fun initData() {
        super.initData()

        binding.btnSave.onClick{
            if (!viewModel.validateInput()) return@onClick

            // Anything other than a true isPass, including a missing result, leads to verification
            // instead of submission.
            if (viewModel.userInfo.get()?.isPass != true) {
                viewModel.verifyIdentity()
            } else {
                viewModel.submit()
            }
        }
    }

    override fun shouldSlideOutOnFinish() = true

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.createdStaffId) {
            // The shop id comes from the logged-in user's shop info, converted with toIntOrZero.
            val shopId = UserManager.getUser()?.shopInfo?.sid.toIntOrZero()
            CatalogRouter.toEditStaff(it, shopId).navigate(this)
        }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)
}
