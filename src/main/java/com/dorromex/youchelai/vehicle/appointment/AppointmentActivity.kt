/*
 * Shows a paged list of service appointments for one plate number and opens a form screen to add
 * or edit an appointment. The plate number comes from the launch arguments and is stored on the
 * view model, which uses it to build each page request. The add button opens the form with no
 * entity, and a row click opens it with that row's entity. When the form returns RESULT_OK under
 * this screen's request code, the list is emptied and the paging helper reloads it.
 */
package com.dorromex.youchelai.vehicle.appointment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.CustomButton
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.AppointmentEntity

import com.dorromex.youchelai.vehicle.databinding.VehicleActivityAppointmentBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.vehicle.entity.AppointmentPageEntity
import com.dorromex.youchelai.vehicle.route.VehicleRouter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
class AppointmentActivity :
    BaseDataBindingPagingActivity<AppointmentViewModel, VehicleActivityAppointmentBinding, AppointmentPageEntity, AppointmentEntity>() {
    companion object {
        /**
         * onActivityResult checks this code, so results from any other launched screen do not
         * reload the list.
         */
        private const val FORM_REQUEST_CODE = 1001
    }

    private lateinit var btnAddAppointment: CustomButton

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Fetched after super.initViews so the base class has already set up the layout.
        btnAddAppointment = findViewById(R.id.btnAddAppointment)
        titleLayout.setTitleText(R.string.vehicle_appointment_service)
        recyclerView.addItemOffsets{
            // Gives every appointment row the same top gap.
            it.top = Dimens.topSpacing
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // createRequest reads this for every page, so the list always belongs to the plate passed
        // in under "plate_no".
        viewModel.plateNo = ArgumentReader(this).getString("plate_no")
    }

    override fun createAdapter(): LibBaseAdapter<AppointmentEntity, *> {
        return AppointmentAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.vehicle_activity_appointment
    }

    override fun initData() {
        super.initData()
        // The add button passes null, while a row click passes the clicked entity, so one form
        // screen serves both cases.
        btnAddAppointment.onClick{ openAppointmentForm(null) }
        adapter.setOnItemClickBound { item, _ -> openAppointmentForm(item) }
    }

    fun openAppointmentForm(entity: AppointmentEntity?) {
        // The form gets the current plate number along with the entity or null.
        VehicleRouter.appointmentForm(viewModel.plateNo, entity)
            .navigateActivityForResult(this, FORM_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FORM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Old rows are removed before the refresh, so the reloaded first page does not follow
            // stale items.
            adapter.setNewData(ArrayList())
            mPagingHelper.refresh()
        }
    }
}
