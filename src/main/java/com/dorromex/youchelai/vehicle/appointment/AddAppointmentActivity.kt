/*
 * Lets the user create an appointment for a plate, or edit or delete one passed in as data.
 * initViews relies on initParams having already read the arguments and prefilled selectedService
 * and selectedTime, which it then renders in edit mode. initListeners loads the service list
 * behind the status layout, and the error layout's button repeats that load. The dialogs update
 * the selection fields, and submit validates them and routes to add or modify. Every successful
 * add, modify or delete sets RESULT_OK and finishes.
 */
package com.dorromex.youchelai.vehicle.appointment

import android.app.Activity
import android.os.Bundle
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.AppointmentEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityAddAppointmentBinding as AddAppointmentBinding
import com.dorromex.youchelai.vehicle.entity.ServiceEntity
import org.joda.time.DateTime
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.route.ArgumentReader

import com.dorromex.lib.util.DateFormatter

class AddAppointmentActivity : BaseDataBindingActivity<BaseViewModel, AddAppointmentBinding>() {
    /**
     * Assigned only by onServiceListLoaded when the list is non-empty. The service dialog reads
     * it, and reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var serviceList: ArrayList<ServiceEntity>

    private var plateNo = ""
    /**
     * An id of -1 marks that no service has been chosen yet; validateAndSave rejects it.
     */
    private var selectedService = ServiceEntity(-1, "")
    private var selectedTime: DateTime? = null
    /**
     * Non-null means edit mode; it also supplies the id for modify and delete.
     */
    private var appointment: AppointmentEntity? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        CustomTextView.applyTypeface(
            binding.tvAppointmentService,
            binding.tvAppointmentTime
        )
        appointment?.let {
            binding.titleLayout.setTitleText(R.string.vehicle_appointment_detail)
            showViews(this, binding.btnDelete)
            binding.tvAppointmentService.text = it.asName
            // The raw stored time is shown first. refreshTimeText then replaces it with the
            // yyyy-MM-dd form of selectedTime when initParams parsed one.
            binding.tvAppointmentTime.text = it.appointmentTime
            refreshTimeText()
            binding.etAppointmentMark.setText(it.mark)
            // Places the cursor after the existing remark.
            binding.etAppointmentMark.setSelection(it.mark.length)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val arguments = ArgumentReader(this)
        plateNo = arguments.getString("plate_no")
        appointment = arguments.get<AppointmentEntity>("data")
        appointment?.let {
            selectedTime = DateTime(DateFormatter.toMillis(it.appointmentTime))
            selectedService = ServiceEntity(it.asId, it.asName)
        }
    }

    override fun initListeners() {
        super.initListeners()

        with(binding.statusLayout) {
            showLoading()

            GroupApi.getAppointmentServiceList()
                .bindLifecycle(this@AddAppointmentActivity)
                .onSuccess {
                    onServiceListLoaded(it)
                }
                .onFailed { code, msg ->
                    showError(code, msg)
                }
                .execute()
        }
    }

    private fun onServiceListLoaded(list: ArrayList<ServiceEntity>) {
        if (list.isEmpty()) {
            // An empty list is shown as an error with its own text, and serviceList stays
            // unassigned until a retry loads it.
            binding.statusLayout.getErrorLayoutConfig().setText(ResourcesUtil.getString2(R.string.vehicle_appointment_load_service_list_empty))
            binding.statusLayout.showError()
            return
        }
        serviceList = list
        binding.statusLayout.showContent()
    }

    override fun getLayoutId() = R.layout.vehicle_activity_add_appointment

    override fun initData() {
        super.initData()
        binding.statusLayout.setOnErrorLayoutButtonClick {
            // Retrying reruns all of initListeners, including its super call, and so requests the
            // service list again.
            initListeners()
        }
        binding.flAppointmentService.onClick {
            BottomChooseDialog.Builder(this)
                .setTitleRes(R.string.vehicle_appointment_select_service)
                .setOptions(ArrayList<String>(serviceList.size).apply {
                    serviceList.forEach {
                        add(it.name)
                    }
                })
                .setSelectedItem(selectedService.name)
                .setConfirmAction { _, selectedIndex, selectedText ->
                    selectedService = serviceList[selectedIndex]
                    // The displayed name comes from the dialog's text, while the stored entity is
                    // taken from serviceList by index.
                    binding.tvAppointmentService.text = selectedText
                }
                .build()
        }
        binding.flAppointmentTime.onClick {
            val now = DateTime()
            // Allows times from now up to ten years ahead. A previous selection, including one
            // prefilled from an existing appointment, opens as the default.
            TimePickerDialog.TimePickerBuilder(this)
                .setMillisRange(now, now.plusYears(10))
                .apply {
                    selectedTime?.let {
                        setDefaultDateTime(it)
                    }
                }
                .setPositiveAction { _, time ->
                    selectedTime = time
                    refreshTimeText()
                }
                .show()
        }
        binding.btnSubmit.onClick {
            validateAndSave()
        }
        binding.btnDelete.onClick {
            // appointment is dereferenced without a null check; initViews reveals this button only
            // when an appointment was passed in.
            deleteAppointment(appointment!!.id)
        }
    }

    private fun refreshTimeText() {
        selectedTime?.let {
            // Format as yyyy-MM-dd
            val appointmentTime = StringBuilder()
            appointmentTime.append("${it.year}-")
            // Single-digit months and days get a leading zero, so month 3 and day 7 give
            // year-03-07.
            if (it.monthOfYear < 10) {
                appointmentTime.append("0")
            }
            appointmentTime.append("${it.monthOfYear}-")
            if (it.dayOfMonth < 10) {
                appointmentTime.append("0")
            }
            appointmentTime.append("${it.dayOfMonth}")

            binding.tvAppointmentTime.text = appointmentTime.toString()
        }
    }

    private fun validateAndSave() {
        if (selectedService.id == -1) {
            showToast(R.string.vehicle_appointment_service_is_empty)
            return
        }
        if (selectedTime == null) {
            showToast(R.string.vehicle_appointment_time_is_empty)
            return
        }

        // With an existing appointment, its id is modified in place; otherwise a new appointment
        // is added for plateNo.
        appointment?.let {
            modifyAppointment(it.id)
        } ?: submitNewAppointment()
    }

    private fun submitNewAppointment() {
        showLoading()
        // The time sent is the displayed text, which refreshTimeText set from selectedTime, so the
        // request carries the yyyy-MM-dd date.
        GroupApi.addAppointment(plateNo, selectedService.id, selectedService.name, binding.tvAppointmentTime.text.toString(), binding.etAppointmentMark.text.toString())
            .bindLifecycle(this)
            .onSuccess {
                // The value delivered to onSuccess is shown as the toast.
                showToast(it)
                // Reports success to the launching screen through the activity result before
                // closing.
                setResult(Activity.RESULT_OK)
                finish()
            }
            .onFailed { code, msg ->
                showToast(msg)
            }
            .onFinish {
                dismissLoading()
            }
            .execute()
    }

    private fun modifyAppointment(id: Int) {
        showLoading("")
        GroupApi.modifyAppointment(id, selectedService.id, selectedService.name, binding.tvAppointmentTime.text.toString(), binding.etAppointmentMark.text.toString())
            .bindLifecycle(this)
            .onSuccess {
                // The toasts come from string resources chosen by whether appointment is set, not
                // from the server response.
                if (appointment == null) {
                    showToast(R.string.vehicle_tag_add_success)
                } else {
                    showToast(R.string.vehicle_tag_modify_success)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
            .onFailed { code, msg ->
                if (appointment == null) {
                    showToast(R.string.vehicle_tag_add_fail)
                } else {
                    showToast(R.string.vehicle_tag_modify_fail)
                }
            }
            .onFinish {
                dismissLoading()
            }
            .execute()
    }

    private fun deleteAppointment(id: Int) {
        showLoading()
        GroupApi.deleteAppointment(id)
            .bindLifecycle(this)
            .onSuccess {
                // Both outcomes use fixed string resources; the server's message is not shown.
                showToast(R.string.vehicle_tag_delete_success)
                setResult(Activity.RESULT_OK)
                finish()
            }
            .onFailed { code, msg ->
                showToast(R.string.vehicle_tag_delete_fail)
            }
            .onFinish {
                dismissLoading()
            }
            .execute()
    }

    companion object
}
