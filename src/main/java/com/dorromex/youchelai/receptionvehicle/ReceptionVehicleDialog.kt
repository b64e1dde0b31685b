/*
 * Shows a dialog for one reception record: the vehicle's plate, series, brand and camera photo,
 * and a list of its flow events. Loading runs in two steps. First the record's flow is fetched by
 * the id read from the arguments, then the hardware list is fetched. Only when both succeed is the
 * content shown, and the hardware's overtime value then decides whether overtime markers appear in
 * the list. A failure in either step shows the error layout, whose retry button calls loadData.
 * The last flow row carries a detail button that routes to the flow detail for this record.
 */
package com.dorromex.youchelai.receptionvehicle

import android.os.Bundle
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.receptionvehicle.api.ReceptionVehicleApi
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.tool.BuildStamp
import com.dorromex.youchelai.common.tool.ImageViewTool
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.youchelai.receptionvehicle.entity.ReceptionVehicleFlowEntity
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleDialogReceptionVehicleBinding
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemEntryFlowBinding
import com.dorromex.youchelai.receptionvehicle.route.ReceptionVehicleRouter as ReceptionVehicleRoute
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.loadData
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.vehicle.provider.toVehicleIndex

class ReceptionVehicleDialog : BaseDataBindingDialog<BaseViewModel, ReceptionVehicleDialogReceptionVehicleBinding>() {

    /**
     * Set from the "id" argument before data loads; used both for the flow request and for the
     * detail route.
     */
    private var recordId: Int = 0

    private val flowAdapter = FlowAdapter()

    private var plateNo: String = ""
    /**
     * Empty until bindVehicle runs; while it is empty the camera-image click returns early and
     * opens nothing.
     */
    private var cameraImg: String = ""

    override fun getLayoutId() = R.layout.reception_vehicle_dialog_reception_vehicle

    override fun onViewCreated() {
        super.onViewCreated()

        mBinding.tvCancel.setOnClickListener {
            dismissSafely()
        }

        mBinding.tvConfirm.setOnClickListener {
            // Takes the click without doing anything
        }

        mBinding.ivCameraImg.onClick {
            if (cameraImg.isEmpty()) {
                return@onClick
            }
            ImageViewTool.showImage(requireContext(), it, cameraImg)
        }

        mBinding.layoutStatus.apply {
            setOnErrorLayoutButtonClick {
                loadData()
            }
            // Any layout state other than 3 gets a white rounded background; state 3 keeps the
            // background it already had.
            setOnLayoutChangeListener {
                if (it != 3) {
                    background = DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10)
                }
            }
        }

        // Uses the plate stored by bindVehicle; if the vehicle service is not found the tap does
        // nothing.
        mBinding.btnToVehicleIndex.onClick {
            ServiceLocator.getService(IVehicleService::class.java)?.toVehicleIndex(plateNo)?.navigate(this)
        }

        // Only tvDetail clicks are handled, and they route by the dialog's recordId rather than by
        // the tapped row.
        flowAdapter.setOnViewClickListener { view, _, _ ->
            when (view.id) {
                R.id.tvDetail -> {
                    ReceptionVehicleRoute.toFlowDetail(recordId)?.navigate(this)
                }
            }
        }
    }

    override fun initArguments(arguments: Bundle) {
        super.initArguments(arguments)
        recordId = ArgumentReader(this).getInt("id")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.rvFlow.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvFlow.adapter = flowAdapter
    }

    override fun initData() {
        super.initData()
        loadFlow()
    }

    /**
     * First loading step: on success the entity goes to loadConfig, and the loading state stays up
     * until that second request finishes.
     */
    private fun loadFlow() {
        ReceptionVehicleApi.getEntryFlow(recordId)
            .bindLifecycle(this)
            .onStart {
                mBinding.layoutStatus.showLoading()
            }
            .onSuccess {
                loadConfig(it)
            }
            .onFailed { code, message ->
                mBinding.layoutStatus.showError(code, message)
            }
            .execute()
    }

    private fun loadConfig(entity: ReceptionVehicleFlowEntity) {
        // If the hardware service is not found the whole chain is skipped and the loading state
        // set by loadFlow stays on screen.
        ServiceLocator.getService(IHardwareService::class.java)?.getHardwareList()
            ?.onSuccess {
                mBinding.layoutStatus.showContent()
                // Any nonzero overtime enables the markers: 0 hides them, while 1 or -1 shows
                // them.
                bindVehicle(entity, it.overtime != 0)
            }
            ?.onFailed { code, message ->
                mBinding.layoutStatus.showError(code, message)
            }
            ?.execute()
    }

    private fun bindVehicle(entity: ReceptionVehicleFlowEntity, overtime: Boolean) {
        plateNo = entity.plateNo

        mBinding.ivBrand.loadImage(entity.brandImg)

        // Only the exact string "-1" shows the expired label; any other value, including an empty
        // one, hides it.
        mBinding.tvExpired.visibility =
            if (entity.isExpire == "-1") View.VISIBLE else View.GONE

        mBinding.tvVehiclePlateNo.text = PlateNoUtils.formatPlateNo(entity.plateNo)
        mBinding.tvVehicleSeries.text = entity.seriesName

        // Made visible before the load starts, so the error drawable is shown if the image fails.
        mBinding.ivCameraImg.visibility = View.VISIBLE
        Glide.with(this)
            .load(entity.cameraImg)
            .apply(RequestOptions.bitmapTransform(CenterCrop()))
            .error(R.drawable.common_vehicle_brand_default)
            .into(mBinding.ivCameraImg)
        // The click handler opens the viewer with this same URL.
        cameraImg = entity.cameraImg

        // Set before setNewData so the rows bound from the new data read the current flag.
        flowAdapter.showTimeoutEnabled = overtime
        flowAdapter.setNewData(entity.flow)
    }

    private class FlowAdapter :
        BaseDataBindingAdapter<ReceptionVehicleFlowEntity.FlowEntity, ReceptionVehicleRecycleItemEntryFlowBinding>(R.layout.reception_vehicle_recycle_item_entry_flow) {
        /**
         * Stays true until bindVehicle sets it from the hardware overtime value.
         */
        var showTimeoutEnabled = true

        override fun convert(
            helper: DataBindingViewHolder<ReceptionVehicleRecycleItemEntryFlowBinding>,
            item: ReceptionVehicleFlowEntity.FlowEntity
        ) {
            super.convert(helper, item)

            helper.addOnClickListener(R.id.tvDetail)

            helper.getBinding().run {
                // Types other than 1 and 2 get an empty label.
                tvEventType.text = when (item.type) {
                    1 -> "进场"
                    2 -> "接车"
                    else -> ""
                }

                tvEventContent.text = item.content
                // Shows the time of day only, with no date.
                tvTime.text = BuildStamp.formatTime(item.createdTime, "HH:mm:ss")

                // Only the row at the last data index shows the detail button; with three rows,
                // position 2 shows it and positions 0 and 1 hide it.
                tvDetail.visibility =
                    if (helper.layoutPosition == data.lastIndex) View.VISIBLE else View.GONE

                // The overtime block needs both the dialog-wide flag and the item's own status to
                // be shown.
                flOvertime.visibility = if (showTimeoutEnabled && isTrue(item.status)) View.VISIBLE else View.GONE
                // With overtime above zero, type 2 rows show the prefix followed by
                // overTimeFormatted and other types show nothing. With overtime zero or below,
                // every type gets the fixed timeout text.
                if (item.overtime > 0) {
                    if (item.type == 2) {
                        tvTimeout.text = buildSpannedString {
                            append("超时")
                            append(item.overTimeFormatted)
                        }
                    } else {
                        tvTimeout.text = ""
                    }
                } else {
                    tvTimeout.text = "接车超时"
                }
            }
        }
    }

    companion object
}
