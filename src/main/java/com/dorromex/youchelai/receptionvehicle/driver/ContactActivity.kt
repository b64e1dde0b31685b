/*
 * Shows the contact list of one vehicle and opens the contact editor for adding or editing. The
 * vehicle_info extra is stored in the shared view model, and the first load runs in initListeners.
 * Each posted ownerOrContactChangedEvent triggers a reload with false. Every result recomputes
 * hasOwner and replaces the adapter data, and the editor receives the owner and hasOwner current
 * at the moment of the click.
 */
package com.dorromex.youchelai.receptionvehicle.driver

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.ReceptionVehicleColors
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleContactActivityBinding
import com.dorromex.youchelai.receptionvehicle.entity.ContactEntity
import com.dorromex.youchelai.receptionvehicle.entity.OwnerEntity
import com.dorromex.youchelai.receptionvehicle.event.ReceptionVehicleEvent
import com.dorromex.youchelai.receptionvehicle.route.ReceptionVehicleRouter

/**
 * 车辆（vehicle_info）的联系人列表（/receptionVehicle/contact）：添加和修改联系人，保存后重新加载
 */
class ContactActivity : BaseDataBindingActivity<OwnerAndContactViewModel, ReceptionVehicleContactActivityBinding>() {
    private val contactAdapter = ContactAdapter()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The page cannot work without this extra; if it is missing, the !! throws here.
        viewModel.vehicleInfo = ArgumentReader(this).getParcelable<TopVehicleInfoEntity>("vehicle_info")!!
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = contactAdapter
    }

    override fun initData() {
        super.initData()
        binding.btnAddContact.onClick { openContactEditor(true, ContactEntity()) }
        // Only the edit button reacts here. Clicks on clContact, which the adapter also registers,
        // fall through with no action.
        contactAdapter.setOnItemChildClick { view, item, _ ->
            if (view.id == R.id.ibEditContact) openContactEditor(false, item)
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The first load passes true, while reloads after an edit pass false.
        viewModel.loadOwnerAndContact(true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(ReceptionVehicleEvent.ownerOrContactChangedEvent) { viewModel.loadOwnerAndContact(false) }
        observe(viewModel.ownerAndContactLiveData) { entity ->
            viewModel.hasOwner = entity.contactList.any { it.isOwner == 1 }
            contactAdapter.setNewData(entity.contactList)
        }
    }

    private fun openContactEditor(isAdd: Boolean, contact: ContactEntity) {
        // Before the first result arrives, the editor gets an empty OwnerEntity with id 0.
        val owner = viewModel.ownerAndContactLiveData.value?.owner ?: OwnerEntity()
        ReceptionVehicleRouter.contactEditorIntent(
            viewModel.vehicleInfo.sf, viewModel.vehicleInfo.hphm, owner, contact, isAdd, viewModel.hasOwner
        ).navigate(this)
    }

    override fun getLayoutId() = R.layout.reception_vehicle_contact_activity

    override fun getBackgroundColor(): Int = ReceptionVehicleColors.BACKGROUND
}
