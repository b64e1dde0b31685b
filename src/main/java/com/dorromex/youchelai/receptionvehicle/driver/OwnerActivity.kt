/*
 * Edits the owner record of a plate. initParams copies plate_no, is_edit and the owner extra into
 * the view model's observable fields, and the title follows is_edit. The two type buttons switch
 * certType between 1 and 2 and relabel the inputs through showCertType. Saving is left to
 * OwnerViewModel.save(), which validates, sends the request and closes the page.
 */
package com.dorromex.youchelai.receptionvehicle.driver

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.ReceptionVehicleColors
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleOwnerActivityBinding
import com.dorromex.youchelai.receptionvehicle.entity.OwnerEntity

/**
 * 车主的新建和修改（车主和联系人页打开）：个人或单位，姓名/单位名称和证件号/法人；保存后车主和联系人页
 * 重新加载
 */
class OwnerActivity : BaseDataBindingActivity<OwnerViewModel, ReceptionVehicleOwnerActivityBinding>() {
    /**
     * This flag only chooses the title; OwnerViewModel sends the same add request for new and
     * edited owners.
     */
    private var isEdit = false

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // certType becomes 1 for a new owner (id 0) or a personal one, and otherwise keeps the
        // stored value. For example, id 5 with certType 3 stays 3, which showCertType displays as
        // a company.
        ArgumentReader(this).also {
            viewModel.plateNo = it.getString("plate_no")
            isEdit = it.getBoolean("is_edit")
            // A missing or wrongly typed extra becomes an empty OwnerEntity, so the form starts
            // blank.
            val owner = it.getSerializable("owner") as? OwnerEntity ?: OwnerEntity()
            viewModel.name.set(owner.name)
            viewModel.idCert.set(owner.idCert)
            // 新建时默认个人
            viewModel.certType = if (owner.id == 0 || owner.certType == 1) 1 else owner.certType
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.titleBar.setTitleText(
            if (isEdit) R.string.reception_vehicle_update_owner else R.string.reception_vehicle_add_owner
        )
        // This must run after initParams has set certType, so that the selected button and the
        // labels match it.
        showCertType()
    }

    override fun initData() {
        super.initData()
        binding.tvPerson.onClick {
            viewModel.certType = 1
            showCertType()
        }
        binding.tvCompany.onClick {
            viewModel.certType = 2
            showCertType()
        }
        binding.btnSave.onClick { viewModel.save() }
    }

    /** 个人：姓名、身份证号；单位：单位名称、法人 */
    private fun showCertType() {
        // Any value other than 1 counts as a company here.
        val person = viewModel.certType == 1
        binding.tvPerson.isSelected = person
        binding.tvCompany.isSelected = !person
        binding.tvNameLabel.setText(if (person) R.string.reception_vehicle_name else R.string.reception_vehicle_company_name)
        binding.tvIdCertLabel.setText(if (person) R.string.reception_vehicle_id_card else R.string.reception_vehicle_legal_person)
    }

    override fun getLayoutId() = R.layout.reception_vehicle_owner_activity

    override fun getBackgroundColor(): Int = ReceptionVehicleColors.BACKGROUND
}
