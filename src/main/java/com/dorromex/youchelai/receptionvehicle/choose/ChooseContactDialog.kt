/*
 * Shows a bottom sheet that lists a vehicle's contacts, lets the user pick one, and opens the
 * add/edit contact screen for new or incomplete entries. show() must run before the view is built,
 * because it fills the lateinit fields that initParams, initViews and onCreateView read.
 * initParams resets the selection flags before the adapter binds the rows. Picking a row calls the
 * selected callback. The add/edit screen is started with request code 1001, and its RESULT_OK
 * triple is passed to the updated callback. With an empty list the sheet's content is made
 * invisible and the add screen is opened instead.
 */
package com.dorromex.youchelai.receptionvehicle.choose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.entity.ContactEntity
import com.dorromex.youchelai.receptionvehicle.provider.IReceptionVehicleService
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleDialogChooseContactBinding

/**
 * @desc : 选择联系人弹窗
 */
class ChooseContactDialog :
    DataBindingBottomDialog<BaseViewModel, ReceptionVehicleDialogChooseContactBinding>() {
    // 车牌号
    private lateinit var mPlateNo: String

    // 联系人列表
    private lateinit var mContactList: ArrayList<ContactEntity>

    // 已选中联系人
    private var selectedContact: ContactEntity? = null

    // 选中回调
    private lateinit var mSelectedListener: (ContactEntity) -> Unit
    // 更新回调
    private lateinit var mUpdatedListener: (Int,String,String) -> Unit

    // 是否上传联系人
    private var uploadContact = true

    private val contactAdapter = ChooseContactAdapter()


    /**
     * A contact missing a name or a phone cannot be picked, so it opens the editor instead. A
     * complete contact first dismisses the sheet and then reports the pick.
     */
    private fun onItemClick(item: ContactEntity, position: Int) {
        if (item.name.isEmpty() || item.phone.isEmpty()) {
            startEditContact(item)
        } else {
            dismissSafely()
            mSelectedListener(item)
        }
    }

    private fun onItemChildClick(view: View, item: ContactEntity, position: Int) {
        when (view.id) {
            R.id.ibEdit -> {
                startEditContact(item)
            }
        }
    }

    private fun onAddContactClick(view: View) {
        startAddContact()
    }

    fun show(
        baseView: BaseView,
        plateNo: String,
        contactList: ArrayList<ContactEntity>,
        selectedContact: ContactEntity?,
        uploadContact: Boolean,
        selectedListener: (ContactEntity) -> Unit,
        updatedListener: (Int,String,String) -> Unit
    ) {
        this.mPlateNo = plateNo
        this.mContactList = contactList
        this.selectedContact = selectedContact
        this.uploadContact = uploadContact
        this.mSelectedListener = selectedListener
        this.mUpdatedListener = updatedListener
        showDialog(baseView.getBaseFragmentManager())
    }

    override fun getDialogHeight(): Int = Dimens.dialogHeight()

    override fun getLayoutId(): Int = R.layout.reception_vehicle_dialog_choose_contact

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.apply {
            // 联系人最多 10 个，达到上限时隐藏添加入口
            flAddContact.visibility = if (mContactList.size >= 10) View.GONE else View.VISIBLE
            rvContact.layoutManager = LinearLayoutManager(requireContext())
            rvContact.adapter = contactAdapter
            contactAdapter.setNewData(mContactList)
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        if (mContactList.isEmpty()) {
            startAddContact()
            return
        }
        // mContactList holds the same ArrayList the caller passed in, so flags left from an
        // earlier showing are cleared first. Then the row whose id matches selectedContact is
        // marked.
        mContactList.forEach {
            it.isSelected = false
        }
        mContactList.find {
            it.id == selectedContact?.id
        }.also {
            it?.isSelected = true
        }
        // selectedContact itself is also flagged, even if no list entry matched its id.
        selectedContact?.isSelected = true
    }

    override fun initData() {
        super.initData()

        binding.flAddContact.onClick{ onAddContactClick(it) }
        contactAdapter.setOnItemClickBound { item, position ->
            onItemClick(item, position)
        }
        contactAdapter.setOnItemChildClick { view, item, position ->
            onItemChildClick(view, item, position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // This pairs with the empty-list branch in initParams, which opens the add screen
            // instead of showing a list.
            if (mContactList.isEmpty()) {
                this.visibility = View.INVISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Adding and editing both use 1001, so any return from either screen closes the sheet.
        // Only RESULT_OK carries the contact_id extra, a Triple of id, name and phone, to the
        // updated callback; backing out closes the sheet without any callback.
        if (requestCode == 1001) {
            dismissSafely()
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val result = data?.getSerializableExtra("contact_id") as Triple<Int,String,String>
                    mUpdatedListener(result.first, result.second, result.third)
                }
            }
        }
    }

    private fun startAddContact() {
        ServiceLocator.getService(IReceptionVehicleService::class.java)?.navigateToAddContact(plateNo = mPlateNo, source = uploadContact)
            ?.startForResult(this, 1001)
    }

    private fun startEditContact(item: ContactEntity) {
        ServiceLocator.getService(IReceptionVehicleService::class.java)
            ?.navigateToAddContact(plateNo = mPlateNo, type = item.id, name = item.name, phone = item.phone, show = item.isXcb() == 2)
            ?.startForResult(this,1001)
    }

    companion object
}
