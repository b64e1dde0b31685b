/*
 * Shows a bottom dialog with a snapping vertical list of attendance types, preselects the type
 * passed in the arguments and reports the chosen type code to a listener. initParams reads the
 * preset, initViews builds the padded list and scrolls to the preset, and initData wires the
 * scroll listener and buttons. currentPosition holds the adapter position of the snapped row, and
 * the positive button turns it back into an enum entry by subtracting the leading blank row.
 */
package com.dorromex.youchelai.attendance.choose

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.constant.AttendanceTypeEnum
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.attendance.databinding.DialogChooseEffectiveTimeBinding2 as DialogChooseEffectiveTimeBinding
import com.dorromex.youchelai.attendance.databinding.RecycleItemChooseEffectiveTimeBinding2 as RecycleItemChooseEffectiveTimeBinding

class ChooseAttendanceTypeDialog :
    DataBindingBottomDialog<BaseViewModel, DialogChooseEffectiveTimeBinding>() {
    private val adapter = AttendanceTypeAdapter()

    private val snapHelper = LinearSnapHelper()

    /**
     * Receives the confirmed type code; while it is null, confirming only dismisses the dialog.
     */
    private var listener: ((type: Int) -> Unit)? = null

    fun setOnSelectedListener(callback: (type: Int) -> Unit) {
        listener = callback
    }

    /**
     * Preset type code; stays FIXED_TIME until initParams overwrites it from the "attendance_type"
     * argument.
     */
    private var attendanceType: Int = AttendanceTypeEnum.FIXED_TIME.type

    /**
     * Adapter position of the snapped row, counting the leading blank row, so 1 is the first real
     * option.
     */
    private var currentPosition = 1

    private lateinit var layoutManager: LinearLayoutManager

    override fun getLayoutId(): Int = R.layout.attendance_dialog_choose_effective_time

    override fun getDialogHeight(): Int =
            Dimens.dialogHeight()

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        attendanceType = ArgumentReader(this).getInt("attendance_type")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.titleBar.tvTitle.setText(getString(R.string.attendance_type))

        layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        // Blank rows at both ends let the first and last options reach the snap position
        val list = ArrayList<Pair<String, String>>()
        list.add(Pair("", ""))
        AttendanceTypeEnum.entries.forEach {
            list.add(Pair(it.title, it.content))
        }
        list.add(Pair("", ""))
        adapter.setNewData(list)
        // Example: a preset matching the third entry gives index 2, so currentPosition becomes 3,
        // and confirming without scrolling maps back to entries[2].
        val index = AttendanceTypeEnum.entries.indexOfFirst { it.type == attendanceType }
        if (index != -1) {
            // Three rows fit, so the row scrolled to the top (index) puts the preset type's row
            // (index + 1) in the middle.
            currentPosition = index + 1
            layoutManager.scrollToPositionWithOffset(index, 0)
        } else {
            // An unmatched preset leaves currentPosition at its default of 1.
            layoutManager.scrollToPositionWithOffset(1, 0)
        }
    }

    override fun initData() {
        super.initData()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The selection is read only once scrolling has fully stopped and the snap helper
                // has settled a view; the child-count check skips an empty list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && binding.recyclerView.getChildCount() != 0) {
                    snapHelper.findSnapView(layoutManager)?.let {
                        // This adapter position includes the leading blank row.
                        currentPosition = binding.recyclerView.getChildAdapterPosition(it)
                    }
                }
            }
        })
        binding.titleBar.btnNegative.onClick{
            dismissSafely()
        }
        binding.titleBar.btnPositive.onClick{
            // Subtracts the leading blank row to get the enum index, so position 1 maps to
            // entries[0].
            val type = AttendanceTypeEnum.entries[currentPosition - 1].type
            listener?.invoke(type)
            dismissSafely()
        }
    }

    /**
     * Binds each (title, content) pair into a row; the blank padding pairs render as empty rows.
     */
    class AttendanceTypeAdapter : BaseDataBindingAdapter<Pair<String, String>, RecycleItemChooseEffectiveTimeBinding>(
        R.layout.attendance_recycle_item_choose_effective_time
    ) {
        override fun convert(
            helper: DataBindingViewHolder<RecycleItemChooseEffectiveTimeBinding>,
            item: Pair<String, String>
        ) {
            super.convert(helper, item)
            helper.binding.apply {
                tvTitle.text = item.first
                tvContent.text = item.second
            }
        }
    }

    companion object
}
