/*
 * Hosts the add/edit contact form. Argument extras seed AddContactViewModel, the title follows its
 * editMode, and the save button, the keyboard Done action and the clear buttons drive the
 * ViewModel. When the ViewModel posts on resultEvent2, the activity returns that value to the
 * caller as the contact_id extra with RESULT_OK and finishes.
 */
package com.dorromex.youchelai.receptionvehicle.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.ReceptionVehicleColors
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityAddContactBinding

/**
 * 新建联系人Activity
 *
 */
class AddContactActivity : BaseDataBindingActivity<AddContactViewModel, ReceptionVehicleActivityAddContactBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // A true editMode means adding, so the title uses the add string, while false shows the
        // update title.
        if (viewModel.editMode){
            binding.titleBar.setTitleText(R.string.reception_vehicle_add_contact_info)
        }else{
            binding.titleBar.setTitleText(R.string.reception_vehicle_update_contact_info)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).also {
            viewModel.plateNo = it.getString("plate_no")
            viewModel.contactId = it.getInt("id")
            viewModel.name.set(it.getString("name"))
            viewModel.phone.set(it.getString("phone"))
            viewModel.uploadContact = it.getBoolean("is_upload_contact")
            // The is_add flag becomes editMode, which submit() uses to choose between adding and
            // updating.
            viewModel.editMode = it.getBoolean("is_add")
        }
    }

    override fun getLayoutId() = R.layout.reception_vehicle_activity_add_contact

    override fun initData() {
        super.initData()
        // Hides the keyboard for both fields before finishing. No result is set, so the caller
        // gets a non-OK result and receives no contact.
        binding.titleBar.setOnBackClickListener {
            KeyboardUtils.hideKeyboard(this, binding.etName)
            KeyboardUtils.hideKeyboard(this, binding.etPhone)
            finish()
        }

        binding.etPhone.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.submit()
                true
            } else {
                false
            }
        }

        binding.ibClearName.onClick{
            viewModel.name.set("")
        }
        binding.ibClearPhone.onClick{
            viewModel.phone.set("")
        }
        binding.btnSave.onClick{
            viewModel.submit()
        }
    }

    override fun getBackgroundColor(): Int = ReceptionVehicleColors.BACKGROUND

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.resultEvent2) {
            val intent = Intent()
            // Triple is Serializable, so the id, name and phone travel as one extra, which the
            // choosing dialog casts back.
            intent.putExtra("contact_id",it)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object
}
