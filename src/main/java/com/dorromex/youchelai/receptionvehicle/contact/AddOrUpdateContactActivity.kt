/*
 * Adds a contact, or edits one, for the plate passed in. initParams copies the extras into the
 * view model and fills its observable name, phone and owner fields from the contact. initViews
 * picks the title and decides whether the owner checkbox shows. initData hands the save button to
 * the view model.
 */
package com.dorromex.youchelai.receptionvehicle.contact

import android.os.Bundle
import android.view.View
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.ReceptionVehicleColors
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleAddOrUpdateContactActivityBinding
import com.dorromex.youchelai.receptionvehicle.entity.ContactEntity

/**
 * 车主和联系人页的添加/修改联系人：“设为车主”只在还没有联系人是车主、或这个联系人就是车主时显示
 */
class AddOrUpdateContactActivity :
    BaseDataBindingActivity<AddOrUpdateContactViewModel, ReceptionVehicleAddOrUpdateContactActivityBinding>() {
    /**
     * Read from the "has_owner" extra, this value is used only to decide whether the owner
     * checkbox shows.
     */
    private var hasOwner = false

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).also {
            viewModel.plateNo = it.getString("plate_no")
            viewModel.isAdd = it.getBoolean("is_add", true)
            // When no contact is passed, an empty ContactEntity is used, so the view model never
            // holds a null contact and the fields below start from its defaults.
            viewModel.contact = it.getParcelable<ContactEntity>("contact") ?: ContactEntity()
            hasOwner = it.getBoolean("has_owner")
        }
        viewModel.name.set(viewModel.contact.name)
        viewModel.phone.set(viewModel.contact.phone)
        // Ownership is stored as an int on the contact. Only 1 counts as owner, so any other value
        // leaves the box unchecked.
        viewModel.isOwner.set(viewModel.contact.isOwner == 1)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.titleBar.setTitleText(
            if (viewModel.isAdd) R.string.reception_vehicle_add_contact_info else R.string.reception_vehicle_update_contact_info
        )
        // Say the vehicle already has an owner (hasOwner true). Editing a contact with isOwner 0
        // hides the box, while editing the owner shows it so the owner can still be unset. With no
        // owner yet, the box shows for every contact.
        binding.cbOwner.visibility =
            if (!hasOwner || viewModel.contact.isOwner == 1) View.VISIBLE else View.GONE
    }

    override fun initData() {
        super.initData()
        // The activity passes nothing to save, so everything it needs must already be in the view
        // model from initParams.
        binding.btnSave.onClick { viewModel.save() }
    }

    override fun getLayoutId() = R.layout.reception_vehicle_add_or_update_contact_activity

    override fun getBackgroundColor(): Int = ReceptionVehicleColors.BACKGROUND
}
