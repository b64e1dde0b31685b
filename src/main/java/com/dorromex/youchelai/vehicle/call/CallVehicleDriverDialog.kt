/*
 * Shows a dialog listing the driver contacts for one plate number and dials the one the user taps.
 * The plate number comes from the "plate_no" argument and is handed to the view model, which then
 * requests the contacts. When the view model posts the list, the root is made visible and the list
 * is filled. Tapping a row dials that phone and dismisses the dialog; tapping outside the content
 * or on cancel only dismisses it.
 */
package com.dorromex.youchelai.vehicle.call

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.vehicle.R

import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogCallVehicleDriverBinding
import com.dorromex.lib.route.ArgumentReader
class CallVehicleDriverDialog :
    BaseDataBindingDialog<CallVehicleDriverViewModel, VehicleDialogCallVehicleDriverBinding>() {
    private val adapter = CallVehicleDriverAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvPhone.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPhone.adapter = adapter
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // loadContacts sends whatever plate number is stored when it is called, so it relies on
        // this setter having run first; otherwise it sends an empty string.
        viewModel.setPlateNo(ArgumentReader(this).getString("plate_no"))
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.loadContacts()
    }

    override fun getLayoutId() = R.layout.vehicle_dialog_call_vehicle_driver

    override fun initData() {
        super.initData()
        binding.flRoot.onClick{ dismissSafely() }
        // This empty listener makes the content area consume its own taps, so a tap inside the
        // content does not reach flRoot and dismiss the dialog.
        binding.llContent.setOnClickListener { }
        adapter.setOnItemClickBound { item, _ ->
            PhoneDialer.dial(requireActivity(), item.phone)
            dismissSafely()
        }
        binding.tvCancel.onClick{ dismissSafely() }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(this, viewModel.contacts) {
            // The view model posts only non-empty lists, so the root becomes visible only once
            // there is at least one contact to show.
            binding.flRoot.visibility = View.VISIBLE
            adapter.setNewData(it)
        }
    }
}
