package com.dorromex.youchelai.staff.home

import android.os.Bundle
import ag.BR
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.detail.StaffDetailViewModel
import eg.StaffActivityPersonalProfileBinding
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
class PersonalProfileActivity :
    BaseDataBindingActivity<StaffDetailViewModel, StaffActivityPersonalProfileBinding>() {

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // Staff and shop ids come from the launch arguments "uid" and "sid". Every refresh below
        // uses them.
        val reader = ArgumentReader(this)
        viewModel.setStaffId(reader.getInt("uid"))
        viewModel.setShopId(reader.getInt("sid"))
    }

    override fun getLayoutId() = R.layout.staff_activity_personal_profile

    override fun getVariableId() = BR.viewModel

    /**
     * Reloads on each resume, not only the first, so changes made in screens opened from here show
     * on return.
     */
    override fun onEveryResume() {
        super.onEveryResume()
        viewModel.refresh()
    }

    override fun initData() {
        super.initData()
        binding.statusLayout.setOnErrorLayoutButtonClick { viewModel.refresh() }
        binding.llSkillBadge.onClick{
            // Taps before details load do nothing. 0 here and 1 below select the skill-badge or
            // title-certificate view.
            viewModel.staffDetail.get()?.let {
                CatalogRouter.toStaffCertificate(it, 0).navigate(this)
            }
        }
        binding.llTitleCertificate.onClick{
            viewModel.staffDetail.get()?.let {
                CatalogRouter.toStaffCertificate(it, 1).navigate(this)
            }
        }
        binding.llSalary.onClick{
            // Opens only when both base info and salary are present.
            viewModel.staffDetail.get()?.baseInfo?.salary?.let {
                CatalogRouter.openSalaryDetail(this, it)
            }
        }
    }
}
