/*
 * Bottom sheet that shows the check items of one inspection group passed in its arguments and
 * hands the edited items back. The group is read in initParams and then shown in initViews, and
 * InspectStatusAdapter writes user input straight into the group's C4List entries. Confirm sends
 * the adapter's collected image picks to the view model. When imageData emits, the registered
 * listener gets the result and the sheet closes. A link to a test-standard page is shown only for
 * the throttle and combustion-chamber groups.
 */
package com.dorromex.youchelai.vehicle.inspect

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.C3List
import com.dorromex.youchelai.vehicle.entity.C4List

import com.dorromex.youchelai.vehicle.databinding.VehicleDialogInspectStatusBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigation
import com.dorromex.youchelai.vehicle.constant.DialogColors
import com.dorromex.lib.util.ResourcesUtil

class InspectStatusDialog : BaseBottomSheetDialog<InspectStatusViewModel, VehicleDialogInspectStatusBinding>() {

    companion object

    private var confirmListener: ((itemList: ArrayList<C4List>) -> Unit)? = null

    /**
     * Passes the dialog itself as the BaseView that image rows use to open the picker.
     */
    val adapter: InspectStatusAdapter by lazy {
        InspectStatusAdapter(this@InspectStatusDialog)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        val parcelable: Parcelable? = reader.getParcelable("inspect_data")
        // The "inspect_data" argument must be present and must be a C3List, otherwise this line
        // throws; setupViews reads this group later.
        viewModel.group = parcelable!! as C3List
    }

    override fun getLayoutId() = R.layout.vehicle_dialog_inspect_status

    override fun getBackgroundColor(): Int = DialogColors.BACKGROUND_COLOR

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        // Only starts the upload; the listener runs and the sheet closes when imageData emits.
        binding.btnConfirm.onClick{
            viewModel.uploadImages(adapter.imageUrls)
        }
        binding.tvTestStandard.onClick{
            // Group names are compared with localized strings to pick the standard key for the
            // page.
            val nav = when (viewModel.group.c3Name) {
                ResourcesUtil.getString2(R.string.vehicle_throttle) -> {
                    Navigator.toTestStandard("throttleStandard")
                }

                ResourcesUtil.getString2(R.string.vehicle_combustion_chamber) -> {
                    Navigator.toTestStandard("burnerStandard")
                }

                else -> {
                    Navigator.toTestStandard("0")
                }
            }
            // Navigation happens only when the router returns a target.
            nav?.let {
                it.navigation(this)
            }
        }
    }


    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission passes the result list to the listener, if one was set, and then dismisses
        // the sheet.
        observe(viewModel.imageData) {
            confirmListener?.invoke(it)
            dismissSafely()
        }
    }

    /**
     * Java callers see this method as setOnConfirmListener.
     */
    @JvmName("setOnConfirmListener")
    fun setConfirmListener(listener: (itemList: ArrayList<C4List>) -> Unit) {
        confirmListener = listener
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupViews()
    }

    /**
     * 设置控件
     */
    private fun setupViews() {
        binding.tvTitle.text = viewModel.group.c3Name
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemOffsets(item = {
            it.top = Dimens.commonSpacing()
        })
        // Shares the group's own list with the adapter, so edits land in viewModel.group.c4List.
        viewModel.items = viewModel.group.c4List
        adapter.setNewData(viewModel.items)

        updateTestStandardVisibility()
    }

    /**
     * Shows the link only for the throttle and combustion-chamber groups, the two names that get
     * their own keys in initData.
     */
    fun updateTestStandardVisibility() {
        if (viewModel.group.c3Name != ResourcesUtil.getString2(R.string.vehicle_throttle) &&
            viewModel.group.c3Name != ResourcesUtil.getString2(R.string.vehicle_combustion_chamber)
        ) {
            binding.tvTestStandard.visibility = View.GONE
            return
        }
        binding.tvTestStandard.visibility = View.VISIBLE
    }

}
