/*
 * Shows the details of one attendance device that arrives as the parcelable "basic_info" extra,
 * and lets the user submit a name for it through AddAttendanceViewModel. initParams puts the
 * entity into the view model's LiveData. observeViewModel turns each value into four label/value
 * rows for the list adapter. The add button starts the view model's submit.
 */
package com.dorromex.youchelai.hardware.attendance

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.entity.AttendanceEntity
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.hardware.databinding.HardwareActivityAddAttendanceBinding as AddAttendanceBinding
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemAttendanceDetailBinding as ItemAttendanceDetailBinding
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.route.ArgumentReader
import android.view.View

class AddAttendanceActivity :
    BaseDataBindingActivity<AddAttendanceViewModel, AddAttendanceBinding>() {

    override fun getVariableId(): Int = BR.viewModel
    override fun getLayoutId(): Int = R.layout.hardware_activity_add_attendance

    /**
     * Created with the activity and attached to the RecyclerView in initViews; observeViewModel
     * replaces its data on each LiveData change.
     */
    private val adapter = DetailAdapter()

    // ────────────────────────────────────────
    // Lifecycle
    // ────────────────────────────────────────

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The non-null assertion means a missing "basic_info" extra throws immediately.
        val args = ArgumentReader(this)
        // Setting the value here means the observer registered in observeViewModel receives this
        // entity once it is active.
        LiveDataUtils.setValue(
            viewModel.attendanceLiveData,
            args.getParcelable<AttendanceEntity>("basic_info")!!
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        super.initData()
        // submit checks the typed name and then sends the request; empty input only shows a
        // message.
        binding.btnAdd.onClick{ viewModel.submit() }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Rebuilds the whole row list for each new entity.
        LiveDataObserver.observe(this, viewModel.attendanceLiveData) { entity ->
            adapter.setNewData(buildDetailItems(entity!!))
        }
    }

    // ────────────────────────────────────────
    // Helpers
    // ────────────────────────────────────────

    fun buildDetailItems(entity: AttendanceEntity): ArrayList<Pair<Int, String>> {
        val items = ArrayList<Pair<Int, String>>()
        items.add(Pair(R.string.hardware_device_sn, entity.sn))
        items.add(Pair(R.string.hardware_device_brand, entity.brand))
        items.add(Pair(R.string.hardware_device_model, entity.model))
        items.add(Pair(R.string.hardware_receiving_time, DateFormatter.format(entity.createdTime, "yyyy-MM-dd HH:mm")))
        return items
    }

    // ────────────────────────────────────────
    // Inner adapter
    // ────────────────────────────────────────

    class DetailAdapter :
        BaseDataBindingAdapter<Pair<Int, String>, ItemAttendanceDetailBinding>(
            R.layout.hardware_recycle_item_attendance_detail
        ) {
        /**
         * Binds one label/value row: the label text comes from the resource id, the value from the
         * pair's string.
         */
        override fun convert(
            helper: DataBindingViewHolder<ItemAttendanceDetailBinding>,
            item: Pair<Int, String>
        ) {
            super.convert(helper, item)
            with(helper.binding) {
                // Only horizontal page padding; vertical padding is zero.
                clRoot.setPadding(Dimens.pagePadding, 0, Dimens.pagePadding, 0)
                tvLabel.text = getString(item.first)
                tvValue.text = item.second
                // Hide the divider under the last row
                viewDriverLine.visibility =
                    if (helper.layoutPosition == data.lastIndex) View.GONE else View.VISIBLE
            }
        }
    }

    companion object
}
