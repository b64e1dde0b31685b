/*
 * Shows a staff profile screen backed by StaffDetailViewModel, taking staff and shop ids from the
 * launch arguments. The detail reloads on every resume and from the error layout's retry button.
 * Tapping the badge, certificate or salary rows routes onward only once staffDetail holds a value.
 */
package com.dorromex.youchelai.staff.home

import android.os.Bundle
import com.dorromex.youchelai.BR
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.detail.StaffDetailViewModel

import com.dorromex.youchelai.staff.databinding.StaffActivityPersonalProfileBinding
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
class PersonalProfileActivity :
    BaseDataBindingActivity<StaffDetailViewModel, StaffActivityPersonalProfileBinding>() {

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // The ids are set here so they are in place before loadStaffDetail runs from
        // onEveryResume.
        viewModel.staffId = reader.getInt("uid")
        viewModel.shopId = reader.getInt("sid")
    }

    override fun getLayoutId() = R.layout.staff_activity_personal_profile

    override fun getVariableId() = BR.viewModel

    override fun onEveryResume() {
        super.onEveryResume()
        viewModel.loadStaffDetail()
    }

    override fun initData() {
        super.initData()
        binding.statusLayout.setOnErrorLayoutButtonClick { viewModel.loadStaffDetail() }
        binding.llSkillBadge.onClick{
            viewModel.staffDetail.get()?.let {
                // The second argument selects the certificate view: 0 for the skill badge here,
                // and 1 for the title certificate below.
                CatalogRouter.toCertificate(it, 0).navigate(this)
            }
        }
        binding.llTitleCertificate.onClick{
            viewModel.staffDetail.get()?.let {
                CatalogRouter.toCertificate(it, 1).navigate(this)
            }
        }
        binding.llSalary.onClick{
            // Nothing opens while the detail, its baseInfo or the salary is null.
            viewModel.staffDetail.get()?.baseInfo?.salary?.let {
                CatalogRouter.showSalary(this, it)
            }
        }
    }
}
