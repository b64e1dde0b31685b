/*
 * Shows one vehicle's owner and its contact list, and sends the user to the owner and contact
 * editors. The vehicle passed in the arguments is stored on the view model. The view model loads
 * an OwnerAndContactEntity by plate and posts it to ownerAndContactLiveData. bindOwnerAndContact
 * then switches between the owner and empty panels and fills the contact adapter. The hasOwner
 * flag set while binding, and the last loaded owner, are passed on to the editor intents. When
 * ReceptionVehicleEvent.ownerOrContactChangedEvent fires, the data is reloaded with isApi false so
 * the screen refreshes after an edit.
 */
package com.dorromex.youchelai.receptionvehicle.driver

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.extension.getString

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.entity.ContactEntity
import com.dorromex.youchelai.receptionvehicle.entity.OwnerAndContactEntity
import com.dorromex.youchelai.receptionvehicle.entity.OwnerEntity

import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.receptionvehicle.route.ReceptionVehicleRouter as OwnerEditor
import com.dorromex.lib.route.navigate
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.customer.provider.ICustomerService
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleOwnerAndContactActivityBinding
import com.dorromex.youchelai.receptionvehicle.event.ReceptionVehicleEvent

class OwnerAndContactActivity : BaseDataBindingActivity<OwnerAndContactViewModel, ReceptionVehicleOwnerAndContactActivityBinding>() {
    companion object

    /**
     * Attached once in initViews; its child clicks are wired in initData, and each load replaces
     * its rows through setNewData in bindOwnerAndContact.
     */
    private val contactAdapter = ContactAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvContactList.layoutManager = LinearLayoutManager(this)
        // Adds the same top spacing above every row, including the first.
        binding.rvContactList.addItemOffsets(item = {
            it.top = Dimens.contactItemSpacing()
        })
        binding.rvContactList.adapter = contactAdapter
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        ArgumentReader(this).also {
            // The !! makes a missing vehicle_info argument throw here; the view model's lateinit
            // vehicleInfo must be set before loadOwnerAndContact reads its plateNo.
            viewModel.vehicleInfo = it.getParcelable<TopVehicleInfoEntity>("vehicle_info")!!
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The first load passes true, so the view model shows the full loading layout and an error
        // page on failure, rather than a loading dialog and a message.
        viewModel.loadOwnerAndContact(true)
    }

    override fun getLayoutId() = R.layout.reception_vehicle_owner_and_contact_activity

    override fun initData() {
        super.initData()

        binding.idTitleBar.setOnMoreClick {
            OwnerEditor.openMore(this)
        }

        binding.flOwnerItem.onClick{
            // The owner slot opens the editor with isEdit true, while the person and company cards
            // below pass false.
            openOwnerEditor(true)
        }
        binding.clPersonOwner.onClick{
            openOwnerEditor(false)
        }
        binding.clCompanyOwner.onClick{
            openOwnerEditor(false)
        }
        binding.flContactInfoEmpty.onClick{
            openContactEditor(true)
        }
        binding.btnAddContactOne.onClick{
            openContactEditor(true)
        }
        contactAdapter.setOnItemChildClick { view, item, _ ->
            when (view.id) {
                R.id.clContact -> {
                    // Contacts with an empty phone are skipped, since the phone is the only key
                    // passed to the customer detail.
                    if (item.phone.isEmpty()) return@setOnItemChildClick
                    // Each step is null-safe, so the tap does nothing if no ICustomerService is
                    // registered.
                    ServiceLocator.getService(ICustomerService::class.java)?.toCustomerDetail(0, item.phone)?.navigate(this)
                }

                R.id.ibEditContact -> {
                    openContactEditor(false, item)
                }
            }
        }
    }

    private fun openOwnerEditor(isEdit: Boolean) {
        val plateProvince = viewModel.vehicleInfo.sf
        val plateNumber = viewModel.vehicleInfo.hphm
        // Until a load succeeds the LiveData holds no value, so a blank OwnerEntity is sent
        // instead of null.
        val owner = viewModel.ownerAndContactLiveData.value?.owner ?: OwnerEntity()
        val intent = OwnerEditor.ownerEditorIntent(plateProvince, plateNumber, owner, isEdit)
        intent.navigate(this)
    }

    private fun openContactEditor(isAdd: Boolean, contact: ContactEntity? = null) {
        val plateProvince = viewModel.vehicleInfo.sf
        val plateNumber = viewModel.vehicleInfo.hphm
        val owner = viewModel.ownerAndContactLiveData.value?.owner ?: OwnerEntity()
        val contactEntity = contact ?: ContactEntity()
        // hasOwner comes from the last bindOwnerAndContact, so it stays false until a load has
        // completed.
        val intent = OwnerEditor.contactEditorIntent(plateProvince, plateNumber, owner, contactEntity, isAdd, viewModel.hasOwner)
        intent.navigate(this)
    }

    override fun getVariableId(): Int = BR.viewModel

    override fun observeViewModel() {
        super.observeViewModel()

        observe(this, ReceptionVehicleEvent.ownerOrContactChangedEvent) {
            // After a change made elsewhere, reload with false, which uses showLoading and
            // showMessage instead of the page-level loading and error states.
            viewModel.loadOwnerAndContact(false)
        }

        observe(this, viewModel.ownerAndContactLiveData) {
            bindOwnerAndContact(it!!)
        }
    }

    private fun bindOwnerAndContact(entity: OwnerAndContactEntity) {
        // True when at least one contact has isOwner equal to 1; the owner record itself is not
        // checked here.
        viewModel.hasOwner = entity.contactList.firstOrNull { it.isOwner == 1 } != null
        // An owner id of 0 means no owner, so the empty panel is shown instead of the details.
        if (entity.owner.id != 0) {
            showViews(binding.llOwnerNotEmpty)
            hideViews(binding.flOwnerEmpty)
            bindOwner(entity.owner)
        } else {
            showViews(binding.flOwnerEmpty)
            hideViews(binding.llOwnerNotEmpty)
        }
        // The empty-contacts placeholder is visible only for an empty list; the adapter receives
        // the list either way.
        binding.flContactInfoEmpty.visibility = if (entity.contactList.isNotEmpty()) View.GONE else View.VISIBLE
        contactAdapter.setNewData(entity.contactList)
    }

    private fun bindOwner(entity: OwnerEntity) {
        // A certType of 1 is shown as a person; every other value, including 0, falls through to
        // the company layout.
        if (entity.certType == 1) {
            hideViews(binding.clCompanyOwner)
            showViews(binding.clPersonOwner)

            binding.tvInfoTitle.text = ResourcesUtil.getString2(R.string.reception_vehicle_person)
            binding.tvName.text = entity.name
            // Only the person layout masks idCert; the company branch shows it unmasked in
            // tvLegalPerson.
            binding.tvCardNum.text = viewModel.maskCardNum(entity.idCert)
            binding.tvInfoTitle.setTextColor(ResourcesUtil.getColor(R.color.common_green_12))
            binding.tvInfoTitle.background = DrawableHelper.createRoundDrawable(R.color.common_green_E6, R.dimen.dp_16)
        } else {
            showViews(binding.clCompanyOwner)
            hideViews(binding.clPersonOwner)

            binding.tvInfoTitle.text = ResourcesUtil.getString2(R.string.reception_vehicle_company)
            binding.tvCompanyName.text = entity.name
            binding.tvLegalPerson.text = entity.idCert
            binding.tvInfoTitle.setTextColor(ResourcesUtil.getColor(R.color.common_blue_4A))
            binding.tvInfoTitle.background = DrawableHelper.createRoundDrawable(R.color.common_blue_EE, R.dimen.dp_16)
        }
        // Both branches share this footer line, built from the modifier name and the formatted
        // updateTime.
        binding.tvTime.text = getString(
            R.string.reception_vehicle_update_time,
            entity.modifier,
            DateFormatter.formatDateTime(entity.updateTime)
        )
    }
}
