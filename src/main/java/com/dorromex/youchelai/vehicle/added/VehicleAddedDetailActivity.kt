/*
 * Shows the vehicles added in a time window as a paged list, with a header line giving the period
 * and the total count. initParams copies start_time, end_time and type into the view model and
 * builds the period prefix once. The view model's resultChannel later delivers the statistics,
 * whose total is appended to that prefix in colour. A vehicle-info update event patches matching
 * rows in place, and tapping a row's vehicle area opens that vehicle's detail screen.
 */
package com.dorromex.youchelai.vehicle.added

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.VehicleAdapter
import com.dorromex.youchelai.vehicle.entity.VehicleItemEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityVehicleAddedDetailBinding
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.vehicle.entity.StatisticsEntity
import org.joda.time.DateTime
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate

class VehicleAddedDetailActivity : BaseDataBindingPagingActivity<VehicleAddedDetailViewModel, VehicleActivityVehicleAddedDetailBinding, StatisticsEntity, VehicleItemEntity>() {
    /**
     * Only buildDateSummary appends to this prefix, and initParams calls it. updateTotalText reads
     * the prefix again on every result.
     */
    private val summary = StringBuilder()

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val arguments = ArgumentReader(this)
        viewModel.startTime = arguments.getLong("start_time")
        viewModel.endTime = arguments.getLong("end_time")
        viewModel.type = arguments.getString("type")
        buildDateSummary()
    }

    override fun createAdapter() = VehicleAdapter(false)

    override fun getLayoutId() = R.layout.vehicle_activity_vehicle_added_detail

    override fun initData() {
        super.initData()
        adapter.setOnItemChildClick { view, item, _ ->
            if (view.id == R.id.clVehicle) {
                ServiceLocator.getService(IVehicleService::class.java)?.openVehicleDetail(item.plateNo, 0, 0)?.navigate(this)
            }
        }
    }

    private fun buildDateSummary() {
        val startTime = DateTime(viewModel.startTime)
        // The end time is exclusive, so step back into the last covered day
        val endTime = DateTime(viewModel.endTime - 1)
        // An unrecognised type appends nothing, so the header shows only the count and its unit.
        when (viewModel.type) {
            "day" -> {
                summary.append(startTime.monthOfYear)
                    .append("月")
                    .append(startTime.dayOfMonth)
                    .append("日，")
                    .append("加车 ")
            }
            "week" -> {
                summary.append(startTime.monthOfYear)
                    .append("月")
                    .append(startTime.dayOfMonth)
                    .append("日")
                    .append("-")
                    .append(endTime.monthOfYear)
                    .append("月")
                    .append(endTime.dayOfMonth)
                    .append("日，")
                    .append("加车 ")
            }
            "month" -> summary.append(startTime.monthOfYear).append("月").append("，加车 ")
            "total" -> summary.append("自").append(startTime.year).append("/").append(startTime.monthOfYear).append("/").append(startTime.dayOfMonth).append("/起").append("，累计加车 ")
        }
    }

    private fun updateTotalText(result: StatisticsEntity) {
        val summaryString = summary.toString()
        val numberString = result.total.toString()
        val text = SpannableStringBuilder().append(summaryString).append(numberString).append(" 台")
        // The colour span starts where the prefix ends and covers only the digits. With a
        // 10-character prefix and a total of 25 it spans indices 10 up to 12, so the unit stays
        // uncoloured.
        text.setSpan(ForegroundColorSpan(ResourcesUtil.getColor(R.color.common_green_12)), summaryString.length, summaryString.length + numberString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvAddedTotal.text = text
    }

    override fun observeViewModel() {
        super.observeViewModel()
        LiveDataObserver.observe(this, VehicleEvent.updateVehicleInfoSuccessEvent) {
            val data = adapter.data
            for ((index, vehicleItem) in data.withIndex()) {
                // The plate is matched as sf followed by hphm. The loop does not stop at the first
                // match, so every row with that plate is patched.
                if (it.sf + it.hphm == vehicleItem.plateNo) {
                    vehicleItem.brandImg = it.brandImg
                    vehicleItem.modelName = it.modelName
                    // Adapter positions count header views, so the list index is offset by
                    // headerLayoutCount.
                    adapter.notifyItemChanged(adapter.headerLayoutCount + index)
                }
            }
        }
        LiveDataObserver.observe(this, viewModel.resultChannel) {
            updateTotalText(it)
        }
    }

    companion object
}
